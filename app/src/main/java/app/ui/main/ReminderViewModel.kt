/*
 * Holds the reminder text as observable state, initially without a value.
 */
package app.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReminderViewModel : ViewModel() {
    val reminderText = MutableLiveData<String>()
}
