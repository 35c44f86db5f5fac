/*
 * Uploads each non-empty device token it observes through a LoginViewModel and ignores null or
 * empty ones.
 */
package cn.lannenia.mars.ui.main

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.login.LoginViewModel

internal class LoginObserver(private val viewModelProvider: ViewModelProvider) : Observer<String> {

    override fun onChanged(text: String?) {
        if (!text.isNullOrEmpty()) {
            // The model is looked up on every change, so the given provider's scope decides which
            // instance gets the token.
            val loginViewModel = viewModelProvider.get(LoginViewModel::class.java)
            loginViewModel.uploadDeviceToken(text)
        }
    }
}
