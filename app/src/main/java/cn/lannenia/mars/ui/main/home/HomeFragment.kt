/*
 * Runs the home screen: two room entries (the point room and the times room), a coin-mode button,
 * the user's name, avatar, rank and coins, a scrolling news ticker and award pop-ups. Home data
 * arrives from the activity-scoped HomeViewModel in onChanged, which stores each RoomsBean in the
 * tag of its container view. The click handlers, guideEvent and the minute-tick receiver later
 * read the room back from that tag. onViewCreated registers EventBus, the time-tick receiver and
 * the FlutterBoost listeners, and onDestroyView undoes each of them. After the last ticker line,
 * DanmuPlayer asks for home info again, and the new data starts the next ticker round.
 */
package cn.lannenia.mars.ui.main.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.HomeInfoBean
import cn.lannenia.mars.bean.UserInfo
import cn.lannenia.mars.bean.home.PopAwardNoticeBean
import cn.lannenia.mars.bean.home.RoomsBean
import cn.lannenia.mars.view.StrokeTextView

import app.util.KvStore
import app.util.ProcessUtils
import app.analytics.ViewTracker
import f.b.c.toast.ToastUtils
import f.b.c.view.fragment.BaseFragment
import app.info.UserLiveData
import app.dialog.ConfirmDialog
import app.dialog.DefaultCallback
import app.dialog.PopAwardNoticeDialog
import app.reward.GuideEvent
import app.flutter.FlutterRouter
import app.ui.login.LoginResultViewModel
import app.ui.main.navigate
import app.ui.main.showGold
import app.ui.main.showVersionInfo
import app.ui.main.tintBackground
import app.home.HomeViewModel
import app.util2.RouterUtils
import app.util2.SoundUtils
import framework.core.module.route.RouteExtras

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostPlugin

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is itself the FlutterBoost listener (onEvent) and the home-info observer
 * (onChanged), so `this` is passed straight to both registrations.
 */
class HomeFragment : BaseFragment(), FlutterBoostPlugin.EventListener, Observer<HomeInfoBean?> {
    /**
     * The fragment and the current DanmuPlayer share this animator. Visibility changes pause and
     * resume it, and onDestroyView and a newly started player clear it.
     */
    var danmuAnimator: Animator? = null
    /**
     * Set the first time home info carries award notices and never reset here, so those notices
     * pop up at most once per fragment instance.
     */
    private var popAwardShown = false
    /**
     * Pausing keeps the ticker's position, so onVisible resumes the same line from where it
     * stopped.
     */
    override fun onInvisible() {
        super.onInvisible()
        danmuAnimator?.pause()
    }

    override fun onVisible() {
        super.onVisible()
        danmuAnimator?.resume()
    }

    /**
     * ACTION_TIME_TICK arrives once a minute, so the "closed" marker on the times room follows the
     * clock without new data. The `view?` check skips ticks that come after the view is gone.
     */
    private val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (view?.findViewById<ConstraintLayout>(R.id.times_mode)?.tag is RoomsBean) {
                val timesMode = requireView().findViewById<ConstraintLayout>(R.id.times_mode).tag as RoomsBean
                requireView().findViewById<ImageView>(R.id.iv_come).visibility =
                    if (isOutsideOpenHours(timesMode)) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The ViewModel is scoped to the activity, so it is shared with the activity's other
     * fragments. The fragment is both lifecycle owner and observer, so results land in onChanged.
     * Returns early while detached.
     */
    private fun observeHomeInfo() {
        if (activity == null) return
        val homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        homeViewModel.fetchHomeInfo().observe(this@HomeFragment, this@HomeFragment)
    }

    /**
     * Pads to two digits for clock text, for example 7 becomes "07" and 12 stays "12".
     */
    private fun formatTwoDigits(value: Int): String {
        return String.format("%02d", value)
    }

    /**
     * Delivered on the main thread by EventBus. It opens rank matching for the point room
     * directly, without the gold and open-hours checks that the point click runs through
     * checkEnterRoom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun guideEvent(event: GuideEvent) {

        val pointMode = requireView().findViewById<ConstraintLayout>(R.id.point_mode)
        // The tag is only a RoomsBean once home info has arrived, so events before that are
        // dropped.
        if (pointMode.tag !is RoomsBean) {
            return
        }
        val room = pointMode.tag as RoomsBean
        val bundle = Bundle().apply {
            putString("room_id", room.id.toString())
        }
        activity.navigate("/game/login_check/rank_matching", bundle)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.unregisterReceiver(timeReceiver)
        EventBus.getDefault().unregister(this)
        if (danmuAnimator != null) {
            danmuAnimator!!.removeAllListeners()
            danmuAnimator!!.cancel()
            // A new view gets a new animator: this one moves the old view's text.
            danmuAnimator = null
        }
        FlutterBoost.instance().channel().removeEventListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // Gives the spacer the status-bar height so the content below starts under the status bar.
        // The params are changed in place before the first layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val layoutParams = requireView().findViewById<Space>(R.id.space).layoutParams
            layoutParams?.height = ProcessUtils.getStatusBarHeight(context)
        }

        // 获取View的高度
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            // Runs on every layout pass. It sizes the top background to end halfway down the
            // coin-mode area: with the scroll view at y = 300 and the coin frame 400 px tall, the
            // height becomes 300 + 200 = 500.
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v?.let {
                    // Before measurement the height is 0 and the child sizes are not yet valid, so
                    // such passes are skipped.
                    if (it.measuredHeight != 0) {
                        val imageView = requireView().findViewById<ImageView>(R.id.iv_top_bg)
                        val params = imageView.layoutParams
                        val scrollViewY = requireView().findViewById<ScrollView>(R.id.scroll_view).y
                        params.height = scrollViewY.toInt() + requireView().findViewById<FrameLayout>(R.id.view_group_coin_mode).measuredHeight / 2
                    }
                }
            }
        })
        requireView().findViewById<NetImageView>(R.id.child_point).tintBackground()
        requireView().findViewById<NetImageView>(R.id.child_times).tintBackground()
        requireView().findViewById<ImageView>(R.id.button_coin_mode).tintBackground()
        // Point-room entry. A logged-out user goes to login. Otherwise nothing happens until home
        // info has tagged the room. checkEnterRoom returns true when it has shown a dialog or
        // toast instead, and then navigation stops.
        requireView().findViewById<NetImageView>(R.id.child_point).setOnClickListener {
            ViewTracker.logClickDefault(context , -32 ,1)
            if (UserLiveData.isLoggedIn()) {
                val pointMode = requireView().findViewById<ConstraintLayout>(R.id.point_mode)
                if (pointMode.tag !is RoomsBean) {
                    return@setOnClickListener
                }
                val room = pointMode.tag as RoomsBean
                if (checkEnterRoom(room)) {
                    return@setOnClickListener
                }
                val args = Bundle().apply {
                    putString("room_id", room.id.toString())
                }
                activity.navigate("/game/login_check/rank_matching", args)
            } else {
                RouterUtils.navigate("/login/login", null)
            }
        }
        // Same flow as the point entry, using the times room tag. Here the open hours usually
        // matter, since this room carries open_time and close_time.
        requireView().findViewById<NetImageView>(R.id.child_times).setOnClickListener {
            ViewTracker.logClickDefault(context , -33 ,1)
            if (UserLiveData.isLoggedIn()) {
                val timesMode = requireView().findViewById<ConstraintLayout>(R.id.times_mode)
                if (timesMode.tag !is RoomsBean) {
                    return@setOnClickListener
                }

                val room = timesMode.tag as RoomsBean
                if (checkEnterRoom(room)) {
                    return@setOnClickListener
                }
                val args = Bundle().apply {
                    putString("room_id", room.id.toString())
                }
                activity.navigate("/game/login_check/rank_matching", args)
            } else {
                RouterUtils.navigate("/login/login", null)
            }
        }
        // Coin mode has no login or room check. It is also the target that checkEnterRoom's dialog
        // clicks programmatically.
        requireView().findViewById<ImageView>(R.id.button_coin_mode).setOnClickListener {
            ViewTracker.logClickDefault(context , -31 ,1)
            SoundUtils.loadSound(context, "audio/click_button.mp3")
            activity.navigate("/game/login_check/single_mode", null)
        }
        // Returning true consumes the long press, so no click (and no navigation) follows it.
        requireView().findViewById<ImageView>(R.id.button_coin_mode).setOnLongClickListener {
            true
        }

        requireView().findViewById<View>(R.id.include_grade).setOnClickListener(MainTabClickListener)

        // Non-admins are sent to login. Admins open the Flutter settings page with their profile,
        // so login_admin is always 1 here.
        requireView().findViewById<View>(R.id.view_head).setOnClickListener {
            if (!UserLiveData.isAdmin()) {
                RouterUtils.navigate("/login/login", null)
            } else {
                val map = mapOf(
                    "user_name" to UserLiveData.getNickName(),
                    "user_uid" to UserLiveData.getUid().toString(),
                    "user_avatar" to UserLiveData.getAvatar(),
                    "login_admin" to (if (UserLiveData.isAdmin()) 1 else 0)
                )
                FlutterRouter.openPage(context, "Mars_Setting_Page_Flutter", map)
            }
        }


        // Hidden trigger: every fifth tap shows version info and resets the count. Taps never
        // expire, and the counter lives in this listener, so it starts over when the view is
        // recreated.
        requireView().findViewById<View>(R.id.view_show_info).setOnClickListener(object : View.OnClickListener {
            var clickCount = 0

            override fun onClick(v: View?) {
                clickCount = clickCount + 1
                if (clickCount == 5) {
                    clickCount = 0
                    requireActivity().showVersionInfo()
                }
            }
        })
        // Scoped to the application, so a login finished elsewhere still reaches this screen. On
        // success it reloads the award notice, asks for home info again and caches "pk_free",
        // which checkEnterRoom reads to skip the gold check.
        ViewModelProvider(MainApplication.getInstance()).get(LoginResultViewModel::class.java).loginResult.observe(this@HomeFragment,
            object : Observer<Boolean> {
                override fun onChanged(loginSuccess: Boolean?) {
                    if (loginSuccess == true) {
                        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).loadPopAwardNotice()
                        observeHomeInfo()
                        KvStore.putBoolean("pk_free", UserLiveData.isSeasonPkAvailable())

                    }
                }

            })
        // Initial request; later requests come from login success and from the ticker's reset.
        observeHomeInfo()
        // Name and avatar are updated only when non-empty, so earlier values stay on screen.
        // Season rank goes through showRankGrade, the same method home info uses, so whichever
        // update arrives last is what shows.
        UserLiveData.observeUserInfo(this, object : Observer<UserInfo> {
            override fun onChanged(value: UserInfo?) {
                if (value == null) {
                    return
                }
                if (!TextUtils.isEmpty(UserLiveData.getNickName())) {
                    requireView().findViewById<StrokeTextView>(R.id.tv_name).text = UserLiveData.getNickName()
                }
                val avatar = UserLiveData.getAvatar()
                if (!TextUtils.isEmpty(avatar)) {
                    requireView().findViewById<RoundedImageView>(R.id.iv_head).load(avatar, R.drawable.icon_placeholder_square)
                }
                val season = UserLiveData.getSeasonInfo()
                season?.let {
                    showRankGrade(season.grade_icon, season.rank, season.title)
                }
                requireView().findViewById<StrokeTextView>(R.id.tv_coin_count).showGold()
            }
        })
        // It is registered here and unregistered in onDestroyView. The EventBus and FlutterBoost
        // registrations follow the same pairing.
        activity?.registerReceiver(timeReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
        // Flutter-side events with these two keys are routed to onEvent.
        FlutterBoost.instance().channel().run {
            addEventListener("day_award", this@HomeFragment)
            addEventListener("grade_dialog", this@HomeFragment)
        }
    }

    /**
     * Builds text such as "Gold/12名" from gradeName "Gold" and rank 12, and makes the icon and
     * text visible.
     */
    private fun showRankGrade(gradeIcon: String, rank: Int, gradeName: String) {
        requireView().findViewById<NetImageView>(R.id.iv_rank_grade_image).load(gradeIcon, R.drawable.icon_placeholder_circle)
        requireView().findViewById<NetImageView>(R.id.iv_rank_grade_image).visibility = View.VISIBLE
        requireView().findViewById<StrokeTextView>(R.id.tv_rank_grade_name).text = "$gradeName/${rank}名"
        requireView().findViewById<StrokeTextView>(R.id.tv_rank_grade_name).visibility = View.VISIBLE
    }

    /**
     * Compares minutes since midnight and returns false when either time is missing. With open
     * 10:00 (600) and close 22:30 (1350), 22:30 gives 1350 and counts as open, while 22:31 gives
     * 1351 and is outside.
     */
    private fun isOutsideOpenHours(timesMode: RoomsBean): Boolean {
        if (timesMode.open_time == null || timesMode.close_time == null) {
            return false
        }
        val calendar = Calendar.getInstance()
        val hour24 = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        val openTime = timesMode.open_time.hour * 60 + timesMode.open_time.minute
        val closeTime = timesMode.close_time.hour * 60 + timesMode.close_time.minute
        val nowTime = hour24 * 60 + min
        return nowTime < openTime || nowTime > closeTime
    }


    /**
     * Returns true when entry is blocked. The gold check is skipped when "pk_free" is set, and a
     * missing account counts as 0 gold. Cost 100 against 80 gold shows a dialog whose confirm
     * opens coin mode. Cost 100 against exactly 100 gold passes, because the comparison is strict.
     */
    private fun checkEnterRoom(room: RoomsBean): Boolean {
        if (!KvStore.getBoolean("pk_free", false) && room.gold_cost > (UserLiveData.getAccount()?.gold ?: 0L)) {
            val confirmDialog = ConfirmDialog(requireContext())
            confirmDialog.setMessageText(getString(R.string.str_no_coin_can_not_enter_room))
            confirmDialog.setTitleText(getString(R.string.str_hint))
            confirmDialog.setCancelText(getString(R.string.str_cancel))
            confirmDialog.setConfirmText(getString(R.string.str_enter_test_room))
            confirmDialog.setClickListener(object : DefaultCallback() {
                override fun handleEvent() {
                    requireView().findViewById<ImageView>(R.id.button_coin_mode).performClick()
                }
            })
            confirmDialog.build()
            return true
        }
        // isOutsideOpenHours only returns true when both times exist, so the non-null open_time
        // and close_time reads in the toast below are reached only with values.
        if (isOutsideOpenHours(room)) {
            ToastUtils.show(
                context, getString(
                    R.string.str_room_open_limit, formatTwoDigits(room.open_time.hour),
                    formatTwoDigits(room.open_time.minute), formatTwoDigits(room.close_time.hour), formatTwoDigits(room.close_time.minute)
                )
            )
            return true
        }

        return false
    }

    /**
     * "day_award" logs and then shows an award dialog for each non-null notice the ViewModel
     * emits, adding a new observer on every event. "grade_dialog" only logs.
     */
    override fun onEvent(key: String?, params: Map<Any?, Any?>?) {
        when (key) {
            "day_award" -> {
                ViewTracker.logClickDefault(context , -12 ,5)
                ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).loadPopAwardNotice().observe(this@HomeFragment,
                    object : Observer<PopAwardNoticeBean?> {
                        override fun onChanged(value: PopAwardNoticeBean?) {
                            value?.let {
                                DialogManager.show(
                                    activity, PopAwardNoticeDialog::class.java,
                                    PopAwardNoticeDialog.createArguments(value)
                                )
                            }
                        }

                    })
            }
            "grade_dialog" -> {
                ViewTracker.logClickDefault(context , -13 ,5)

            }
        }

    }

    /**
     * Null data is ignored. rooms[0] feeds the point entry and rooms[1] the times entry. A list
     * shorter than two throws IndexOutOfBounds, which the catch swallows, so the point room may be
     * filled while the times room is not.
     */
    override fun onChanged(bean: HomeInfoBean?) {
        if (bean == null) {
            return
        }
        bean.game?.let { showRankGrade(bean.game.grade_icon, bean.game.rank, bean.game.title) }
        try {
            bean.rooms[0].let {
                val pointMode = requireView().findViewById<ConstraintLayout>(R.id.point_mode)
                // Stores the room on the view; every later read of the point room takes it from
                // this tag.
                pointMode.tag = it
                requireView().findViewById<NetImageView>(R.id.child_point).load(it.background, R.drawable.child_point_default)
                requireView().findViewById<NetImageView>(R.id.iv_text_point).load(it.banner, R.drawable.point_button_default)
                requireView().findViewById<TextView>(R.id.tv_point_hint).text = it.desc
                requireView().findViewById<TextView>(R.id.tv_point_tickets).text = "${it.gold_cost}金币"
                requireView().findViewById<TextView>(R.id.tv_point_tickets).visibility = View.VISIBLE
            }
            bean.rooms[1].let {
                val timesMode = requireView().findViewById<ConstraintLayout>(R.id.times_mode)
                timesMode.tag = it
                requireView().findViewById<NetImageView>(R.id.child_times).load(it.background, R.drawable.child_times_default)
                requireView().findViewById<NetImageView>(R.id.iv_text_times).load(it.banner, R.drawable.point_button_default)
                requireView().findViewById<TextView>(R.id.tv_times_hint).text = it.desc

                requireView().findViewById<TextView>(R.id.tv_times_tickets).text = "${it.gold_cost}金币"
                requireView().findViewById<TextView>(R.id.tv_times_tickets).visibility = View.VISIBLE
                // Without both times, the range text is left unchanged.
                if (it.open_time == null || it.close_time == null) {

                } else {
                    requireView().findViewById<TextView>(R.id.tv_times_time_range).text = "${formatTwoDigits(it.open_time.hour)}:${
                        formatTwoDigits(it.open_time.minute)
                    }-${formatTwoDigits(it.close_time.hour)}:${formatTwoDigits(it.close_time.minute)}"
                    requireView().findViewById<TextView>(R.id.tv_times_time_range).visibility = View.VISIBLE
                }
                // Same check as timeReceiver, applied at once so the marker is right before the
                // next minute tick.
                requireView().findViewById<ImageView>(R.id.iv_come).visibility =
                    if (isOutsideOpenHours(it)) View.VISIBLE else View.GONE
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            if (!bean.scrolling_news.isNullOrEmpty()) {
                // A new player starts only when there is no animator or it is not running, so
                // repeated data does not restart a ticker that is mid-line.
                if (danmuAnimator == null || !danmuAnimator!!.isRunning) {
                    // The new player builds its own animator, bound to its own lines.
                    danmuAnimator = null
                    DanmuPlayer(bean.scrolling_news).startScroll()
                }
            }
            if (!popAwardShown) {
                // Each notice gets its own dialog. The flag is set before showing, so data
                // arriving later does not show them again.
                if (bean.pop_award_notice?.isNotEmpty() == true) {
                    popAwardShown = true
                    for (popAwardNotice in bean.pop_award_notice) {
                        DialogManager.show(
                            activity, PopAwardNoticeDialog::class.java,
                            PopAwardNoticeDialog.createArguments(popAwardNotice)
                        )
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Plays the lines in order, one 7-second pass each. `index` is the line on screen, and the
     * player's listener keeps its own list and index.
     */
    inner class DanmuPlayer(val danmus: List<String>) {
        var index = 0
        fun startScroll() {
            // The view may already be gone when this runs again from an animation end.
            if (view?.findViewById<FrameLayout>(R.id.view_danmu) == null) {
                return
            }
            requireView().findViewById<FrameLayout>(R.id.view_danmu).visibility = View.VISIBLE

            danmuAnimator?.cancel()
            // The touch listener swallows every touch, so the user cannot scroll the ticker by
            // hand.
            requireView().findViewById<HorizontalScrollView>(R.id.scroll_horizontal)
                .setOnTouchListener(ConsumeTouchListener)

            // The text is set before the post so that the next layout has measured the view by the
            // time the post runs.
            requireView().findViewById<TextView>(R.id.tv_danmu).text = danmus[index]
            // The runnable runs after the queued layout, and the view is checked again because the
            // fragment may have lost it meanwhile.
            requireView().findViewById<FrameLayout>(R.id.view_danmu).post {

                if (view?.findViewById<FrameLayout>(R.id.view_danmu) == null) {
                    return@post
                }
                val translation = requireView().findViewById<FrameLayout>(R.id.view_danmu).measuredWidth.toFloat()
                danmuAnimator?.cancel()
                // The animator is built once per player and reused for its later lines, so its end
                // listener stays bound to this player's index and list.
                if (danmuAnimator == null) {
                    // Moves the text from +width to -width, entering at the right edge and leaving
                    // at the left. With a width of 1080 it goes from 1080 to -1080 over 7000 ms at
                    // linear speed.
                    danmuAnimator = ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.tv_danmu), "TranslationX", translation, -translation)
                    danmuAnimator?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            if (index < danmus.size - 1) {
                                index++
                                startScroll()
                            } else {
                                reset()
                            }
                        }

                        // Shows the text again after reset hid it.
                        override fun onAnimationStart(animation: Animator?) {
                            super.onAnimationStart(animation)
                            requireView().findViewById<TextView>(R.id.tv_danmu).visibility = View.VISIBLE
                        }
                    })
                    danmuAnimator?.interpolator = LinearInterpolator()
                    danmuAnimator?.duration = 7000
                }
                danmuAnimator?.start()
            }
        }

        /**
         * Hides the ticker and asks for home info again. The animator has ended by now, so the
         * next onChanged starts a fresh player if it has news.
         */
        fun reset() {
            index = 0
            requireView().findViewById<FrameLayout>(R.id.view_danmu).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_danmu).visibility = View.INVISIBLE
            observeHomeInfo()
        }
    }


    /**
     * A stateless singleton that returns true so every touch is consumed; one instance serves
     * every ticker view.
     */
    object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }

    }

    /**
     * A stateless singleton: a tap on the grade area routes to "/main/tab" with
     * RouteExtras.resolve(1, null).
     */
    object MainTabClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            RouterUtils.navigate("/main/tab", RouteExtras.resolve(1, null))
        }
    }
}
