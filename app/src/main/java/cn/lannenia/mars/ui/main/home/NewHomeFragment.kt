/*
 * Runs the home screen: a looping pager of room cards, a play button whose image and action follow
 * the current card, the profile header, the rank badge, and a scrolling news ticker. Home info
 * from the activity-scoped HomeViewModel arrives in onChanged, which rebuilds the cards when the
 * room ids differ, starts the ticker and shows award dialogs once. onViewCreated registers
 * EventBus, a local broadcast receiver, Flutter channel listeners and pager listeners, and
 * onDestroyView removes each of them. currentAnimator is shared by the fragment, which pauses,
 * resumes and cancels it, and by DanmuController, which builds and restarts it.
 */
package cn.lannenia.mars.ui.main.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.HomeInfoBean
import cn.lannenia.mars.bean.UserInfo
import cn.lannenia.mars.bean.home.RoomsBean
import cn.lannenia.mars.dialog.ToolsBagDialog
import cn.lannenia.mars.view.HackyViewPager
import cn.lannenia.mars.view.StrokeTextView

import app.util.DisplayUtil
import app.util.KvStore
import app.util.ProcessUtils
import app.core.common.statistics.logClickDefault
import f.b.c.toast.ToastUtils
import f.b.c.view.fragment.BaseFragment
import app.dialog.PopAwardNoticeDialog
import app.reward.GuideEvent
import app.flutter.FlutterRouter
import app.info.UserLiveData
import app.ui.login.LoginResultViewModel
import app.home.FlagProvider
import app.home.HomeViewModel
import app.home.ScalePageTransformer
import app.ui.main.showGold
import app.ui.main.showVersionInfo
import app.util2.RouterUtils
import app.util2.SoundUtils
import framework.core.module.route.RouteExtras
import app.core.router.scheme.SchemeRouter

import app.pager.item.FragmentPagerItemAdapter
import app.pager.item.FragmentPagerItems

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostPlugin

import kotlin.math.min

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewHomeFragment :
    BaseFragment(), FlutterBoostPlugin.EventListener, Observer<HomeInfoBean?>, ViewPager.OnPageChangeListener,
    ViewPager.OnAdapterChangeListener {

    /**
     * Re-runs onPageSelected for the current page so the play button image tracks whether that
     * card is enabled after an "action_time_changed" local broadcast; with no view or pager it
     * uses page 0.
     */
    private val timeChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onPageSelected(view?.findViewById<HackyViewPager>(R.id.view_pager)?.currentItem ?: 0)
        }
    }
    /**
     * Drives the ticker text. Null means the next playDanmu builds a fresh animator; it is paused
     * and resumed with the fragment's visibility.
     */
    var currentAnimator: Animator? = null
    /**
     * Becomes true the first time a non-empty pop_award_notice list is shown and stays true for
     * this fragment instance, so later replies don't show those dialogs again.
     */
    private var popAwardShown = false

    override fun getLayoutId(): Int {
        return R.layout.home_fragment
    }

    override fun onInvisible() {
        super.onInvisible()
        currentAnimator?.pause()
    }

    override fun onVisible() {
        super.onVisible()
        currentAnimator?.resume()
    }

    /**
     * Takes the fragment at the pager's current position and asks it through FlagProvider; returns
     * false when there is no FragmentPagerItemAdapter or that fragment isn't a FlagProvider.
     */
    private fun isCurrentCardOpen(): Boolean {
        val viewPager = view?.findViewById<HackyViewPager>(R.id.view_pager)
        ((viewPager?.adapter as? FragmentPagerItemAdapter)?.getFragment(requireView().findViewById<HackyViewPager>(R.id.view_pager).currentItem) as? FlagProvider)?.let {
            return it.isEnabled()
        }
        return false
    }

    /**
     * Each call adds another observer to the LiveData returned by loadHomeInfo, tied to the
     * fragment's lifecycle, not the view's. It is called at view creation, after login and when
     * the ticker finishes.
     */
    private fun refreshHomeObservers() {
        activity?.let {
            ViewModelProvider(it).get(HomeViewModel::class.java).loadHomeInfo(this).observe(this, this)
        }
    }

    /**
     * Selects the card with the given title, then posts a click on the play button so the click
     * runs after this handler returns, with that card current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun guideEvent(guideEvent: GuideEvent) {
        jumpToPageTitle("积分专场")
        requireView().findViewById<ImageView>(R.id.button_game).post {
            requireView().findViewById<ImageView>(R.id.button_game).performClick()
        }
    }

    /**
     * Listeners are removed before cancel because cancel also reports the end of the animation,
     * which would otherwise advance or reset the ticker on a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(timeChangeReceiver)
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()
        // A new view gets a new animator: this one moves the old view's text.
        currentAnimator = null
        FlutterBoost.instance().channel().removeEventListener(this)
    }

    /**
     * State 0 is idle. For rooms A,B,C the pages are [C,A,B,C,A] with lastIndex 4: resting on 0,
     * the front copy of C, jumps without animation to 3, the real C; resting on 4, the end copy of
     * A, jumps to 1. Swiping past either end therefore looks endless.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == 0) {
            // 页面停止滚动, 无限循环
            val pagerView = requireView().findViewById<HackyViewPager>(R.id.view_pager)
            val currentIndex = pagerView.currentItem
            val lastIndex = (pagerView.adapter?.count ?: 0) - 1
            when (currentIndex) {
                0 -> {
                    pagerView.setCurrentItem(lastIndex - 1, false)
                }
                lastIndex -> {
                    pagerView.setCurrentItem(1, false)
                }
            }
        }
    }

    /**
     * Shows one of two button images depending on whether the card now shown is enabled.
     */
    override fun onPageSelected(position: Int) {
        requireView().findViewById<ImageView>(R.id.button_game).setImageResource(if (isCurrentCardOpen()) R.drawable.main_home_bottom_11 else R.drawable.main_home_bottom_12)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        org.greenrobot.eventbus.EventBus.getDefault().register(this)

        // Button width is the smaller of 60% of the screen width and 220 dp; on a 1080 px screen
        // at density 3 that is min(648, 660) = 648 px.
        val layoutParams = requireView().findViewById<ImageView>(R.id.button_game).layoutParams
        layoutParams?.width = min(
            (resources.displayMetrics.widthPixels * 0.6f).toInt(),
            DisplayUtil.dpToPx(context, 220.0f)
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(timeChangeReceiver, IntentFilter("action_time_changed"))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sizes the spacer to the status bar height so the content below it starts under the
            // status bar.
            requireView().findViewById<Space>(R.id.space).layoutParams?.height = ProcessUtils.getStatusBarHeight(context)
        }
        requireView().findViewById<View>(R.id.include_grade).setOnClickListener(TabClickListener)
        // Admins open the Flutter settings page with their name, uid, avatar and admin flag; any
        // other user is sent to the login route.
        requireView().findViewById<View>(R.id.view_head).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (UserLiveData.isAdmin()) {
                    FlutterRouter.openPage(context, "Mars_Setting_Page_Flutter", mapOf(
                            "user_name" to UserLiveData.getNickName(),
                            "user_uid" to UserLiveData.getUid().toString(),
                            "user_avatar" to UserLiveData.getAvatar(),
                            "login_admin" to if (UserLiveData.isAdmin()) 1 else 0
                    ))
                } else {
                    RouterUtils.navigate("/login/login", null)
                }
            }
        })

        // Tapping five times shows the version info
        requireView().findViewById<View>(R.id.view_show_info).setOnClickListener(object : View.OnClickListener {
            // Held by this one listener and never reset by time, so any five taps, however far
            // apart, show the info and restart the count.
            var clickCount = 0
            override fun onClick(v: View) {
                clickCount++
                if (clickCount == 5) {
                    clickCount = 0

                    activity!!.showVersionInfo()
                }
            }
        })
        requireView().findViewById<View>(R.id.view_bag).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DialogManager.show(activity, ToolsBagDialog::class.java, null)
            }
        })
        // Every tap plays the click sound first. A user who isn't logged in goes to login.
        // Otherwise the current page's card_info decides: nothing happens without a card or
        // scheme, a disabled card shows a toast, and short gold moves to another card.
        requireView().findViewById<ImageView>(R.id.button_game).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SoundUtils.loadSound(context, "audio/click_button.mp3")
                if (!UserLiveData.isLoggedIn()) {
                    RouterUtils.navigate("/login/login", null)
                } else {
                    val adapter = this@NewHomeFragment.view?.findViewById<HackyViewPager>(R.id.view_pager)?.adapter
                    if (adapter is FragmentPagerItemAdapter) {
                        val cardInfo = adapter.getPagerItem(requireView().findViewById<HackyViewPager>(R.id.view_pager).currentItem).getArguments()?.getParcelable<RoomsBean>("card_info")
                        if (cardInfo != null && !cardInfo.scheme.isNullOrEmpty()) {
                            if (!isCurrentCardOpen()) {
                                ToastUtils.show(context, getString(R.string.page_out_of_date), Gravity.CENTER)
                                return
                            }

                            // The gold check applies only when the card costs gold and the stored
                            // "pk_free" flag is false. For example, cost 100 with 50 gold fails; a
                            // missing account counts as 0 gold.
                            if (cardInfo.gold_cost != 0 && !KvStore.getBoolean("pk_free", false) && cardInfo.gold_cost > (UserLiveData.getAccount()?.gold
                                            ?: 0L)) {
                                ToastUtils.show(context, getString(R.string.string_text_lack), Gravity.CENTER)
                                jumpToPageTitle("金币专场")
                            } else {
                                SchemeRouter.openScheme(
                                        Uri.parse(cardInfo.scheme).buildUpon()
                                                .appendQueryParameter("room_id", cardInfo.id.toString())
                                                .toString()
                                )
                            }
                        }
                    }
                }
            }
        })

        // Observed from an application-scoped view model. On a true result it loads the award
        // notice, adds another home info observer, stores whether the season PK is free under
        // "pk_free" for the play button's gold check, and shows the bag button.
        ViewModelProvider(MainApplication.getInstance()).get(LoginResultViewModel::class.java).loginResult.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    ViewModelProvider(activity!!).get(HomeViewModel::class.java).loadPopAwardNotice()
                    refreshHomeObservers()
                    KvStore.putBoolean("pk_free", UserLiveData.isSeasonPkAvailable())
                    requireView().findViewById<View>(R.id.view_bag).visibility = View.VISIBLE
                }
            }
        })

        // Null user info is ignored; an empty name or avatar leaves the previous text or image in
        // place, and the rank badge is only updated when season info exists.
        UserLiveData.observeUserInfo(viewLifecycleOwner, object : Observer<UserInfo?> {
            override fun onChanged(t: UserInfo?) {
                if (t != null) {
                    if (!TextUtils.isEmpty(UserLiveData.getNickName())) {
                        requireView().findViewById<StrokeTextView>(R.id.tv_name).text = UserLiveData.getNickName()
                    }
                    UserLiveData.getAvatar().run {
                        if (!TextUtils.isEmpty(this)) {
                            requireView().findViewById<RoundedImageView>(R.id.iv_head).load(this, R.drawable.default_head)
                        }
                    }

                    val seasonInfo = UserLiveData.getSeasonInfo()
                    seasonInfo?.run {
                        setRankGrade(grade_icon, rank)
                    }

                    requireView().findViewById<StrokeTextView>(R.id.tv_coin_count).showGold()
                }
            }
        })
        // Events with these two names are delivered to onEvent until onDestroyView removes this
        // listener.
        val dispatcher = FlutterBoost.instance().channel()
        dispatcher.addEventListener("day_award", this)
        dispatcher.addEventListener("grade_dialog", this)

        // This fragment receives the pager's page changes, which drive the looping jumps and the
        // play button image.
        requireView().findViewById<HackyViewPager>(R.id.view_pager).addOnAdapterChangeListener(this)
        requireView().findViewById<HackyViewPager>(R.id.view_pager).addOnPageChangeListener(this)
        requireView().findViewById<HackyViewPager>(R.id.view_pager).setPageTransformer(false, ScalePageTransformer())
        // 初始化
        setRoomCards(listOf(RoomsBean().apply {
            this.desc = "海量金币等你来拿"
            this.title = "金币专场"
            this.background = "aa"
            this.scheme = "mars://single_solo"
        }))
        // The placeholder card above stays until a reply with the server's rooms arrives.
        refreshHomeObservers()
    }

    /**
     * A null or empty list leaves the pager as it is. With more than one room a copy of the last
     * room goes first and a copy of the first goes last, so [A,B,C] becomes [C,A,B,C,A] and starts
     * at page 1, the real A. A single room gives one page at 0.
     */
    private fun setRoomCards(roomInfo: List<RoomsBean>?) {
        roomInfo?.run {
            if (isNotEmpty()) {
                // 轮播
                val cycle = size > 1

                val pagerItems = FragmentPagerItems.with(context).apply {
                    if (cycle) {
                        addItem(
                            "",
                            CardFragment::class.java,
                            Bundle().apply {
                                putParcelable("card_info", roomInfo.last())
                            }
                        )
                    }
                    for (info in roomInfo) {
                        addItem(
                            "",
                            CardFragment::class.java,
                            Bundle().apply {
                                putParcelable("card_info", info)
                            }
                        )
                    }
                    if (cycle) {
                        addItem(
                            "",
                            CardFragment::class.java,
                            Bundle().apply {
                                putParcelable("card_info", roomInfo.first())
                            }
                        )
                    }
                }

                // A new adapter is set on every call, replacing all the card pages; its looping
                // flag lets onChanged skip the two copies.
                requireView().findViewById<HackyViewPager>(R.id.view_pager).adapter = HomePagerAdapter(
                        cycle,
                        childFragmentManager,
                        pagerItems.build()
                )
                requireView().findViewById<HackyViewPager>(R.id.view_pager).currentItem = if (cycle) 1 else 0
                if (cycle) {
                    // A limit of 3 keeps pages on both sides of the current one alive, so the jump
                    // between a copy and its real card doesn't find a page missing.
                    requireView().findViewById<HackyViewPager>(R.id.view_pager).offscreenPageLimit = 3
                }
            }
        }
    }

    /**
     * "day_award" logs a click, loads the award notice and shows a dialog for a non-null result;
     * each such event adds a new observer. "grade_dialog" only logs, and any other name is
     * ignored.
     */
    override fun onEvent(eventName: String?, args: MutableMap<Any, Any>?) {
        when (eventName) {
            "day_award" -> {
                context.logClickDefault(-12, 5)
                ViewModelProvider(activity!!).get(HomeViewModel::class.java).loadPopAwardNotice().observe(this, Observer {
                    if (it != null) {
                        DialogManager.show(activity, PopAwardNoticeDialog::class.java, PopAwardNoticeDialog.createArguments(it))
                    }
                })
            }
            "grade_dialog" -> {
                context.logClickDefault(-13, 5)
            }
        }
    }

    /**
     * A null reply does nothing. Any exception is printed and swallowed, so a failure in one step
     * skips the steps after it, but the fragment keeps running.
     */
    override fun onChanged(t: HomeInfoBean?) {
        if (t == null) {
            return
        }
        t.game?.let {
            setRankGrade(it.grade_icon, it.rank)
        }
        try {
            val roomIds = (requireView().findViewById<HackyViewPager>(R.id.view_pager)
                    .adapter as? HomePagerAdapter)?.run {
                // Leave out the two wrap-around copies before comparing. Three looping rooms give
                // count 5, which counts as 3 rooms.
                val copies = if (isLooping) 1 else 0
                (copies until count - copies).map { getPagerItem(it).arguments.getParcelable<RoomsBean>("card_info")?.id }
            } ?: emptyList()
            // The rooms are compared by id, so a reply with the same rooms keeps the current cards,
            // and one with other rooms (the placeholder's place taken by one room) replaces them.
            if (roomIds != t.rooms?.map { it.id }) {
                setRoomCards(t.rooms)
            }

            if (!t.scrolling_news.isNullOrEmpty()) {
                // 继播弹幕
                if (currentAnimator == null || !currentAnimator!!.isRunning) {
                    // The new controller builds its own animator, bound to its own lines.
                    currentAnimator = null
                    DanmuController(t.scrolling_news!!).playDanmu()
                }
            }

            if (!popAwardShown) {
                val popAwardNotice = t.pop_award_notice
                // The early return is safe here because this is the last step of the method.
                if (popAwardNotice.isNullOrEmpty()) {
                    return
                }
                popAwardShown = true
                for (bean in popAwardNotice) {
                    DialogManager.show(activity, PopAwardNoticeDialog::class.java, PopAwardNoticeDialog.createArguments(bean))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the grade icon with a loading placeholder and shows the rank followed by a suffix, so
     * rank 12 reads "12名".
     */
    private fun setRankGrade(icon: String, rank: Int) {
        requireView().findViewById<NetImageView>(R.id.iv_rank_grade_image).load(icon, R.drawable.main_loading_2)
        requireView().findViewById<ImageView>(R.id.iv_rank_grade_image).visibility = View.VISIBLE
        requireView().findViewById<StrokeTextView>(R.id.tv_rank_grade_name).apply {
            text = "$rank" + "名"
            visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Shared across fragment instances; every tap on the grade area navigates to the main tab
         * route with RouteExtras.resolve(1, null).
         */
        private object TabClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                RouterUtils.navigate("/main/tab", RouteExtras.resolve(1, null))
            }
        }

        /**
         * Consumes every touch, so the user can't drag the ticker's horizontal scroll view.
         */
        private object TouchBlocker : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        }
    }

    // Scrolls the news lines across the screen one after another
    inner class DanmuController(val danmus: List<String>) {
        /**
         * Index of the line on screen; it goes up by one after each line and returns to 0 after
         * the last.
         */
        var index: Int = 0

        /**
         * Hides the ticker and asks for home info again. The animator has stopped by then, so the
         * reply can start a new controller with the latest lines.
         */
        fun resetDanmu() {
            index = 0
            requireView().findViewById<FrameLayout>(R.id.view_danmu).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_danmu).visibility = View.INVISIBLE
            refreshHomeObservers()
        }

        /**
         * Returns quietly when the view is gone. The text is set first and the animation is
         * posted, so the frame's width is read after layout and the start happens outside the
         * previous animation's end callback.
         */
        fun playDanmu() {
            view?.findViewById<FrameLayout>(R.id.view_danmu) ?: return
            requireView().findViewById<FrameLayout>(R.id.view_danmu).visibility = View.VISIBLE
            currentAnimator?.cancel()
            requireView().findViewById<HorizontalScrollView>(R.id.scroll_horizontal).setOnTouchListener(TouchBlocker)
            requireView().findViewById<TextView>(R.id.tv_danmu).text = danmus[index]
            requireView().findViewById<FrameLayout>(R.id.view_danmu).post(Runnable {
                view?.findViewById<FrameLayout>(R.id.view_danmu) ?: return@Runnable
                val width = requireView().findViewById<FrameLayout>(R.id.view_danmu).measuredWidth.toFloat()
                currentAnimator?.cancel()
                // The animator is built once per controller. Its later lines reuse the first start
                // width and the listener bound to this controller's list and index.
                if (currentAnimator == null) {
                    // Moves the text from +width to -width, so it enters at the right edge and
                    // leaves at the left; on a 1080 px frame it travels 2160 px linearly in 7
                    // seconds.
                    currentAnimator = ObjectAnimator.ofFloat(
                            requireView().findViewById<TextView>(R.id.tv_danmu), "TranslationX", width, -width
                    )
                    currentAnimator!!.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator?) {
                            super.onAnimationStart(animation)
                            requireView().findViewById<TextView>(R.id.tv_danmu).visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            // With three lines, ends at index 0 and 1 advance to the next line,
                            // and the end at index 2 resets the ticker.
                            if (index < danmus.size - 1) {
                                index++
                                playDanmu()
                            } else {
                                resetDanmu()
                            }
                        }
                    })
                    currentAnimator!!.interpolator = LinearInterpolator()
                    currentAnimator!!.duration = 7000
                }
                currentAnimator!!.start()
            })
        }
    }

    /**
     * isLooping records whether the two wrap-around copies were added. The item id comes from the
     * hashCode of the item at that position, not from the position itself.
     */
    class HomePagerAdapter(
        val isLooping: Boolean, fm: FragmentManager,
        val creator: FragmentPagerItems
    ) :
        FragmentPagerItemAdapter(fm, creator) {
        override fun getItemId(position: Int): Long {
            return creator[position].hashCode().toLong()
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll progress isn't used.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Required by ViewPager.OnAdapterChangeListener; adapter swaps need no action here.
     */
    override fun onAdapterChanged(
        viewPager: ViewPager,
        oldAdapter: PagerAdapter?,
        newAdapter: PagerAdapter?
    ) {
    }

    /**
     * Selects the first page whose card title matches, with a smooth scroll. With [C,A,B,C,A],
     * looking for C picks page 0, the copy, and onPageScrollStateChanged then moves to the real C
     * once the pager is idle. With no match or no adapter the page stays as it is.
     */
    private fun jumpToPageTitle(title: String) {
        val adapter =
            view?.findViewById<HackyViewPager>(R.id.view_pager)?.adapter as? FragmentPagerItemAdapter
                ?: return
        for (i in 0 until adapter.count) {
            adapter.getPagerItem(i).getArguments()?.getParcelable<RoomsBean>("card_info")?.apply {
                if (this.title == title) {
                    requireView().findViewById<HackyViewPager>(R.id.view_pager).currentItem = i
                    return
                }
            }
        }
    }
}
