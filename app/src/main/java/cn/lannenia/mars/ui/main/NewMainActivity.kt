/*
 * Hosts the bottom-tab main screen and connects it to application-wide state. onCreate builds the
 * tab bar from an optional tab_selected extra and then observes application-scoped view models. A
 * reminder text either starts the login prompt or refreshes user info. A true login result tags
 * analytics and crash reports with the uid, attaches the push-token observer and may overlay the
 * season guide. onNewIntent reads the same extras to switch tabs and rebroadcast an action
 * locally. onDestroy resets the shared login result to false.
 */
package cn.lannenia.mars.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.info.UserLiveData
import app.push.PushOpenedEvent
import app.push.PushTokenViewModel
import app.push.SchemeHandler
import app.ui.login.LoginResultViewModel
import app.ui.login.SessionViewModel
import app.ui.main.ConfigViewModel
import app.lib.client.ui.main.MainUiHelper
import app.ui.main.ReminderViewModel
import app.main.tabs.MainTabBar
import app.main.tabs.TabType
import app.ad.AdManager
import app.util2.SoundUtils
import app.analytics.EventSender
import app.lib.tracking.Analytics
import cn.lannenia.analytics.AnalyticsDataIgnoreTrackAppViewScreen
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.config.BaseConfig
import cn.lannenia.mars.ui.main.home.HomePageGuideView
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.bugly.crashreport.CrashReport
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@AnalyticsDataIgnoreTrackAppViewScreen
@Route(path = "/main/tab")
class NewMainActivity : BaseActivity() {

    /**
     * Null until onCreate builds it, so the safe calls made before then do nothing.
     */
    private var tabManager: MainTabBar? = null

    override fun getStatisticsParams(): JSONObject =
        EventSender.buildContentJson(-1, 1, "", "")

    private fun addGuideView() {
        // Switches to the home tab first, so the guide is laid over home content.
        tabManager?.selectTab(TabType.HOME)
        val overlay = HomePageGuideView(this)
        // A 0x0 size with all four edges tied to the parent makes a match-constraint view that
        // fills the container.
        val lp = ConstraintLayout.LayoutParams(0, 0).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        findViewById<ConstraintLayout>(R.id.container).addView(overlay, lp)
    }

    private fun observePushData() {
        // The provider is scoped to the application, so the token LiveData and the LoginViewModel
        // outlive this activity.
        val vmProvider = ViewModelProvider(MainApplication.getInstance())
        val pushViewModel = vmProvider.get(PushTokenViewModel::class.java)
        // One observer for this screen, however often the user logs in again.
        pushViewModel.deviceToken.removeObservers(this)
        pushViewModel.deviceToken.observe(this, LoginObserver(vmProvider))
    }

    /**
     * Because the subscription is sticky, a push opened before registration in onCreate is still
     * delivered. Removing the event stops it from being handled again by later registrations.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun dealPush(event: PushOpenedEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        SchemeHandler.dispatchSavedScheme()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_main)

        // -1 means no tab was requested, and it is passed to MainTabBar unchanged.
        val tabIndex = intent?.getIntExtra("tab_selected", -1) ?: -1
        val bottomContainer = findViewById<LinearLayout>(R.id.view_tab_bottom)
        tabManager = MainTabBar(this, R.id.fragment_container, bottomContainer, tabIndex)

        // Start login when logged out, otherwise refresh the user info
        val reminderVM = ViewModelProvider(MainApplication.getInstance()).get(ReminderViewModel::class.java)
        reminderVM.reminderText.observe(this, Observer {
            if (!UserLiveData.isLoggedIn()) MainUiHelper.getLoginGuardViewModel().observeLogin(this, false)
            else ViewModelProvider(this).get(SessionViewModel::class.java).fetchUserInfo()
        })

        val loginViewModel = ViewModelProvider(MainApplication.getInstance()).get(LoginResultViewModel::class.java)
        // it is the login flag. False values, including the one written in onDestroy, do nothing.
        loginViewModel.loginResult.observe(this, Observer {
            if (it) {
                Analytics.getInstance(this).setUserId(UserLiveData.getUid().toString())
                CrashReport.setUserId(UserLiveData.getUid().toString())
                observePushData()
                if (UserLiveData.needsSeasonGuide()) {
                    addGuideView()
                }
            }
        })

        // CoinCountObserver is a single shared object, so every instance of this screen registers
        // the same observer.
        UserLiveData.observeUserInfo(this, CoinCountObserver)
        AdManager.instance.initAdConfig()

        // Unlike the view models above, this one is scoped to this activity, so its configs are
        // fetched again for each instance.
        val configViewModel = ViewModelProvider(this).get(ConfigViewModel::class.java)
        configViewModel.configs.observe(this, ConfigListObserver())
        configViewModel.fetchConfigs()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        SoundUtils.releaseSoundPool()
        // Clears the application-scoped login result, so a new observer in a later instance is not
        // handed a stale true.
        ViewModelProvider(MainApplication.getInstance()).get(LoginResultViewModel::class.java).loginResult.value = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls see the new extras.
        setIntent(intent)
        intent?.let {
            val tab = it.getIntExtra("tab_selected", -1)
            // Unlike in onCreate, -1 here leaves the current tab as it is.
            if (tab != -1) tabManager?.selectTabByIndex(tab)

            val action = it.getStringExtra("action")
            // A null or empty action is skipped. Otherwise an Intent carrying only that action
            // goes to local receivers.
            if (!TextUtils.isEmpty(action)) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(action))
            }
        }
    }

    override fun isSwipeBackEnabled(): Boolean = false

    // Config updates need no handling here
    private inner class ConfigListObserver : Observer<List<BaseConfig>?> {
        override fun onChanged(t: List<BaseConfig>?) {}
    }
}
