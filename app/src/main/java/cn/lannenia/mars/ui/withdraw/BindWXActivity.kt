/*
 * Binds a WeChat account for withdrawals. It sends an authorization request to WeChat, waits for a
 * WXAuthEvent on the EventBus, and passes the openid and nickname to
 * WithDrawViewModel.bindAccount. It then finishes with RESULT_OK or RESULT_CANCELED. Registration
 * happens in onCreate and is undone in onPause when finishing, or otherwise in onDestroy.
 * Subclasses can override handleAuthResult, and they must call startWeChatAuth themselves.
 */
package cn.lannenia.mars.ui.withdraw

import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.mars.R
import cn.lannenia.mars.wxapi.WXAuthEvent

import com.tencent.mm.opensdk.modelmsg.SendAuth

import f.b.c.toast.ToastUtils
import app.quiz.RequestResult
import app.quiz.WxApiProvider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：绑定微信账号界面
 */
open class BindWXActivity : BaseActivity() {
    override fun hasTitleBar(): Boolean {
        return false
    }

    fun startWeChatAuth() {
        //唤微信授权
        val api = WxApiProvider().initWxApi(this)
        val authReq = SendAuth.Req()
        authReq.scope = "snsapi_userinfo"
        authReq.state = "wx_user_info"
        api.sendReq(authReq)
    }

    open fun handleAuthResult(wxName: String, result: RequestResult<String>) {
        if (result.isSuccess) {
            // The result is set before finish so that the caller receives it.
            setResult(Activity.RESULT_OK)
            ToastUtils.show(this, getString(R.string.bind_success))

        } else {
            ToastUtils.show(this, result.message)
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        // Only this exact class starts authorization on create, and not again when rebuilt while
        // WeChat is in front. Subclasses do not start it automatically here.
        if (savedInstanceState == null && javaClass.name == BindWXActivity::class.java.name) {
            startWeChatAuth()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the bus as soon as the activity is finishing keeps a late event from starting a
        // bind on a closing screen.
        if (isFinishing) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Rebuilt without finishing (a configuration change): this instance leaves the bus too.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, where creating the ViewModel and calling observe are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatLogin(event: WXAuthEvent?) {
        event ?: return
        val wxName = event.name
        val openid = event.openid
        // Each event starts a new bind request and observer, with openid as the account and the
        // name as the nickname.
        ViewModelProvider(this).get(WithDrawViewModel::class.java).bindAccount(
            this,
            wxAccount = openid,
            wxNickName = wxName
        ).observe(this, Observer {
            handleAuthResult(wxName, it)
        })
    }
}
