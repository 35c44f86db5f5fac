/*
 * Runs a single-player quiz round. It fetches the current question from the server, shows it
 * through QuestionPresenter, submits the first option the player taps, and routes the server's
 * verdict into reward, revive, answer-view or give-up dialogs. questionData holds the round state
 * and is replaced by each round fetch or answer result. questionId and revived track whether a
 * revive has already been used on the current question. Revives come from a reward video, a share
 * returning through onActivityResult, or spending gold, and each ends in the reward dialog, whose
 * dismissal either shows the same question again or binds the next one.
 */
package cn.lannenia.mars.game

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.mars.R
import cn.lannenia.mars.WebViewActivity
import cn.lannenia.mars.bean.LuckyDrawData
import cn.lannenia.mars.bean.RedBagBean
import cn.lannenia.mars.bean.SingleModeAnswerResult
import cn.lannenia.mars.bean.SingleModeQuestion
import cn.lannenia.mars.bean.UserAccount
import cn.lannenia.mars.ui.share.ShareActivity
import cn.lannenia.mars.view.EmptyView
import com.alibaba.android.arouter.facade.annotation.Route
import app.dialog.AnswerResultDialog
import app.dialog.LuckyDrawDialog
import app.dialog.MessageDialog
import app.dialog.NoticeDialog
import app.dialog.RedBagDialog
import app.dialog.TaskHintDialog
import app.dialog.ViewCountDialog
import app.quiz.question.AnswerResultListener
import app.quiz.question.ReadAnswerListener
import app.quiz.question.QuestionPresenter
import app.quiz.question.AnswerChoiceListener
import app.api.Endpoints
import app.api.ParamsBuilder
import app.analytics.EventSender
import app.util.JsonBuilder
import app.util.ProcessUtils
import app.lifecycle.bind.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import f.b.c.toast.ToastUtils
import app.client.common.span.TextBuilder
import app.info.UserLiveData
import app.promo.RewardVideoManager
import kotlinx.android.synthetic.main.activity_question_single.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Route(path = "/game/login_check/single_mode")
class SingleModeActivity : BaseActivity(), AnswerResultListener, AnswerChoiceListener, ReadAnswerListener {

    lateinit var questionPresenter: QuestionPresenter
    /**
     * True once a revive has been granted for the current question; bindQuestion clears it only
     * when the question id changes, and it is passed to the result dialog together with
     * again_status.
     */
    private var revived = false
    /**
     * Id of the question last bound, or 0 when it has none; the reward dialog's dismiss listener
     * compares it with questionData's question id to choose between a retry and the next question.
     */
    private var questionId = 0L
    private lateinit var rewardDialog: MessageDialog
    private lateinit var viewCountDialog: ViewCountDialog
    private lateinit var gameResultDialog: AnswerResultDialog
    private lateinit var giveUpDialog: NoticeDialog
    private var questionData = SingleModeQuestion()
    /**
     * -1 means no option chosen yet; onChoiceSelected accepts input only in that state, so each
     * question takes one answer until something resets it.
     */
    private var selectedOption = -1
    /**
     * Only used for the delayed video-revive fallback in postGoldAction; onDestroy clears its
     * pending callbacks.
     */
    private val handler = Handler()
    /**
     * Read from the "single_special" intent extra and sent with every playerStart request.
     */
    private var specialType = ""

    override fun getStatisticsParams(): JSONObject =
        EventSender.buildContentJson(-1, 3, "", "")

    /**
     * After a completed reward video, closes the result dialog and requests playerStimulate for
     * the current question; updateCoinCount runs at once, before that request answers.
     */
    override fun onVideoBonus() {
        RewardVideoManager.showRewardVideo(this, "SINGLE_RESULT", observer = Observer {
            if (it != null && it.result) {
                gameResultDialog.dismiss()
                fetchQuestion()
                updateCoinCount()
            } else {
                ToastUtils.show(this@SingleModeActivity, "取消观看激励视频")
            }
        })
    }

    override fun onShareRevive() = ShareActivity.startForResult(this, REQUEST_CODE_SHARE)

    /**
     * A video is offered only when no revive has been used and again_status is not 1; otherwise
     * the continue dialog opens directly. A watched video marks the revive and reports it as
     * "STIMULATE"; a cancelled one reopens the result dialog.
     */
    override fun onVideoRevive() {
        if (!revived && questionData.again_status != 1) {
            RewardVideoManager.showRewardVideo(this, "SINGLE_REVIVE", observer = Observer {
                if (it != null && it.result) {
                    revived = true
                    showContinueDialog()
                    postGoldAction(type = "STIMULATE")
                } else {
                    gameResultDialog.show()
                    ToastUtils.show(this, "取消观看视频")
                }
            })
        } else {
            showContinueDialog()
        }
    }

    override fun onThinkAgain() = resetQuestionState()

    override fun onShareBonus() = ShareActivity.startForResult(this, REQUEST_CODE_SHARE_LOAD)

    /**
     * Shows the analysis, falling back to the plain answer when the analysis is null or empty;
     * analysis_status == 1 is passed on as a flag.
     */
    override fun onViewAnswer() {
        resetQuestionState()
        val content = if (questionData.question?.analysis.isNullOrEmpty())
            questionData.question?.answer
        else
            questionData.question?.analysis
        viewCountDialog.showCount(questionData.analysis_times,
                content, questionData.analysis_status == 1, true)
    }

    /**
     * By this point applyAnswerResult has already stored the next question in questionData, so
     * bindQuestion shows that one.
     */
    override fun onNextLevel() = updateCoinCount().also { bindQuestion() }

    /**
     * The notice cannot be dismissed by back press; confirming ends the round through finishRound,
     * declining brings the result dialog back.
     */
    override fun onGiveUp() {
        giveUpDialog.setCancelable(false)
        giveUpDialog.showNotice("结束后关卡进度也将会清零", "", View.OnClickListener {
            giveUpDialog.dismiss()
            finishRound()
        }, View.OnClickListener {
            giveUpDialog.dismiss()
            gameResultDialog.show()
        })
    }

    override fun hideLoading() {
        super.hideLoading()
        load_view.hide()
    }

    override fun showLoading() {
        super.showLoading()
        load_view.show()
    }

    /**
     * Only the account is taken from the response, not the question. The gain is computed before
     * onUserLoaded overwrites the old account: for example, 100 gold before and 150 after shows
     * 50. Dismissing the reward dialog then retries or rebinds through the listener set in
     * initViews.
     */
    private fun fetchQuestion() {
        showLoading()
        clearEmptyState()
        val params = JsonBuilder.create()
                .put("id", questionId).json.toString()
        LifecycleBinder.bindLifecycle(this, ApiClient.instance.request(Endpoints.playerStimulate,
                params, null, ResponseType(SingleModeQuestion::class.java)), object : EmptyCallback<SingleModeQuestion>() {
            override fun onSuccess(singleModeQuestion: SingleModeQuestion) {
                super.onSuccess(singleModeQuestion)
                hideLoading()
                val diff = singleModeQuestion.account.gold - questionData.account.gold
                onUserLoaded(singleModeQuestion.account)
                rewardDialog.showWithIcon(content = String.format("获得%s金币", diff), tips = "下一关")
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                hideLoading()
                showEmptyView("网络连接异常，请检查网络设置", "重试", object : EmptyView.EmptyClickListener {
                    override fun onIconClick() = fetchQuestion()
                    override fun onButtonClick() = fetchQuestion()
                })
            }
        })
    }

    /**
     * Requests a gold lottery; a successful result is marked as GOLD with enough coins before the
     * dialog opens.
     */
    private fun loadLuckyDraw() {
        showLoading()
        LifecycleBinder.bindLifecycle(this, ApiClient.instance.request(Endpoints.exchangeLottery, ParamsBuilder().put("type", "GOLD").params, ResponseType(LuckyDrawData::class.java)), object : EmptyCallback<LuckyDrawData>() {
            override fun onSuccess(d: LuckyDrawData?) {
                hideLoading()
                d?.run {
                    type = "GOLD"
                    enoughCoin = true
                    DialogManager.show(this@SingleModeActivity, LuckyDrawDialog::class.java, LuckyDrawDialog.createArguments(d, null))
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                // Error code 1001 still opens the draw dialog, with no data; any other error only
                // shows its message.
                if (e != null && e.code == 1001) {
                    DialogManager.show(this@SingleModeActivity, LuckyDrawDialog::class.java,
                            LuckyDrawDialog.createArguments(null, null))
                } else
                    ToastUtils.show(mActivity, e?.message.toString())
                hideLoading()
            }
        })
    }

    /**
     * Starts or resumes the round for specialType and replaces questionData entirely with the
     * response before binding it.
     */
    private fun fetchSpecialQuestion() {
        selectedOption = -1
        showLoading()
        clearEmptyState()
        LifecycleBinder.bindLifecycle(this, ApiClient.instance.request(Endpoints.playerStart,
                ParamsBuilder().put("special", specialType).params, ResponseType(SingleModeQuestion::class.java)), object : EmptyCallback<SingleModeQuestion>() {
            override fun onSuccess(singleModeQuestion: SingleModeQuestion) {
                questionData = singleModeQuestion
                bindQuestion()
                hideLoading()
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                hideLoading()
                showEmptyView("网络连接异常，请检查网络设置", "刷新", object : EmptyView.EmptyClickListener {
                    override fun onIconClick() = fetchSpecialQuestion()
                    override fun onButtonClick() = fetchSpecialQuestion()
                })
            }
        })
    }

    private fun clearEmptyState() {
        empty_view.hide()
    }

    /**
     * Recovers the displayed number by stripping the suffix from the label. The count animates
     * upward over 2000 ms with the coin effect only when gold grew; for example, a label of "80金币"
     * and 120 gold animates from 80 to 120. Otherwise the value is set directly. The new gold is
     * then pushed to UserLiveData.
     */
    private fun updateCoinCount() {
        val rawCount = tv_coin_count.text.toString().replace("金币", "").toInt()
        if (questionData.account.gold > rawCount) {
            tv_coin_count.animateText(rawCount, questionData.account.gold.toInt(), "%s金币", 2000)
            ltv_coin.playFromAnchor(iv_coin)
        } else {
            tv_coin_count.text = questionData.account.gold.toString() + "金币"
        }
        UserLiveData.updateGold(questionData.account.gold.toInt())
    }

    private fun initViews() {
        specialType = intent?.getStringExtra("single_special") ?: ""
        rewardDialog = MessageDialog(mActivity)
        // The same question id means the player is continuing after a revive, so the question is
        // reset for another try; a different id means a new question arrived and is bound.
        rewardDialog.setOnDismissListener {
            updateCoinCount()
            if (questionId == questionData.question?.id) {
                resetQuestionState()
            } else {
                bindQuestion()
            }
        }
        viewCountDialog = ViewCountDialog(this)
        TaskHintDialog(this, this)
        gameResultDialog = AnswerResultDialog(mActivity, this)
        giveUpDialog = NoticeDialog(mActivity)
        iv_back.setOnClickListener { onBackPressed() }
        // Opens a web page for the current question's ringtone_id, substituting an empty string
        // when the question has none.
        tv_set_ringtone.setOnClickListener {
            val num: String = (questionData.question?.ringtone_id ?: "")
            val url = String.format("https://iring.diyring.cc/friend/YOUR_PARTNER_ID?wno=%s", num)
            WebViewActivity.start(this, url)
        }
    }

    /**
     * Runs only when selectedOption indexes an existing option; the option's desc is sent as the
     * answer. The retry handlers resubmit the same selection because nothing clears it on error.
     */
    private fun submitAnswer() {
        if (selectedOption >= 0 && selectedOption < questionData.question?.options?.size!!) {
            showLoading()
            clearEmptyState()
            val option = questionData.question?.options?.get(selectedOption)
            val params = JsonBuilder.create()
                    .put("answer", option?.desc)
                    .put("id", questionData.question?.id)
                    .json.toString()
            LifecycleBinder.bindLifecycle(this, ApiClient.instance.request(Endpoints.playerAnswer, params, null,
                    ResponseType(SingleModeAnswerResult::class.java)), object : EmptyCallback<SingleModeAnswerResult>() {
                override fun onSuccess(d: SingleModeAnswerResult) {
                    super.onSuccess(d)
                    applyAnswerResult(d)
                    hideLoading()
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    hideLoading()
                    showEmptyView("网络连接异常，请检查网络设置", "重试", object : EmptyView.EmptyClickListener {
                        override fun onIconClick() = submitAnswer()
                        override fun onButtonClick() = submitAnswer()
                    })
                }
            })
        }
    }

    /**
     * Clears the selection and redraws the same question with the presenter's second flag set to
     * false.
     */
    private fun resetQuestionState() {
        selectedOption = -1
        questionPresenter.showQuestion(questionData.question, false)
    }

    /**
     * Swaps the result dialog for the reward dialog with the revive icon; its dismissal then
     * resets the question.
     */
    private fun showContinueDialog() {
        gameResultDialog.dismiss()
        rewardDialog.showWithIcon(imgRes = R.drawable.icon_revive, tips = "继续挑战")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled. A share for bonus behaves like onVideoBonus; a share for
        // revive reports "SHARE" and opens the continue dialog.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_CODE_SHARE_LOAD -> {
                    gameResultDialog.dismiss()
                    fetchQuestion()
                    updateCoinCount()
                }
                REQUEST_CODE_SHARE -> {
                    postGoldAction(type = "SHARE")
                    showContinueDialog()
                }
            }
        }
    }

    /**
     * A new round is fetched whether ending the old one succeeds or fails.
     */
    private fun finishRound() {
        LifecycleBinder.bindLifecycle(this, ApiClient.instance.request(Endpoints.playerOver,
                null, ResponseType(String::class.java)), object : EmptyCallback<String>() {
            override fun onSuccess(s: String?) {
                super.onSuccess(s)
                fetchSpecialQuestion()
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                fetchSpecialQuestion()
            }
        })
    }

    private fun bindQuestion() {
        // revived survives a rebind of the same question, so a revive cannot be reused on it.
        if (questionId != questionData.question?.id) {
            revived = false
        }
        questionId = questionData.question?.id ?: 0L
        tv_current_pass.text = String.format(questionData.no.toString() + "关")
        TextBuilder().apply {
            // lottery_rate takes precedence over red_level; when both are null the builder stays
            // empty.
            if (questionData.lottery_rate != null) {
                append("再答对")
                append((questionData?.lottery_rate?.distance).toString() + '道')
                append(ContextCompat.getColor(mActivity, R.color.text_main))
                append("题，可再次")
                append("提现")
                append(ContextCompat.getColor(mActivity, R.color.text_main))
            } else if (questionData.red_level != null) {
                append("再通过")
                append((questionData?.red_level?.distance).toString() + '关')
                append(ContextCompat.getColor(mActivity, R.color.text_main))
                append("即可获得巨额红包")
            }
        }
        tv_coin_count.text = questionData.account.gold.toString() + "金币"
        tv_coin_count.visibility = View.VISIBLE
        iv_notice.visibility = View.VISIBLE
        iv_notice.setOnClickListener { loadLuckyDraw() }
        // Clears the selection so the freshly shown question accepts a tap.
        selectedOption = -1
        questionPresenter.showQuestion(questionData.question)
        // A question already answered wrongly is shown again as a failed result
        if (questionData.current_status == "ERROR") {
            // The result is rebuilt from the question data with result 0, so applyAnswerResult
            // shows the failure dialog just as it would after a live wrong answer.
            val data = SingleModeAnswerResult().apply {
                result = 0
                no = questionData.no
                error = questionData.error
                question = questionData.question
                lottery_rate = questionData.lottery_rate
                red_level = questionData.red_level
                account = questionData.account
                analysis_times = questionData.analysis_times
                analysis_status = questionData.analysis_status
                again_status = questionData.again_status
                red_flower = questionData.red_flower
            }
            questionPresenter.stopAudio()
            applyAnswerResult(data)
        }
    }

    /**
     * The presenter needs the inflated root, and initViews must create the dialogs before
     * fetchSpecialQuestion, whose callbacks can reach the reward and result dialogs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_question_single, null)
        setContentView(rootView)
        questionPresenter = QuestionPresenter(mActivity, rootView, this)
        // Above KitKat, the placeholder title bar is sized to the status bar height.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            view_title_bar.layoutParams.height = ProcessUtils.getStatusBarHeight(mActivity)
        }
        initViews()
        fetchSpecialQuestion()
        // When the shared user's gold differs from the round's account, the round adopts it and
        // refreshes the label; no update happens while the two are equal.
        UserLiveData.observeUser(this, Observer {
            if (it != null && questionData.account != null) {
                if (it.user_info?.account?.gold != questionData.account?.gold) {
                    questionData.account?.gold = it.user_info?.account?.gold
                    updateCoinCount()
                }
            }
        })
    }

    private fun showEmptyView(desc: String, btnText: String, listener: EmptyView.EmptyClickListener) {
        empty_view.setButtonText(btnText)
        empty_view.setEmptyText(desc)
        empty_view.setOnClickListener(listener)
        empty_view.showEmptyState()
    }

    private fun applyAnswerResult(data: SingleModeAnswerResult) {
        var resultData = data
        // A wrong-answer result takes its question, lottery_rate and red_level from the current
        // question data before it is shown.
        if (resultData.result == 0) {
            resultData = resultData.apply {
                question = questionData.question
                lottery_rate = questionData.lottery_rate
                red_level = questionData.red_level
            }
        }
        val success = resultData.success
        // A positive red_award shows the red bag dialog instead of the result dialog.
        if ((success?.red_award ?: 0L) > 0L) {
            RedBagDialog.show(supportFragmentManager, RedBagBean(questionId, success!!.red_award, success.red_button))
        } else {
            // Reads the explanation from questionData before it is replaced below, so it describes
            // the question just answered.
            val content = if (questionData.question?.analysis.isNullOrEmpty())
                questionData.question?.answer
            else
                questionData.question?.analysis
            gameResultDialog.showResult(content, resultData, revived || questionData.again_status == 1, true)
        }
        // Stored last, so the next bindQuestion (from onNextLevel or the reward dialog) sees the
        // result's data.
        questionData = resultData
    }

    override fun onDestroy() {
        // Drops any pending delayed revive so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null)
        questionPresenter.cancelAnimations()
        ltv_coin.release()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onUserLoaded(account: UserAccount) {
        questionData.account = account
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun onGoldRevive(costGold: Int?) = postGoldAction(costGold, "COST")

    override fun onPause() {
        super.onPause()
        questionPresenter.stopAudio()
    }

    override fun onResume() {
        super.onResume()
        questionPresenter.playAudioQuestion()
    }

    /**
     * Only the first tap counts: it colours the choice green or red from isCorrect, records the
     * index and submits.
     */
    override fun onChoiceSelected(choiceView: TextView, index: Int, isCorrect: Boolean) {
        if (selectedOption == -1) {
            choiceView.setBackgroundResource(if (isCorrect)
                R.drawable.shape_corner_answer_solid_green else R.drawable.shape_corner_answer_solid_red)
            selectedOption = index
            submitAnswer()
        }
    }

    /**
     * Only a completed reward video reveals the answer or analysis; cancelling just shows a toast.
     */
    override fun onReadAnswer() {
        RewardVideoManager.showRewardVideo(this, "SINGLE_READ_ANSWER", observer = Observer {
            if (it != null && it.result) {
                viewCountDialog.showCount(questionData.analysis_times,
                        if (questionData.question?.analysis.isNullOrEmpty())
                            questionData.question?.answer
                        else
                            questionData.question?.analysis, true)
            } else {
                ToastUtils.show(this@SingleModeActivity, "取消观看视频")
            }
        })
    }

    override fun onQuestionReady() {}

    /**
     * type is "COST", "STIMULATE" or "SHARE", and count is used only as cost_gold. The loading
     * view appears only for COST, since only that path waits on the reply for the continue dialog.
     */
    private fun postGoldAction(count: Int? = 0, type: String) {
        if (TextUtils.equals(type, "COST")) showLoading()
        clearEmptyState()
        val params = JsonBuilder.create()
                .put("type", type)
                .put("cost_gold", count)
                .put("id", questionId)
                .json.toString()
        LifecycleBinder.bindLifecycle(this, ApiClient.instance.request(Endpoints.playerAgain, params, null,
                ResponseType(SingleModeQuestion::class.java)), object : EmptyCallback<SingleModeQuestion>() {
            override fun onSuccess(singleModeQuestion: SingleModeQuestion) {
                super.onSuccess(singleModeQuestion)
                hideLoading()
                // Every success adopts the returned account and refreshes the coin label; only
                // COST also marks the revive and opens the continue dialog.
                questionData.account = singleModeQuestion.account
                updateCoinCount()
                if (TextUtils.equals(type, "COST")) {
                    revived = true
                    showContinueDialog()
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                hideLoading()
                // When the server rejects a gold revive with the "余额不足" message, the result dialog
                // closes and, after 2000 ms, the video-revive path runs instead.
                if (TextUtils.equals(e?.message, "余额不足") && TextUtils.equals(type, "COST")) {
                    gameResultDialog.dismiss()
                    ToastUtils.show(mActivity, "金币不足，查看视频复活")
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            onVideoRevive()
                        }
                    }, 2000)
                }
            }
        })
    }

    /**
     * The two request codes separate a share for bonus gold from a share for a revive in
     * onActivityResult.
     */
    companion object {
        private const val REQUEST_CODE_SHARE_LOAD = 1001
        private const val REQUEST_CODE_SHARE = 1002
    }
}
