/*
 * Sends account-session requests through ApiClient: cancelling the account, loading the user
 * profile and logging out. A successful cancel marks the cancel-apply status in UserLiveData. A
 * loaded profile is stored there and raises the shared flag in the application-scoped
 * LoginResultViewModel.
 */
package app.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.Endpoints
import app.info.UserLiveData
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.bean.UserInfoBean

class SessionViewModel(application: Application) : AndroidViewModel(application) {

	fun requestAccountCancel() {
		val request = ApiClient.getInstance().request(Endpoints.userCancel, "", null, ResponseType(String::class.java))
		ApiClient.getInstance().enqueue(request, AccountCancelCallback())
	}

	fun fetchUserInfo() {
		// Uses the request overload that takes no body argument; errors are left to
		// EmptyCallback's default handling.
		val request = ApiClient.getInstance().request(Endpoints.userInfo, null, ResponseType(UserInfoBean::class.java))
		ApiClient.getInstance().enqueue(request, object : EmptyCallback<UserInfoBean>() {
			override fun onSuccess(data: UserInfoBean?) {
				super.onSuccess(data)
				UserLiveData.setUserInfoBean(data)
				markLoggedIn()
			}
		})
	}

	fun logout(callback: EmptyCallback<String> = EmptyCallback<String>()) {
		// Sends the userLogout request; the response goes to callback, and is ignored by default.
		val request = ApiClient.getInstance().request(Endpoints.userLogout, "", null, ResponseType(String::class.java))
		ApiClient.getInstance().enqueue(request, callback)
	}

	/**
	 * Uses the same shared LoginResultViewModel as LoginViewModel.markLoginResult, so either path
	 * raises one app-wide flag.
	 */
	fun markLoggedIn() {
		val viewModel = ViewModelProvider(MainApplication.getInstance()).get(LoginResultViewModel::class.java)
		viewModel.loginResult.value = true
	}

	class AccountCancelCallback : EmptyCallback<String>() {
		override fun onSuccess(data: String?) {
			super.onSuccess(data)
			UserLiveData.setCancelApplyStatus(1)
		}
	}
}
