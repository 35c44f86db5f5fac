/*
 * Holds a shared login-done flag that starts false and is reset to false when its owning store is
 * cleared.
 */
package app.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoginResultViewModel : ViewModel() {
    val loginResult = MutableLiveData<Boolean>(false)

    override fun onCleared() {
        super.onCleared()
        loginResult.value = false
    }
}
