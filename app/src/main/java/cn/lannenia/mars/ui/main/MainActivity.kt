/*
 * Runs the home screen: it binds the main views to navigation, click sounds and click logs, and
 * reacts to app-scoped and activity-scoped ViewModels. A successful login sets off push token
 * observation, the optional single-mode guide route and the sign-in check. The sign-in result then
 * opens the offline reward dialog, so these steps always run in that order. The activity is
 * registered with EventBus from onCreate to onDestroy so the sticky push handler can run. The
 * looping animations started in onCreate are cancelled when their views leave the window.
 */
package cn.lannenia.mars.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.OfflineBean
import cn.lannenia.mars.bean.SignBean
import cn.lannenia.mars.bean.UserInfo
import cn.lannenia.mars.bean.config.ActivityBean
import cn.lannenia.mars.bean.config.BaseConfig
import cn.lannenia.mars.ui.sign.SignDialog
import cn.lannenia.mars.ui.sign.SignViewModel
import cn.lannenia.mars.view.RegionView
import cn.lannenia.mars.view.StrokeTextView
import com.tencent.bugly.crashreport.CrashReport
import app.analytics.EventSender
import app.analytics.ViewTracker
import app.dialog.OfflineRewardDialog
import app.flutter.FlutterRouter
import app.info.UserLiveData
import app.quiz.RequestResult
import app.push.PushOpenedEvent
import app.push.SchemeHandler
import app.push.PushTokenViewModel
import app.promo.TaskRewardViewModel
import app.ad.AdManager
import app.ui.login.LoginResultViewModel
import app.ui.login.LoginViewModel
import app.ui.login.SessionViewModel
import app.ui.main.ConfigViewModel
import app.ui.main.Refreshable
import app.ui.main.ReminderViewModel
import app.ui.main.doOnDetachWindow
import app.ui.main.getLoginGuardViewModel
import app.ui.main.navigate
import app.ui.main.showGold
import app.ui.main.showVersionInfo
import app.ui.main.tintBackground
import app.util.DisplayUtil
import app.util.KvStore
import app.util.ProcessUtils
import app.util2.RouterUtils
import app.util2.SoundUtils
import app.lib.tracking.Analytics
import app.core.router.scheme.SchemeRouter
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements Refreshable so outside callers can replay the coin animation through onRefresh.
 */
class MainActivity : BaseActivity(), Refreshable {

    override fun getStatisticsParams(): JSONObject {
        // Always builds the same fixed content parameters; no state of the activity goes into
        // them.
        return EventSender.buildContentJson(-1, 1, "", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If a sticky PushOpenedEvent is already posted, EventBus delivers it to dealPush during
        // this call, before the layout exists; dealPush touches no views, so this order works.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        setContentView(R.layout.activity_main)
        group_legacy.visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The spacer gets the status bar's height before the first layout pass, so no
            // requestLayout is needed; if it has no layout params, its height stays as it is.
            space.layoutParams?.let {
                it.height = ProcessUtils.getStatusBarHeight(this)
            }
        }
        child_ranking.tintBackground()
        child_breakthrough.tintBackground()
        button_ranking_list.tintBackground()
        tv_withdraw.tintBackground()
        // Calls observeTaskState on every resume, not only on the first.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                observeTaskState()
            }
        })
        select_type_view.setListener(object : RegionView.OnRegionTouchListener {
            override fun onRegionClick(type: Int, value1: Int, value2: Int) {
                // The sound plays before the type check, so a touch on any region plays it. Only
                // types 1 and 2 also navigate and log a click.
                SoundUtils.loadSound(this@MainActivity, "audio/click_button.mp3")
                when (type) {
                    1 -> {
                        this@MainActivity.navigate("/game/login_check/rank_matching")
                        ViewTracker.logClickDefault(this@MainActivity, -12, 1)
                    }
                    2 -> {
                        this@MainActivity.navigate("/game/login_check/single_mode", null)
                        ViewTracker.logClickDefault(this@MainActivity, -11, 1)
                    }
                }
            }
        })
        view_group_task.setOnClickListener {
            SoundUtils.loadSound(this@MainActivity, "audio/click_button.mp3")
            this@MainActivity.navigate("/me/phone_check/task")
            ViewTracker.logClickDefault(this@MainActivity, -13, 1)
        }
        button_ranking_list.setOnClickListener {
            SoundUtils.loadSound(this@MainActivity, "audio/click_button.mp3")
            // The Flutter rank page opens only when checkLogin passes, but the click is logged
            // either way.
            if (getLoginGuardViewModel().checkLogin(this@MainActivity)) {
                FlutterRouter.openPage(this@MainActivity, "Mars_Rank_List_Page_Flutter", null)
            }
            ViewTracker.logClickDefault(this@MainActivity, -14, 1)
        }
        // Returning true consumes the long press, so it never falls through to a click or a
        // context menu.
        button_ranking_list.setOnLongClickListener { true }

        tv_withdraw.setOnClickListener {
            getLoginGuardViewModel().navigateGuarded(
                this@MainActivity,
                "/wallet/phone_check/with_draw"
            )
            ViewTracker.logClickDefault(this@MainActivity, -15, 1)
        }
        view_head.setOnClickListener {
            // A uid of 0 counts as logged out and opens the login route. Otherwise the settings
            // page gets the user's data, with the admin flag sent as 1 or 0.
            if (UserLiveData.getUid() == 0L) {
                RouterUtils.navigate("/login/login", null)
            } else {
                val params = mapOf(
                    "user_name" to UserLiveData.getNickName(),
                    "user_uid" to UserLiveData.getUid().toString(),
                    "user_avatar" to UserLiveData.getAvatar(),
                    "login_admin" to if (UserLiveData.isAdmin()) 1 else 0
                )
                FlutterRouter.openPage(this@MainActivity, "Mars_Setting_Page_Flutter", params)
            }
        }
        iv_activity.setOnClickListener(ActivityClickListener)
        // 连续点击5次显示版本信息
        view_show_info.setOnClickListener(object : View.OnClickListener {
            // Counts clicks since the last reset; there is no time limit between clicks.
            internal var mClickCount = 0
            override fun onClick(v: View) {
                mClickCount++
                if (mClickCount == 5) {
                    // Resetting at 5 means the 10th, 15th and so on click shows the version info
                    // again.
                    mClickCount = 0
                    this@MainActivity.showVersionInfo()
                }
            }
        })
        // Built from the application's ViewModel store, so this ViewModel outlives the activity
        // and is shared with any other screen that uses the same store.
        val reminderViewModel = ViewModelProvider(MainApplication.getInstance()).get(ReminderViewModel::class.java)
        reminderViewModel.reminderText.observe(this@MainActivity) {
            // The reminder text itself is ignored: any change either starts watching for login or,
            // for a logged-in user, refreshes the user info.
            if (!UserLiveData.isLoggedIn()) {
                getLoginGuardViewModel().observeLogin(this, false)
            } else {
                // This SessionViewModel is scoped to the activity, unlike the app-scoped models
                // around it.
                ViewModelProvider(this).get(SessionViewModel::class.java).fetchUserInfo()
            }
        }

        val viewModel = ViewModelProvider(MainApplication.getInstance()).get(LoginResultViewModel::class.java)
        viewModel.loginResult.observe(this) {
            // Only a true result goes on. It is reset to false at once so the shared, app-scoped
            // value is consumed once; a recreated activity would otherwise repeat the login steps.
            // The false set here re-enters this observer and returns straight away.
            if (!it) return@observe
            Analytics.getInstance(this).setUserId(UserLiveData.getUid().toString())
            viewModel.loginResult.value = false
            observePushToken()
            val guide = UserLiveData.getSinglePlayerGuide()
            // A non-empty single-player guide value sends the new user straight to single mode.
            if (!guide.isNullOrEmpty()) {
                RouterUtils.navigate("/game/login_check/single_mode", null)
            }
            // The sign-in result later opens the offline dialog, so that dialog only follows a
            // login.
            checkSignIn()
        }
        AdManager.instance.initAdConfig()
        // 获取后台配置
        val configViewModel = ViewModelProvider(this)[ConfigViewModel::class.java]
        configViewModel.configs.observe(this, ActivityEntryObserver())
        configViewModel.fetchConfigs()

        // A null user is skipped. The name and avatar are only overwritten when non-empty, so
        // earlier values stay on screen.
        UserLiveData.observeUser(this, Observer<UserInfo> { userInfo ->
            if (userInfo != null) {
                if (!TextUtils.isEmpty(UserLiveData.getNickName())) {
                    findViewById<StrokeTextView>(R.id.tv_name).text = UserLiveData.getNickName()
                }
                val avatar = UserLiveData.getAvatar()
                if (!TextUtils.isEmpty(avatar)) {
                    findViewById<RoundedImageView>(R.id.iv_head).load(avatar, R.drawable.default_head_img)
                }
                UserLiveData.getSeasonInfo()
                findViewById<TextView>(R.id.tv_coin_num).showGold()

                // Tags later crash reports with the current uid.
                CrashReport.setUserId(UserLiveData.getUid().toString())
            }
        })
        startShimmerAnimations()
    }


    override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        // Releases the sound pool that the click handlers load into.
        SoundUtils.releaseSoundPool()
    }

    override fun onRefresh() {
        // Plays the coin Lottie animation anchored at the coin count view.
        lottie_coin.playFromAnchor(iv_coin_count)
    }


    override fun isImmersiveStatusBar(): Boolean {
        return false
    }

    fun startShimmerAnimations() {
        // After each run the shimmer waits 1500 ms, then plays again, so it loops with a pause
        // between runs.
        shimmer_lottie_view.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                shimmer_lottie_view.postDelayed({
                    shimmer_lottie_view.playAnimation()
                }, 1500)
            }
        })
        shimmer_lottie_view.doOnDetachWindow {
            shimmer_lottie_view.removeAllAnimatorListeners()
        }
        iv_rank_pk.doOnDetachWindow(ClearPkAnimation)
        iv_rank_hands.doOnDetachWindow(ClearHandsAnimation)

        val pkHeight = DisplayUtil.dpToPx(this, 10f).toFloat()
        // Keyframes 0, +h, 0, -h, 0 over 1500 ms with a linear interpolator give four 375 ms
        // segments, where h is 10 dp in pixels. Each run ends where it starts, so RESTART loops
        // without a jump. The capitalised property name still resolves to setTranslationY.
        val objectAnimator = ObjectAnimator.ofFloat(iv_rank_pk, "TranslationY", 0f, pkHeight, 0f, -pkHeight, 0f)
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.duration = 1500
        objectAnimator.repeatMode = ValueAnimator.RESTART
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.start()
        // clearAnimation stops no property animator: each loop ends with its view's window.
        iv_rank_pk.doOnDetachWindow { objectAnimator.cancel() }

        val handsOffset = DisplayUtil.dpToPx(this, 10f).toFloat()
        // Eleven keyframes give ten 350 ms segments over 3500 ms. The view moves from +h to -h in
        // 350 ms, holds for 1400 ms, moves back to +h in 350 ms, then holds 1400 ms. It ends at
        // +h, where the next loop starts.
        val anim = ObjectAnimator.ofFloat(iv_rank_hands, "TranslationX",
                handsOffset, -handsOffset, -handsOffset, -handsOffset, -handsOffset, -handsOffset, handsOffset, handsOffset, handsOffset, handsOffset, handsOffset)
        anim.interpolator = LinearInterpolator()
        anim.duration = 3500
        anim.repeatCount = ValueAnimator.INFINITE
        anim.repeatMode = ValueAnimator.RESTART
        anim.start()
        iv_rank_hands.doOnDetachWindow { anim.cancel() }
    }

    /**
     * Stateless singletons, so one instance serves every view; clearAnimation only clears view
     * animations.
     */
    object ClearPkAnimation : (View) -> Unit {
        override fun invoke(view: View) {
            view.clearAnimation()
        }

    }

    object ClearHandsAnimation : (View) -> Unit {
        override fun invoke(view: View) {
            view.clearAnimation()
        }
    }



    fun showOfflineDialog() {
        val taskModel = ViewModelProvider(MainApplication.getInstance()).get(TaskRewardViewModel::class.java)
        // A null LiveData from fetchOfflineReward means nothing is shown. Each call adds a new
        // observer to the returned data.
        taskModel.fetchOfflineReward()?.observe(this@MainActivity,
                Observer<RequestResult<OfflineBean>> { t ->
                    t?.let {
                        // A failed result, missing data, or a reward of 0 or less shows no dialog.
                        if (it.isSuccess && (it.data?.reward ?: 0) > 0) {
                            val currentTime = System.currentTimeMillis()
                            val lastShowTime = KvStore.getLong("last_offline_dialog")
                            // 离线奖励弹窗一小时内最多弹一次
                            if (currentTime - lastShowTime > 60 * 60 * 1000) {
                                val bundle = Bundle()
                                // The whole reward object is passed under the "coin_count" key.
                                bundle.putParcelable("coin_count", it.data)
                                DialogManager.show(this@MainActivity, OfflineRewardDialog::class.java, bundle)
                                KvStore.putLong("last_offline_dialog", currentTime)
                            }
                        }
                    }
                })
    }

    fun observePushToken() {
        val provider = ViewModelProvider(MainApplication.getInstance())
        val pushModel = provider.get(PushTokenViewModel::class.java)
        // The provider is app-scoped, so LoginTokenObserver uploads through the shared
        // LoginViewModel.
        pushModel.deviceToken.observe(this, LoginTokenObserver(provider))
    }

    fun checkSignIn() {
        val viewModel = ViewModelProvider(this)[SignViewModel::class.java]
        // SignResultObserver decides on the sign dialog and then always calls showOfflineDialog.
        viewModel.loadSign(this).observe(this, SignResultObserver())
    }

    fun observeTaskState() {
        // Non-admins return here, so this method never changes the task entry's state for them.
        if (!UserLiveData.isAdmin()) {
            return
        }
        val taskModel = ViewModelProvider(MainApplication.getInstance()).get(TaskRewardViewModel::class.java)
        // The task entry follows the app-scoped claimable flag for as long as the activity lives.
        taskModel.observeCanClaim(this).observe(this, Observer<Boolean> {
            view_group_task.setActive(it)
        })
    }

    inner class ActivityEntryObserver : Observer<List<BaseConfig>> {
        override fun onChanged(t: List<BaseConfig>?) {
            // The config entries themselves are not read: an empty or null list hides the icon,
            // and a non-empty list only shows the icon stored under "activity_entry". With a
            // non-empty list but no stored entry, visibility stays as it was.
            if (t.isNullOrEmpty()) {
                iv_activity.visibility = View.GONE
            } else {
                val activityEntry = KvStore.getParcelable("activity_entry", ActivityBean::class.java)
                if (activityEntry != null) {
                    iv_activity.visibility = View.VISIBLE
                    iv_activity.load(activityEntry.url)
                }
            }
        }
    }

    object ActivityClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // The stored entry is read again on every click, so a newer entry takes effect without
            // re-binding. With no entry, the click does nothing.
            val activityEntry = KvStore.getParcelable("activity_entry", ActivityBean::class.java)
            if (activityEntry != null) {
                SchemeRouter.route(activityEntry.schema)
            }
        }
    }

    inner class SignResultObserver : Observer<RequestResult<SignBean>> {
        override fun onChanged(t: RequestResult<SignBean>?) {
            t?.let {
                // Example: success with status 1 shows no dialog, while status 0 or null data
                // shows the sign dialog; a failed or null result shows nothing.
                if (it.isSuccess && (it.data == null || it.data!!.status != 1)) {
                    DialogManager.show(this@MainActivity, SignDialog::class.java, null)
                }
            }
            // Runs for every result, including null or failed ones, so the offline reward check
            // always follows the sign check.
            showOfflineDialog()
            val viewModel = ViewModelProvider(this@MainActivity)[SignViewModel::class.java]
            viewModel.signResult.removeObserver(this);
        }
    }

    /**
     * A nested, not inner, class, so it holds no reference to the activity; it only keeps the
     * app-scoped provider it was given.
     */
    class LoginTokenObserver(val provider: ViewModelProvider) : Observer<String> {
        override fun onChanged(t: String?) {
            t?.let {
                // Null or empty tokens are never uploaded.
                if (it.isNotEmpty()) {
                    val loginModel = provider.get(LoginViewModel::class.java)
                    loginModel.uploadDeviceToken(t)
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun dealPush(placeholder: PushOpenedEvent) {
        // The sticky event is removed first so later registrations do not get it again; the event
        // carries no data used here, and the saved scheme is then dispatched.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(placeholder)
        SchemeHandler.dispatchSavedScheme()
    }


}
