/*
 * Holds the latest push device token as observable state, initially without a value.
 */
package app.push

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PushTokenViewModel : ViewModel() {
    val deviceToken = MutableLiveData<String>()
}
