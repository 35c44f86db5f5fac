/*
 * Shows the outcome of a ranked match from a BattleResult passed in the intent extra
 * "rank_result". onCreate sets the layout and calls initViews, which fills in the score, the
 * stage, up to three ranking rows and the tag images. It also picks icons and a sound by result
 * code, wires the share, replay, home and answer buttons, and posts the score animation 200 ms
 * later. battleResult is set once in initViews and read by every later step, so initViews must run
 * first. When the share screen returns RESULT_OK with request code 1001, submitResultType sends a
 * reward request; its callback adds gold, or shows a retry state that resends the same type.
 */
package cn.lannenia.mars.game

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.common.view.LoadingView
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.BattleResult
import cn.lannenia.mars.bean.RankItem
import cn.lannenia.mars.ui.share.ShareActivity
import cn.lannenia.mars.view.AnimImageView
import cn.lannenia.mars.view.EmptyView
import cn.lannenia.mars.view.IncreaseTextView
import cn.lannenia.mars.view.StrokeTextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.util.DisplayUtil
import app.util.ProcessUtils
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.lifecycle.bind.LifecycleBinder
import app.analytics.EventSender
import app.analytics.ViewTracker
import app.info.UserLiveData
import app.api.Endpoints
import app.api.ParamsBuilder
import app.dialog.AnalysisDialog
import app.quiz.question.TextMarker
import app.util2.RouterUtils
import app.util2.SoundUtils
import org.json.JSONObject

/**
 * 排位赛结果页面
 */
@Route(path = "/game/rank_result")
class RankResultActivity : BaseActivity(), TextMarker {

    /**
     * Fixed three row slots: rank_list entries past the third are not shown, and with fewer
     * entries the remaining slots keep their layout defaults.
     */
    private val resultItemViews = arrayOfNulls<View>(3)
    /**
     * Set only in initViews; reading it earlier throws, so the click handlers, onActivityResult
     * and the posted animation all depend on onCreate having run initViews.
     */
    private lateinit var battleResult: BattleResult
    private lateinit var readAnswerDialog: AnalysisDialog
    override fun getStatisticsParams(): JSONObject =
        EventSender.buildContentJson(-2, 4, "", "")

    override fun hasTitleBar(): Boolean =
        false

    /**
     * Shows the layout's own LoadingView on top of whatever the base class does; hideLoading
     * undoes both in the same order.
     */
    override fun showLoading() {
        super.showLoading()
        findViewById<LoadingView>(R.id.load_view).show()
    }

    override fun hideLoading() {
        super.hideLoading()
        findViewById<LoadingView>(R.id.load_view).hide()
    }

    fun hideEmptyView() {
        findViewById<EmptyView>(R.id.empty_view).hide()
    }

    /**
     * 初始化组件
     */
    fun initViews() {
        readAnswerDialog = AnalysisDialog(mActivity)
        // The extra must be present and be a BattleResult or this cast throws. The header fields
        // below read from it; for example, a rank score of 5 shows "+5", -3 shows "-3", and 0
        // leaves the change text empty.
        battleResult = intent.getParcelableExtra<Parcelable>("rank_result") as BattleResult
        //头像
        findViewById<RoundedImageView>(R.id.iv_avatar).load(UserLiveData.getAvatar(), R.drawable.ic_default_avatar)
        //分数
        findViewById<StrokeTextView>(R.id.tv_score).text = battleResult.mineScore.toString()
        //正确题目数量
        findViewById<StrokeTextView>(R.id.tv_correct_count).text =
            battleResult.correctCount.toString()
        //段位描述
        findViewById<TextView>(R.id.tv_stage_desc).text = battleResult.rankResult.rise_desc
        //当前段位分数
        findViewById<IncreaseTextView>(R.id.tv_stage_count).text =
            battleResult.rankResult.old_rank.season_score.toString()
        //段位分数变化
        findViewById<StrokeTextView>(R.id.tv_stage_change).text = if (battleResult.rankResult.score > 0) {
            "+" + battleResult.rankResult.score
        } else if (battleResult.rankResult.score < 0) {
            "-" + Math.abs(battleResult.rankResult.score)
        } else {
            ""
        }
        //当前段位名称
        findViewById<TextView>(R.id.tv_grade_name).text = battleResult.rankResult.group_desc

        resultItemViews[0] = findViewById(R.id.include_info0)
        resultItemViews[1] = findViewById(R.id.include_info1)
        resultItemViews[2] = findViewById(R.id.include_info2)
        // i pairs each rank_list entry with a slot by position, e.g. five entries bind entries 0
        // to 2 and skip 3 and 4, while i keeps counting.
        var i = 0
        for (rankItem in battleResult.rankResult.rank_list) {
            if (i < resultItemViews.size) {
                bindRankItem(rankItem, resultItemViews[i])
            }
            i++
        }
        //标签
        val tagList = battleResult.rankResult.tags
        // A null or empty tag list hides the container; otherwise each URL becomes a 72x22 dp
        // image appended in order.
        if (tagList != null) {
            if (!tagList.isEmpty()) {
                findViewById<LinearLayout>(R.id.ll_tag_container).visibility = View.VISIBLE
                var i = 0
                for (url in tagList) {
                    val tagImageView = NetImageView(mActivity)
                    val width = DisplayUtil.dpToPx(mActivity, 72f)
                    val height = DisplayUtil.dpToPx(mActivity, 22f)
                    val layoutParams = LinearLayout.LayoutParams(width, height)
                    // Only tags after the first get a 5 dp start margin, so the row starts flush
                    // at the container edge.
                    if (i != 0) {
                        layoutParams.marginStart = DisplayUtil.dpToPx(mActivity, 5f)
                    }
                    findViewById<LinearLayout>(R.id.ll_tag_container).addView(tagImageView, layoutParams)
                    tagImageView.load(url)
                    i++
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_tag_container).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_tag_container).visibility = View.GONE
        }
        //段位升降级图标
        when (battleResult.result) {
            // Result 0 shows the demotion art and hides the light, 1 shows promotion and 2 shows
            // the unchanged art, both with the light visible; any other value leaves the layout's
            // default images.
            0 -> {
                findViewById<ImageView>(R.id.iv_rank_result).setImageResource(R.drawable.ic_rank_down)
                findViewById<AnimImageView>(R.id.iv_top_bg).setImageResource(R.drawable.rank_timage_end)
                findViewById<ImageView>(R.id.iv_rank_result_desc).setImageResource(R.drawable.timage_main_duanxiajiang)
                findViewById<AnimImageView>(R.id.iv_light).visibility = View.GONE
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_rank_result).setImageResource(R.drawable.ic_rank_up)
                findViewById<AnimImageView>(R.id.iv_top_bg).setImageResource(R.drawable.rank_image_bg)
                findViewById<ImageView>(R.id.iv_rank_result_desc).setImageResource(R.drawable.timage_main_jinshengduan)
                findViewById<AnimImageView>(R.id.iv_light).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_rank_result).setImageResource(R.drawable.ic_rank_keep)
                findViewById<AnimImageView>(R.id.iv_top_bg).setImageResource(R.drawable.rank_image_bg_keep)
                findViewById<ImageView>(R.id.iv_rank_result_desc).setImageResource(R.drawable.timage_main_bubianduan)
                findViewById<AnimImageView>(R.id.iv_light).visibility = View.VISIBLE
            }
        }
        //分享
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(object : View.OnClickListener {
            // The share icon and the share text do the same thing: log the same click event and
            // open ShareActivity for a result, which onActivityResult then checks.
            override fun onClick(view: View?) {
                // 统计事件
                ViewTracker.logClickDefault(mActivity, -21, 4)
                ShareActivity.startForResult(mActivity)
            }
        })

        findViewById<TextView>(R.id.tv_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // 统计事件
                ViewTracker.logClickDefault(mActivity, -21, 4)
                ShareActivity.startForResult(mActivity)
            }
        })

        //再来一局
        findViewById<TextView>(R.id.tv_again).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // 统计事件
                ViewTracker.logClickDefault(mActivity, -23, 4)
                // Carries this match's roomId into the matching route, then finishes so this
                // result page is not returned to.
                val bundle = Bundle()
                bundle.putString("room_id", battleResult.roomId)
                RouterUtils.navigate("/game/login_check/rank_matching", bundle)
                finish()
            }
        })
        // 返回首页
        findViewById<TextView>(R.id.tv_return_home).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // 统计事件
                ViewTracker.logClickDefault(mActivity, -24, 4)
                // Logs the click and closes this page; nothing else is navigated to.
                finish()
            }
        })
        // 读答案
        findViewById<TextView>(R.id.tv_read_answer).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // 统计事件
                ViewTracker.logClickDefault(mActivity, -22, 4)
                // Hands the match's questions to the dialog created at the start of initViews.
                readAnswerDialog.showAnalysis(battleResult.questions)
            }
        })

        playSoundForResult(battleResult.result)

        // The animation runs from a Runnable posted on a view's queue 200 ms after setup, not
        // synchronously inside initViews.
        findViewById<TextView>(R.id.tv_return_home).postDelayed(object : Runnable {
            override fun run() {
                startResultAnimation()
            }
        }, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request code 1001 triggers the reward submission; every other
        // result is passed to super only.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            submitResultType("RANK_GRADE_UP")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank_result)
        // The status-bar spacer is sized to the status bar height only above API 19; on older
        // devices it keeps its layout height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            //填充状态栏
            findViewById<View>(R.id.view_title_bar).layoutParams.height =
                ProcessUtils.getStatusBarHeight(mActivity)
        }
        // Must follow setContentView, since initViews looks up views in this layout.
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 启动结果数字动画
     */
    fun startResultAnimation() {
        findViewById<AnimImageView>(R.id.iv_top_bg).visibility = View.VISIBLE
        val rankResult = battleResult.rankResult
        // Counts the stage score from the old to the new season_score over 2400 ms, e.g. 1200 up
        // to 1215.
        findViewById<IncreaseTextView>(R.id.tv_stage_count).animateText(
            rankResult.old_rank.season_score, rankResult.new_rank.season_score,
            "%s", 2400
        )

        // The XML animator is retargeted at the score-change text, and its duration is set to the
        // same 2400 ms as the counter so both finish together.
        val animator = AnimatorInflater.loadAnimator(mActivity, R.animator.animator_rank_text_appear) as ObjectAnimator
        animator.target = findViewById<StrokeTextView>(R.id.tv_stage_change)
        animator.duration = 2400
        animator.start()
    }

    /**
     * 结果提交
     *
     * @param type 结果类型
     */
    fun submitResultType(type: String) {
        // Clearing the empty view here means a retry from the error state removes that state
        // before the new request goes out.
        showLoading()
        hideEmptyView()
        val url = Endpoints.rankingReward
        val paramsBuilder = ParamsBuilder()
        paramsBuilder.put("match_id", battleResult.matchId)
        paramsBuilder.put("type", type)
        // The response body is read as an Int, which onSuccess adds to the user's gold.
        val api = ApiClient.getInstance().request(url, "", paramsBuilder.params, ResponseType(Int::class.java))
        // The callback keeps the type so its retry listener can resend exactly the same
        // submission.
        LifecycleBinder.bindLifecycle(this, api, ResultRequestCallback(type))
    }

    /**
     *  播放结果对应的音效
     */
    private fun playSoundForResult(result: Int) {
        // Codes 0 and 2 both use the fail sound and 1 the success sound; any other code, including
        // the 3 passed after a reward, plays the coin sound.
        val sound = when (result) {
            0 -> "audio/rank_fail.mp3"
            1 -> "audio/rank_success.mp3"
            2 -> "audio/rank_fail.mp3"
            else -> "audio/coin.wav"
        }
        SoundUtils.loadSound(mActivity, sound)
    }

    /**
     * 绑定对战条目
     */
    private fun bindRankItem(rankItem: RankItem?, parentView: View?) {
        // Every lookup is null-safe, so a null parentView makes this method do nothing, and a null
        // rankItem gives blank or "null" texts.
        val mark = parentView?.findViewById<View>(R.id.view_mark)
        val rankTextView = parentView?.findViewById<TextView>(R.id.tv_rank)
        val avatarImageView = parentView?.findViewById<NetImageView>(R.id.iv_avatar)
        val nickTextView = parentView?.findViewById<TextView>(R.id.tv_nick_name)
        val scoreTextView = parentView?.findViewById<TextView>(R.id.tv_score)
        val rankResultImageView = parentView?.findViewById<ImageView>(R.id.iv_rank_result)
        val myId = UserLiveData.getUid()
        // The highlight mark appears only on the row whose id equals the current user's uid.
        mark?.visibility = if (rankItem != null && myId == rankItem.id) View.VISIBLE else View.GONE
        rankTextView?.text = rankItem?.rank.toString()
        avatarImageView?.load(rankItem?.avatar, R.drawable.ic_default_avatar)
        nickTextView?.text = rankItem?.nick_name
        scoreTextView?.text = rankItem?.season_score.toString()

        //向上、向下、不变箭头
        rankResultImageView?.visibility =
            if (myId == rankItem?.id && battleResult.rankResult.old_rank.rank != battleResult.rankResult.new_rank.rank)
                View.VISIBLE
            else
                View.GONE

        // The arrow is visible only on the user's own row when the old and new rank differ. A
        // lower rank number counts as rising, e.g. old 5 and new 3 shows the up arrow, while old 3
        // and new 5 shows the down arrow.
        if (myId == rankItem?.id) {
            rankResultImageView?.setImageResource(
                if (battleResult.rankResult.new_rank.rank < battleResult.rankResult.old_rank.rank)
                    R.drawable.ic_rank_up_arrows
                else
                    R.drawable.ic_rank_down_arrows
            )
        }

    }

    /**
     * 展示空状态
     *
     * @param emptyText  空说明文案
     * @param buttonText 重试按钮文案
     * @param listener   点击事件回调
     */
    protected fun showEmptyState(emptyText: String, buttonText: String, listener: EmptyView.EmptyClickListener) {
        // Sets the text, button label and listener before showEmptyState so the state is shown
        // already configured.
        findViewById<EmptyView>(R.id.empty_view).setButtonText(buttonText)
        findViewById<EmptyView>(R.id.empty_view).setEmptyText(emptyText)
        findViewById<EmptyView>(R.id.empty_view).setOnClickListener(listener)
        findViewById<EmptyView>(R.id.empty_view).showEmptyState()
    }

    /**
     * Inner so it can call the activity's loading, sound and submit methods; type is stored so a
     * retry repeats the original request.
     */
    inner class ResultRequestCallback(private val type: String) : EmptyCallback<Int>() {

        /**
         * 请求成功回调
         */
        override fun onSuccess(result: Int) {
            super.onSuccess(result)
            hideLoading()
            // Adds the amount returned by the server to the user's gold, then plays the coin sound
            // by passing 3, which has no result mapping of its own.
            UserLiveData.addGold(result)
            playSoundForResult(3)
        }

        /**
         * 请求失败回调
         *
         * @param e 异常对象
         */
        override fun onError(e: ApiException?) {
            super.onError(e)
            hideLoading()
            // A failure swaps the loading view for an error state whose retry resubmits the same
            // type.
            showEmptyState("网络连接异常，请检查网络设置", "重试", RetryListener())
        }

        /**
         * Tapping either the icon or the button of the empty view retries with the stored type.
         */
        inner class RetryListener : EmptyView.EmptyClickListener {
            override fun onIconClick() {
                submitResultType(type)
            }

            override fun onButtonClick() {
                submitResultType(type)
            }
        }
    }

    companion object
}
