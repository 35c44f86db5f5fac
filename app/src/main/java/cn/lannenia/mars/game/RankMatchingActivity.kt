/*
 * Runs the ranked-match waiting screen: entrance animations play while a dot indicator ticks on
 * the handler, and the ranking config supplies a delay after which the match request is sent. The
 * match response fills in the opponent, plays the success animation and sound, then opens the
 * rank-mode route with the match data and closes this screen. The shared handler carries both the
 * polling ticks and the delayed navigation. Because the animators are created in onCreate,
 * onDestroy can cancel them. matchInfo stays null until a match arrives, and while it is null the
 * cancel button works.
 */
package cn.lannenia.mars.game

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.RankConfig
import cn.lannenia.mars.bean.RankModeMatchInfo
import cn.lannenia.mars.view.EmptyView
import com.alibaba.android.arouter.facade.annotation.Route
import app.util.DisplayUtil
import app.util.JsonBuilder
import app.util.ProcessUtils
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.lifecycle.bind.LifecycleBinder
import app.analytics.EventSender
import app.analytics.ViewTracker
import framework.core.module.route.RouteExtras
import app.info.UserLiveData
import app.api.Endpoints
import app.api.ParamsBuilder
import app.dialog.ConfirmDialog
import app.util2.RouterUtils
import kotlinx.android.synthetic.main.activity_game_rank_matching.*
import org.json.JSONObject

@Route(path = "/game/login_check/rank_matching")
class RankMatchingActivity : BaseActivity() {
    /**
     * The animator fields are lateinit and assigned only in startEntranceAnimations, which
     * onCreate calls; onDestroy cancels them all without checks, so it relies on that having run.
     */
    private lateinit var mineSlideAnimator: ObjectAnimator
    private lateinit var playerSlideAnimator: ObjectAnimator
    private lateinit var vsScaleXAnimator: ObjectAnimator
    private lateinit var vsScaleYAnimator: ObjectAnimator
    private lateinit var vsScaleSet: AnimatorSet
    private lateinit var slideSet: AnimatorSet
    private lateinit var successScaleXAnimator: ObjectAnimator
    private lateinit var successScaleYAnimator: ObjectAnimator
    private lateinit var successScaleSet: AnimatorSet
    private var soundPool: SoundPool? = null
    /**
     * Set by showMatchResult; once non-null, the cancel button is ignored and this is the payload
     * forwarded to the rank-mode route.
     */
    private var matchInfo: RankModeMatchInfo? = null
    /**
     * Milliseconds to wait before requesting a match; stays 0 until the config request succeeds,
     * and 0 keeps the dot animation looping without requesting.
     */
    private var configDelay: Long = 0
    private var roomId = ""
    /**
     * Counts dot-animation ticks; tick * pointInterval approximates the elapsed waiting time
     * compared against configDelay.
     */
    private var tick = 1
    /**
     * Shared by the dot ticks, the cancel path and the delayed navigation, so
     * removeCallbacksAndMessages(null) stops all of them at once.
     */
    private val handler = Handler()
    private lateinit var animTask: Runnable
    private val pointInterval: Long = 400

    override fun isSwipeBackEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_rank_matching)
        // On versions above KitKat, the title bar placeholder is sized to the status bar height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            val statusBar = findViewById<View>(R.id.view_title_bar)
            statusBar.layoutParams.height = ProcessUtils.getStatusBarHeight(mActivity)
        }
        // Falls back to an empty room id when the extra is absent; the id is sent with the match
        // request and copied into the match result.
        roomId = intent.getStringExtra("room_id") ?: ""
        startEntranceAnimations()
        loadRankConfig()
    }

    override fun onDestroy() {
        try {
            // Clearing the listener before release prevents a late load callback from playing on a
            // released pool; exceptions here are only logged so that teardown continues.
            soundPool?.setOnLoadCompleteListener(null)
            soundPool?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Drops any pending dot tick or pending navigation, so neither runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null)
        mineSlideAnimator.cancel()
        playerSlideAnimator.cancel()
        vsScaleXAnimator.cancel()
        vsScaleYAnimator.cancel()
        vsScaleSet.cancel()
        slideSet.cancel()
        successScaleXAnimator.cancel()
        successScaleYAnimator.cancel()
        successScaleSet.cancel()
        super.onDestroy()
    }

    override fun getStatisticsParams(): JSONObject {
        return EventSender.buildContentJson(-1, 4, "", "")
    }

    /**
     * Starts the dot ticker, builds and starts the VS entrance sequence, prepares (without
     * starting) the success animation, and fills in the user's own profile.
     */
    private fun startEntranceAnimations() {
        startPointAnimation()
        val offsetX = DisplayUtil.dpToPx(mActivity, 331F).toFloat()
        val matchContainerX = DisplayUtil.dpToPx(mActivity, 172F).toFloat()
        // Keyframes -331dp, 0, -172dp: the user's card slides in from the left to centre, then
        // moves back to rest 172dp left; the opponent card mirrors this on the right.
        mineSlideAnimator = ObjectAnimator.ofFloat(cl_mine_container, "translationX", -offsetX, 0F, -matchContainerX).apply {
            duration = 600
            repeatCount = 0
            interpolator = AccelerateDecelerateInterpolator()
        }
        playerSlideAnimator = ObjectAnimator.ofFloat(cl_player_container, "translationX", offsetX, 0F, matchContainerX).apply {
            duration = 600
            repeatCount = 0
            interpolator = AccelerateDecelerateInterpolator()
        }
        vsScaleXAnimator = ObjectAnimator.ofFloat(iv_vs, "scaleX", 0F, 1F).apply {
            duration = 300
            repeatCount = 0
            interpolator = AccelerateInterpolator()
        }
        vsScaleYAnimator = ObjectAnimator.ofFloat(iv_vs, "scaleY", 0F, 1F).apply {
            duration = 300
            repeatCount = 0
            interpolator = AccelerateInterpolator()
        }
        vsScaleSet = AnimatorSet().apply {
            playTogether(vsScaleXAnimator, vsScaleYAnimator)
        }
        slideSet = AnimatorSet().apply {
            // Both cards slide together for 600ms, and only after that does the VS badge scale up
            // from 0, all after a 300ms start delay.
            play(mineSlideAnimator).with(playerSlideAnimator).before(vsScaleSet)
            startDelay = 300
            start()
        }
        // 匹配成功动画
        successScaleXAnimator = ObjectAnimator.ofFloat(iv_match_success, "scaleX", 10F, 1F).apply {
            duration = 300
            repeatCount = 0
            interpolator = AccelerateInterpolator()
        }
        successScaleYAnimator = ObjectAnimator.ofFloat(iv_match_success, "scaleY", 10F, 1F).apply {
            duration = 300
            repeatCount = 0
            interpolator = AccelerateInterpolator()
        }
        successScaleSet = AnimatorSet().apply {
            playTogether(successScaleXAnimator, successScaleYAnimator)
        }
        iv_light.visibility = View.INVISIBLE
        tv_player_name.text = "搜索中..."
        tv_mine_grade.visibility = View.GONE
        iv_mine_grade.visibility = View.GONE
        iv_player_grade.visibility = View.GONE
        tv_player_grade.visibility = View.GONE
        tv_cancel_matching.setOnClickListener {
            // Cancelling is allowed only before a match result arrives; stopping the handler keeps
            // a pending tick from firing a match request after finish.
            if (matchInfo == null) {
                ViewTracker.logClickDefault(mActivity, -101, 4)
                handler.removeCallbacksAndMessages(null)
                finish()
            }
        }
        // Set basic data
        tv_mine_grade.visibility = View.VISIBLE
        iv_mine_grade.visibility = View.VISIBLE
        iv_mine_avatar.load(UserLiveData.getAvatar(), R.drawable.user_default_avatar)
        tv_mine_name.text = UserLiveData.getNickName()
        tv_mine_grade.text = UserLiveData.getSeasonInfo()?.grade.toString().format()
        iv_mine_grade.load(UserLiveData.getSeasonInfo()?.grade_icon)
    }

    private fun showNoCoinDialog() {
        ConfirmDialog(this).apply {
            setTitleText("温馨提示")
            setMessageText("当前金币不足，请赚足金币再来吧")
            setCancelText("知道了")
            setConfirmText("去赚金币")
            build()
            // Every dismissal of the dialog, whichever button caused it, finishes the activity.
            setOnDismissListener {
                finish()
            }
        }
    }

    private fun startPointAnimation() {
        animTask = Runnable {
            // The check uses tick before it is incremented. With a 2000ms delay, runs 1 to 4 (400
            // to 1600ms) animate, and run 5 (2000 >= 5 * 400) requests the match and stops
            // reposting.
            if (configDelay != 0L && (configDelay <= tick * pointInterval)) {
                loadMatchInfo()
            } else {
                tick++
                if (ll_point.childCount >= 4) {
                    ll_point.removeViews(2, 2)
                } else {
                    val point = ImageView(mActivity)
                    point.setImageResource(R.drawable.label_rectangle)
                    val size = DisplayUtil.dpToPx(mActivity, 10F)
                    val layoutParams = LinearLayout.LayoutParams(size, size)
                    layoutParams.marginStart = DisplayUtil.dpToPx(mActivity, 3F)
                    ll_point.addView(point, layoutParams)
                }
                handler.postDelayed(animTask, pointInterval)
            }
        }
        handler.postDelayed(animTask, pointInterval)
    }

    private fun loadRankConfig() {
        hideEmptyView()
        val params = ParamsBuilder().params
        // The request is bound to this activity's lifecycle; success only records the delay, and
        // the waiting ticker picks it up on its next run.
        LifecycleBinder.bindLifecycle(this, ApiClient.getInstance().request(Endpoints.rankingConfig,
                params, ResponseType(RankConfig::class.java)), object : EmptyCallback<RankConfig>() {
            override fun onSuccess(model: RankConfig) {
                super.onSuccess(model)
                configDelay = model.delay
            }

            override fun onError(error: ApiException?) {
                super.onError(error)
                // Both the icon and the button retry the config request.
                showErrorView("网络连接异常，请检查网络设置", "重试", object : EmptyView.EmptyClickListener {
                    override fun onIconClick() {
                        loadRankConfig()
                    }

                    override fun onButtonClick() {
                        loadRankConfig()
                    }
                })
            }
        })
    }

    /**
     * Called at most once by the ticker, and again only from the retry view, because the ticker
     * stops after triggering it.
     */
    private fun loadMatchInfo() {
        hideEmptyView()
        val builder = JsonBuilder.create()
        builder.put("room_id", roomId)
        val params = builder.json
        LifecycleBinder.bindLifecycle(this, ApiClient.getInstance().postJson(Endpoints.seasonMatch,
                params.toString(), null, ResponseType(RankModeMatchInfo::class.java)), object : EmptyCallback<RankModeMatchInfo>() {
            override fun onSuccess(model: RankModeMatchInfo) {
                super.onSuccess(model)
                showMatchResult(model)
                // Updates the stored gold balance, or passes -1 when the response has no account
                // or gold.
                UserLiveData.updateGold(model.account?.gold?.toInt() ?: -1)
            }

            override fun onError(error: ApiException?) {
                super.onError(error)
                // Error code 1001 is treated as insufficient gold and shows the dialog that ends
                // the screen; any other error offers a retry.
                if (error?.code == 1001) {
                    // 金币不足
                    showNoCoinDialog()
                } else {
                    showErrorView("网络连接异常，请检查网络设置", "重试", object : EmptyView.EmptyClickListener {
                        override fun onIconClick() {
                            loadMatchInfo()
                        }

                        override fun onButtonClick() {
                            loadMatchInfo()
                        }
                    })
                }
            }
        })
    }

    private fun hideEmptyView() {
        empty_view.hide()
    }

    /**
     * Both icon and button clicks on the error view are routed to the same listener.
     */
    fun showErrorView(message: String, buttonText: String, listener: EmptyView.EmptyClickListener?) {
        empty_view.setButtonText(buttonText)
        empty_view.setEmptyText(message)
        empty_view.setOnClickListener(listener)
        empty_view.showEmptyState()
    }

    private fun showMatchResult(model: RankModeMatchInfo) {
        // Storing the model here disables the cancel button, and room_id is copied in so that the
        // forwarded route extras carry it.
        matchInfo = model
        model.room_id = roomId
        iv_player_grade.visibility = View.VISIBLE
        tv_player_grade.visibility = View.VISIBLE
        iv_player_avatar.load(model.match_user_info?.avatar, R.drawable.user_default_avatar)
        tv_player_name.text = model.match_user_info?.nick_name
        tv_player_grade.text = model.match_user_info?.grade.toString().format()
        iv_player_grade.load(model.match_user_info?.grade_icon)
        ll_point.visibility = View.GONE
        tv_cancel_matching.visibility = View.GONE
        iv_light.visibility = View.VISIBLE
        iv_match_success.visibility = View.VISIBLE
        successScaleSet.start()
        // Navigation waits 1500ms so the success animation and sound can play first; onDestroy
        // removes this callback if the screen closes earlier.
        handler.postDelayed(object : Runnable {
            override fun run() {
                RouterUtils.navigate("/game/rank_mode", RouteExtras.resolve(matchInfo))
                finish()
            }
        }, 1500)
        //声音
        if (soundPool == null) {
            soundPool = SoundPool(60, AudioManager.STREAM_MUSIC, 8)
            soundPool?.setOnLoadCompleteListener(PlayOnLoadListener)
        }
        // The asset descriptor is closed by use once load has been called.
        resources.assets.openFd("audio/match_success.mp3").use { soundPool?.load(it, 1) }
    }

    /**
     * A stateless singleton; it plays each loaded sample once at full volume, priority 1, with no
     * loop and normal rate.
     */
    private object PlayOnLoadListener : SoundPool.OnLoadCompleteListener {
        override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
            soundPool?.play(sampleId, 1f, 1f, 1, 0, 1f)
        }
    }
}
