/*
 * Runs the app's login flows: visitor, WeChat, phone-ticket and WeChat-plus-phone binding each
 * build their request parts and pass them to requestLogin. requestLogin adds the device ID,
 * serialises one LoginBody, enqueues it through ApiClient and reports back through LoginCallback.
 * Each entry point returns a fresh LiveData that receives the RequestResult when that callback
 * fires. On success it may also store the UserInfo and raise the shared flag in the
 * application-scoped LoginResultViewModel. The loggingIn field, shared by every entry point,
 * allows only one pending request at a time.
 */
package app.ui.login

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.api.Endpoints
import app.api.ParamsBuilder
import app.info.UserLiveData
import app.json.JsonUtils
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.quiz.RequestResult
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.bean.UserInfo
import cn.lannenia.mars.ui.login.LoginBody
import cn.lannenia.mars.ui.login.Phone
import cn.lannenia.mars.ui.login.Third
import cn.lannenia.mars.ui.login.Visitor
import cn.lannenia.mars.wxapi.WXAuthEvent
import device.fingerprint.DeviceFingerprint

class LoginViewModel(application: Application) : AndroidViewModel(application) {

	/**
	 * True from the moment a request is enqueued until its success or error callback runs; all
	 * four login entry points share it.
	 */
	private var loggingIn: Boolean = false

	fun visitorLogin(): LiveData<RequestResult<String>> {
		val resultLiveData = MutableLiveData<RequestResult<String>>()
		// Visitor login sends neither a phone part nor a third-party part; any success stores the
		// user, whatever its login_type.
		requestLogin(Endpoints.visitorLogin, "LOGIN", null, null, object : LoginCallback {
			override fun onResult(result: RequestResult<String>, user: UserInfo?) {
				if (result.isSuccess) {
					UserLiveData.setUserInfo(user)
					markLoginResult()
				}
				resultLiveData.value = result
			}
		})
		return resultLiveData
	}

	fun loginWithWechat(wxAuth: WXAuthEvent): LiveData<RequestResult<String>> {
		val third = Third().apply {
			type = "WX"
			access_token = wxAuth.access_token
			open_id = wxAuth.openid
			nick_name = wxAuth.name
			head_imgurl = wxAuth.headimgurl
			sex = wxAuth.sex
		}
		val resultLiveData = MutableLiveData<RequestResult<String>>()
		requestLogin(Endpoints.thirdLogin, "LOGIN", null, third, object : LoginCallback {
			override fun onResult(result: RequestResult<String>, user: UserInfo?) {
				// Only an ADMIN login_type stores the user and raises the login flag; a successful
				// non-ADMIN reply still reaches the LiveData as a success.
				if (result.isSuccess && user?.login_type == "ADMIN") {
					UserLiveData.setUserInfo(user)
					markLoginResult()
				}
				resultLiveData.value = result
			}
		})
		return resultLiveData
	}

	fun loginWithPhone(phoneNum: String, code: String): LiveData<RequestResult<String>> {
		val phoneBody = Phone().apply {
			type = "TICKET"
			this.phone = phoneNum
			ticket = code
		}
		val resultLiveData = MutableLiveData<RequestResult<String>>()
		requestLogin(Endpoints.phoneLogin, "LOGIN", phoneBody, null, object : LoginCallback {
			override fun onResult(result: RequestResult<String>, user: UserInfo?) {
				if (result.isSuccess && user?.login_type == "ADMIN") {
					UserLiveData.setUserInfo(user)
					markLoginResult()
				}
				resultLiveData.value = result
			}
		})
		return resultLiveData
	}

	fun bindWechatPhone(wxAuth: WXAuthEvent, phoneNum: String, ticket: String): LiveData<RequestResult<String>> {
		val third = Third().apply {
			type = "WX"
			access_token = wxAuth.access_token
			open_id = wxAuth.openid
			nick_name = wxAuth.name
			head_imgurl = wxAuth.headimgurl
			sex = wxAuth.sex
		}
		val phoneBody = Phone().apply {
			this.phone = phoneNum
			this.ticket = ticket
			type = "TICKET"
		}
		val resultLiveData = MutableLiveData<RequestResult<String>>()
		// Uses the third-party endpoint with type BIND and both the WeChat and phone parts; unlike
		// the plain WeChat and phone logins, success stores the user without checking login_type.
		requestLogin(Endpoints.thirdLogin, "BIND", phoneBody, third, object : LoginCallback {
			override fun onResult(result: RequestResult<String>, user: UserInfo?) {
				if (result.isSuccess) {
					UserLiveData.setUserInfo(user)
					markLoginResult()
				}
				resultLiveData.value = result
			}
		})
		return resultLiveData
	}

	/**
	 * type goes into LoginBody.type; phone and third are set only when non-null, so a visitor
	 * login carries just the device ID. A call ignored because another is pending never invokes
	 * callback, so its caller's LiveData stays without a value.
	 */
	fun requestLogin(url: String?, type: String, phone: Phone?, third: Third?, callback: LoginCallback) {
		// Ignore new requests while one is still in flight
		if (loggingIn) return
		// Without a device ID no request is sent; the callback gets a failure with a fixed message
		// and a null user.
		val deviceId = DeviceFingerprint.getDeviceId()
		if (deviceId.isNullOrEmpty()) {
			loggingIn = false
			callback.onResult(RequestResult(false, "设备异常"), null)
			return
		}
		// Set only after the device check, so a missing ID never leaves the flag stuck true.
		loggingIn = true
		val body = LoginBody().apply {
			this.type = type
			visitor = Visitor(deviceId)
			third?.let { this.third = it }
			phone?.let { this.phone = it }
		}
		val json = JsonUtils.toJson(body)
		val request = ApiClient.getInstance().request(url, json, null, ResponseType(UserInfo::class.java))
		ApiClient.getInstance().enqueue(request, object : EmptyCallback<UserInfo>() {
			override fun onSuccess(data: UserInfo?) {
				super.onSuccess(data)
				// loggingIn is cleared before the callback in both branches, so the callback may
				// start a new login right away.
				loggingIn = false
				callback.onResult(RequestResult(true, ""), data)
			}

			override fun onError(e: ApiException?) {
				super.onError(e)
				loggingIn = false
				// Uses the exception's message when it is non-empty, else a fixed retry message; a
				// null exception also takes the fixed one.
				val message = if (!e?.message.isNullOrEmpty()) e?.message else "请求失败，请重试"
				callback.onResult(RequestResult(false, message), null)
			}
		})
	}

	fun markLoginResult() {
		// Gets the LoginResultViewModel held by the application's ViewModelStore, so every screen
		// observing it sees the same flag.
		val viewModel = ViewModelProvider(MainApplication.getInstance()).get(LoginResultViewModel::class.java)
		viewModel.loginResult.value = true
	}

	/**
	 * Reports the push token as a single form parameter with an empty body; failures are only
	 * logged by PushTokenCallback, and nothing is returned to the caller.
	 */
	fun uploadDeviceToken(token: String) {
		val builder = ParamsBuilder()
		builder.put("umeng_device_token", token)
		val params = builder.params
		val request = ApiClient.getInstance().request(Endpoints.pushReport, "", params, ResponseType(String::class.java))
		ApiClient.getInstance().enqueue(request, PushTokenCallback())
	}

	interface LoginCallback {
		fun onResult(result: RequestResult<String>, user: UserInfo?)
	}

	class PushTokenCallback : EmptyCallback<String>() {
		override fun onError(e: ApiException?) {
			super.onError(e)
			Log.e("push", "onError: ", e)
		}
	}
}
