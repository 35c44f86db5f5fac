/*
 * Filters ARouter navigation by route path. Paths containing "login_check/" continue only when
 * UserLiveData reports a logged-in user. Paths containing "phone_check/" continue only when
 * isAdmin is true; otherwise the route also navigates to /login/login. Every other path continues
 * unchanged. A blocked route is interrupted with a LoginException.
 */
package cn.lannenia.mars.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

import app.quiz.LoginException
import app.info.UserLiveData
import app.util2.RouterUtils

@Interceptor(priority = 1)
class AccountInterceptor : IInterceptor {
    override fun init(context: Context) {}

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        val path = postcard.path
        // containsMatchIn finds the fragment anywhere in the path, so "/shop/login_check/cart"
        // also takes this branch.
        if (Regex("login_check/").containsMatchIn(path)) {
            // 跳转判断是否登录
            if (UserLiveData.isLoggedIn()) {
                callback.onContinue(postcard)
            } else {
                callback.onInterrupt(LoginException())
            }
        } else if (Regex("phone_check/").containsMatchIn(path)) {
            // Routes under "phone_check/" need the second account check; otherwise go to login
            if (UserLiveData.isAdmin()) {
                callback.onContinue(postcard)
            } else {
                callback.onInterrupt(LoginException())
                RouterUtils.navigate("/login/login", null)
            }
        } else {
            callback.onContinue(postcard)
        }
    }
}
