/*
 * Guards screens and routes behind a login: checkLogin tests the current user, and navigateGuarded
 * reacts to an interrupted route by starting a visitor login. Both paths go through observeLogin,
 * which uses the application-scoped LoginViewModel and sends the user to the login page if that
 * visitor login fails.
 */
package app.ui.main

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.info.UserLiveData
import app.quiz.RequestResult
import app.ui.login.LoginViewModel
import app.util2.RouterUtils
import cn.lannenia.mars.MainApplication
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

class LoginGuardViewModel(application: Application) : AndroidViewModel(application) {

	private val handler = Handler(Looper.getMainLooper())

	/**
	 * Returns true only for a logged-in admin. A non-admin is sent to the login page, and a
	 * logged-out user gets a visitor login attempt; both return false, so the caller must check
	 * again later.
	 */
	fun checkLogin(activity: FragmentActivity): Boolean {
		return if (UserLiveData.isLoggedIn()) {
			if (UserLiveData.isAdmin()) {
				true
			} else {
				RouterUtils.navigate("/login/login", null)
				false
			}
		} else {
			observeLogin(activity, true)
			false
		}
	}

	fun observeLogin(owner: LifecycleOwner, guard: Boolean) {
		// Shares the app-wide LoginViewModel, so while another login is pending its loggingIn flag
		// leaves this call's LiveData without a value.
		val loginViewModel = ViewModelProvider(MainApplication.getInstance()).get(LoginViewModel::class.java)
		loginViewModel.visitorLogin().observe(owner, LoginStateObserver(guard))
	}

	fun navigateGuarded(activity: FragmentActivity, path: String, bundle: Bundle? = null) {
		RouterUtils.navigate(getApplication(), path, bundle, RouteInterceptCallback(activity))
	}

	private inner class RouteInterceptCallback(val activity: FragmentActivity) : NavCallback() {

		override fun onInterrupt(postcard: Postcard) {
			super.onInterrupt(postcard)
			// Posted to the main thread's handler, where LiveData observation must happen.
			handler.post(LoginCheckRunnable(postcard))
		}

		override fun onArrival(postcard: Postcard?) = Unit

		private inner class LoginCheckRunnable(val postcard: Postcard) : Runnable {
			override fun run() {
				// Routes marked with login_check/ need a login before they can open
				if (Regex("login_check/").containsMatchIn(postcard.path)) {
					observeLogin(activity, true)
				}
			}
		}
	}

	class LoginStateObserver(private val guard: Boolean) : Observer<RequestResult<String>> {
		override fun onChanged(result: RequestResult<String>) {
			if (guard && !result.isSuccess) {
				RouterUtils.navigate("/login/login", null)
			}
		}
	}
}
