/*
 * Runs a timed quiz match between the user and an opponent whose answer and answer time arrive
 * with each question. onCreate builds the QuestionPresenter and calls initMatch, which reads the
 * match from the intent, lays out the prop buttons and loads the first question. The presenter's
 * onQuestionReady starts the countdown. A user choice goes through onChoiceSelected into
 * showAnswerResult, and the opponent is revealed on a later tick or at timeout.
 * finishRoundWithRobotAnswer then schedules the next question on the handler, or, after the last
 * one, fires submitMatchResult and loadLuckyDraw together. State such as questionIndex,
 * mySelectedIndex, playerSelectedIndex and remainingTime is shared by all of these steps.
 */
package cn.lannenia.mars.game

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.common.view.LoadingView
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.BattleResult
import cn.lannenia.mars.bean.LuckyDrawData
import cn.lannenia.mars.bean.PostAnswerBean
import cn.lannenia.mars.bean.PostMatchInfo
import cn.lannenia.mars.bean.PropertyBean
import cn.lannenia.mars.bean.RankBattleResult
import cn.lannenia.mars.bean.RankModeMatchInfo
import cn.lannenia.mars.bean.RankModeQuestion
import cn.lannenia.mars.dialog.BaseDialog
import cn.lannenia.mars.view.IncreaseTextView
import cn.lannenia.mars.view.StrokeTextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.util.DisplayUtil
import app.util.KvStore
import app.util.ProcessUtils
import f.b.c.toast.ToastUtils
import app.lifecycle.bind.LifecycleBinder
import app.json.JsonUtils
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.info.UserLiveData
import app.dialog.ConfirmDialog
import app.dialog.DefaultCallback
import app.dialog.LuckyDrawDialog
import app.quiz.question.QuestionPresenter
import app.quiz.question.AnswerChoiceListener
import app.api.Endpoints
import app.api.ParamsBuilder
import app.util2.SoundUtils
import kotlin.random.Random

@Route(path = "/game/rank_mode")
class RankModeActivity : BaseActivity(), AnswerChoiceListener {
    /**
     * Read from the "rank_info" extra in initMatch; its questions and prop lists drive the whole
     * match.
     */
    private lateinit var matchInfo: RankModeMatchInfo
    /**
     * Progress bar maximum: each question's score plus 50, plus 50 once more, covering the bonus
     * updateScore adds; two questions scored 100 give 150 + 150 + 50 = 350.
     */
    private var totalScore = 0
    private var myScore = 0
    private var playerScore = 0
    /**
     * Advanced only in finishRoundWithRobotAnswer's delayed callback or in the end listener of
     * showLastQuestionNotice.
     */
    private var questionIndex = 0
    private var correctCount = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds left on the running countdown, set by onTick; loadQuestion and onFinish reset
     * it to 0, and onChoiceSelected ignores choices while it is 0.
     */
    private var remainingTime = 0L
    private lateinit var lastNoticeAnim: AnimatorSet
    /**
     * Set by submitMatchResult's callback while luckyDrawData is set by loadLuckyDraw's; the
     * result dialog needs both.
     */
    private var battleResult: BattleResult? = null
    private var luckyDrawData: LuckyDrawData? = null
    private lateinit var questionPresenter: QuestionPresenter
    /**
     * Flags for props with ids 1 and 2; once set, updatePropStates keeps that prop shadowed for
     * the rest of the match.
     */
    private var firstPropUsed = false
    private var secondPropUsed = false
    /**
     * Limits props 3 and 4 to one use per question; updatePropStates clears it on every
     * loadQuestion.
     */
    private var propUsedThisQuestion = false
    /**
     * Keeps playCountDownSound from loading the sound again on each tick under the threshold.
     */
    private var countDownSoundPlayed = false
    private lateinit var buttonArray: Array<TextView>
    /**
     * One inflated view per matchInfo.prop entry in the same order; each view's tag holds a
     * PropertyBean whose number is the count still left.
     */
    private lateinit var propArray: Array<View?>
    private var questions = listOf<RankModeQuestion>()
    /**
     * -1 means no choice yet; otherwise an index into buttonArray.
     */
    private var mySelectedIndex = -1
    private var playerSelectedIndex = -1
    private var currentQuestion = RankModeQuestion()
    /**
     * Created on the activity's thread and used for the delayed round transitions;
     * finishRoundWithRobotAnswer and onDestroy clear it.
     */
    private val handler = Handler()
    private var myScoreAnim = ObjectAnimator()
    private var playerScoreAnim = ObjectAnimator()
    /**
     * Request body built up over the match, with one PostAnswerBean added per answer or timeout.
     */
    private var postMatchInfo = PostMatchInfo()

    /**
     * Also stops the layout's own LoadingView.
     */
    override fun hideLoading() {
        super.hideLoading()
        findViewById<LoadingView>(R.id.load_view).stopLoading()
    }

    override fun showLoading() {
        super.showLoading()
        findViewById<LoadingView>(R.id.load_view).startLoading()
    }

    /**
     * Clearing the flag lets the next playCountDownSound load the sound again.
     */
    private fun stopCountDownSound() {
        countDownSoundPlayed = false
        SoundUtils.pauseSound()
    }

    /**
     * 只有机器人作答情况下，选择后的操作，主要包括计分和延迟滚题
     */
    private fun finishRoundWithRobotAnswer() {
        // 计算机器人得分
        currentQuestion.robot_answer!!.run {
            // Only a correct opponent answer scores: the question score times the share of time
            // left when it answered, clamped to 0..score. With time 10000, robot time 4000 and
            // score 100, that is 6000 * 100 / 10000 = 60, and updateScore then adds 50.
            if (result == 1) {
                val timeSpend = currentQuestion.time - currentQuestion.robot_answer.time
                val mathScore = (currentQuestion.score * timeSpend / currentQuestion.time).toInt()
                updateScore(false, when {
                    mathScore >= 0 -> if (mathScore > currentQuestion.score) currentQuestion.score else mathScore
                    else -> 0
                })
            }
        }

        // 清理自己答题时的计时器
        countDownTimer?.cancel()
        // Cancelling the timer keeps onTick and onFinish from revealing the opponent again for
        // this question; clearing the handler drops any earlier transition before a new one is
        // posted.
        handler.removeCallbacksAndMessages(null)

        // 检查最大题目链接，调用下一题，提交结果以及提示最后一题
        if (questionIndex < matchInfo.questions.size - 1) {
            // 还处于答题状态
            handler.postDelayed({
                // When the question just finished is second-to-last, the banner animation runs
                // first and its end listener advances the index. With 5 questions, index 3 shows
                // the banner while indexes 0 to 2 move on directly.
                if (questionIndex == matchInfo.questions.size - 2) {
                    // 最后一题到来，显示提醒
                    showLastQuestionNotice()
                } else {
                    // 内部还有题目，货真价实的下一题
                    questionIndex++
                    loadQuestion()
                }
            }, 1500)
        } else {
            // 对决已完成，提交结果并请求抽奖信息
            handler.postDelayed({
                // Both requests run at once; whichever callback stores its data second opens the
                // dialog.
                submitMatchResult()
                loadLuckyDraw()
            }, 500)
        }
    }

    /**
     * 提交对局结果
     */
    private fun submitMatchResult() {
        showLoading()
        // 1 means a win, 2 a draw, 0 a loss.
        postMatchInfo.result = when {
            myScore > playerScore -> 1
            myScore == playerScore -> 2
            else -> 0
        }
        postMatchInfo.prop = ArrayList()
        // For each prop, newNum is the start count in matchInfo.prop minus the count left in the
        // view's tag. Only props with a positive difference are reported, with number set to that
        // difference, so a prop that started at 3 with 1 left reports 2.
        propArray.forEachIndexed { index, view ->
            val propertyBean = view?.tag as PropertyBean
            val newNum = matchInfo.prop[index].number - propertyBean.number
            if (newNum > 0) {
                propertyBean.number = newNum
                postMatchInfo.prop.add(propertyBean)
            }
        }
        // Posts postMatchInfo as JSON to the season report endpoint, with the callback bound to
        // this activity through LifecycleBinder.
        val request = ApiClient.getInstance().request(
            Endpoints.SEASON_REPORT, JsonUtils.toJson(postMatchInfo), null,
            ResponseType(RankBattleResult::class.java)
        )
        LifecycleBinder.bindLifecycle(this, request, object : EmptyCallback<RankBattleResult>() {
            override fun onSuccess(rankBattleResult: RankBattleResult?) {
                super.onSuccess(rankBattleResult)
                // Grade and gold are updated only when both grade and icon are non-empty; rank
                // falls back to 100 when new_rank is missing.
                if (rankBattleResult?.grade != null && rankBattleResult.grade.isNotEmpty() && rankBattleResult.grade_icon != null && rankBattleResult.grade_icon.isNotEmpty()) {
                    UserLiveData.updateSeasonGrade(rankBattleResult.grade_icon, rankBattleResult.grade, rankBattleResult.new_rank?.rank ?: 100)
                    UserLiveData.addGold(rankBattleResult.gold)
                }
                // The BattleResult is built even when the response body is null, in which case
                // triple_score becomes 0.
                battleResult = BattleResult()
                battleResult!!.mineScore = myScore
                battleResult!!.correctCount = correctCount
                battleResult!!.rankResult = rankBattleResult
                battleResult!!.result = postMatchInfo.result
                battleResult!!.matchId = postMatchInfo.match_id
                battleResult!!.questions = matchInfo.questions
                battleResult!!.roomId = matchInfo.room_id
                battleResult!!.triple_score = rankBattleResult?.triple_score ?: 0
                showBattleResultDialog()
                if (null != rankBattleResult) {
                    // Stores the pkFree value under the "pk_free" key.
                    KvStore.putBoolean("pk_free", rankBattleResult.pkFree())
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                // On failure battleResult stays null, so showBattleResultDialog never opens the
                // dialog.
                hideLoading()
            }
        })
    }

    /**
     * Returns the position of the first option whose desc equals the answer, or 0 when none match,
     * so props 3 and 4 then act on the first button.
     */
    fun findCorrectOptionIndex(): Int {
        var index = 0
        currentQuestion.options.forEach { bean ->
            if (bean.desc == currentQuestion.answer) {
                return index
            }
            index++
        }
        return 0
    }

    private fun loadLuckyDraw() {
        showLoading()
        // Requests lottery data of type GAME.
        val request = ApiClient.getInstance().request(Endpoints.EXCHANGE_LOTTERY, ParamsBuilder().apply {
            put("type", "GAME")
        }.create(), ResponseType(LuckyDrawData::class.java))
        LifecycleBinder.bindLifecycle(this, request, object : EmptyCallback<LuckyDrawData>() {
            override fun onSuccess(luckyDrawData: LuckyDrawData) {
                this@RankModeActivity.luckyDrawData = luckyDrawData
                // type and enoughCoin are set locally on the received data before the dialog uses
                // it.
                this@RankModeActivity.luckyDrawData!!.type = "GAME"
                this@RankModeActivity.luckyDrawData!!.enoughCoin = true
                showBattleResultDialog()
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                hideLoading()
            }
        })
    }

    /**
     * Runs from onCreate after questionPresenter is assigned, because the loadQuestion call at its
     * end uses the presenter.
     */
    private fun initMatch() {
        lastNoticeAnim = AnimatorSet()
        // Both score popups fade 0 to 1, hold, then fade back to 0 over 1500 ms.
        myScoreAnim.run {
            duration = 1500
            interpolator = AccelerateDecelerateInterpolator()
            propertyName = "alpha"
            target = findViewById<TextView>(R.id.tv_my_increase_score)
            repeatCount = 0
            setFloatValues(0f, 1f, 1f, 1f, 0f)
        }
        playerScoreAnim.run {
            duration = 1500
            interpolator = AccelerateDecelerateInterpolator()
            propertyName = "alpha"
            target = findViewById<TextView>(R.id.tv_player_increase_score)
            repeatCount = 0
            setFloatValues(0f, 1f, 1f, 1f, 0f)
        }
        // The !! throws if the extra is absent.
        matchInfo = intent.getParcelableExtra("rank_info")!!
        // Without questions it returns here, so no question is loaded and the match does not
        // start.
        if (matchInfo.questions == null) {
            return
        }
        postMatchInfo.answer = ArrayList<PostAnswerBean>()
        postMatchInfo.match_id = matchInfo.match_id
        questions = matchInfo.questions
        // 计算满分，用作进度条的最大值
        for (question in questions) {
            totalScore += question.score + 50
        }
        totalScore += 50
        buttonArray = arrayOf<TextView>(
            this.findViewById(R.id.tv_answer1),
            this.findViewById(R.id.tv_answer2),
            this.findViewById(R.id.tv_answer3),
            this.findViewById(R.id.tv_answer4))
        // Sized to the prop count and filled slot by slot in the loop below.
        propArray = arrayOfNulls<View>(matchInfo.prop.size)
        // 用户和玩家的头像
        findViewById<RoundedImageView>(R.id.iv_my_avatar).load(matchInfo.own_info?.avatar, R.mipmap.def_avatar_3)
        findViewById<RoundedImageView>(R.id.iv_player_avatar).load(matchInfo.match_user_info?.avatar, R.mipmap.def_avatar_3)
        findViewById<RoundedImageView>(R.id.iv_mine_flag).load(matchInfo.own_info?.avatar, R.mipmap.def_avatar_3)
        findViewById<RoundedImageView>(R.id.iv_player_flag).load(matchInfo.match_user_info?.avatar, R.mipmap.def_avatar_3)
        // 道具
        var propIndex = 0
        matchInfo.prop.forEach {
            // Inflated without a parent; its layout params come from the addView call with equal
            // weights.
            val propView = layoutInflater.inflate(R.layout.view_prop_item, null)
            // Starting counts stay in matchInfo.prop for submitMatchResult; the tag bean's number
            // is decremented on each use.
            propView.tag = PropertyBean(it)
            propArray[propIndex] = propView
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.weight = 1F
            findViewById<LinearLayout>(R.id.ll_prop_container).addView(propView, lp)
            val tvPropCount = propView.findViewById<TextView>(R.id.tv_prop_count)
            val imgPropLogo = propView.findViewById<NetImageView>(R.id.ib_prop_logo)
            val tvPropName = propView.findViewById<StrokeTextView>(R.id.tv_prop_name)
            val viewShadow = propView.findViewById<View>(R.id.view_shadow)
            imgPropLogo.load(it.icon)
            tvPropName.setText(it.name)
            tvPropCount.text = it.number.toString()
            // Each click runs three passes: warning toasts, then the effects of props 3 and 4,
            // then the marking of props 1 and 2.
            propView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A visible shadow marks the prop as unavailable or already used.
                    val propShadowShow = viewShadow.visibility == View.VISIBLE
                    val propertyBean = propView.tag as PropertyBean
                    val propCountEnough = propertyBean.number > 0
                    when (propertyBean.id) {
                        1, 2 -> {
                            if (propShadowShow && questionIndex < 3 && propertyBean.number > 0) {
                                ToastUtils.show(mActivity, "每场只能使用一次")
                            }
                        }
                        else -> {
                            if (propUsedThisQuestion) {
                                ToastUtils.show(mActivity, "别太贪心，每题只能使用1个道具")
                            } else if (!propUsedThisQuestion && mySelectedIndex != -1) {
                                ToastUtils.show(mActivity, "已经答完啦，不要浪费道具哦")
                            }
                        }
                    }
                    // Props 3 and 4 act only if no prop was used this question, some remain, the
                    // prop isn't shadowed and the user hasn't answered yet.
                    if (!propUsedThisQuestion && propCountEnough && !propShadowShow && mySelectedIndex == -1) {
                        when (propertyBean.id) {
                            3, 4 -> {
                                when (propertyBean.id) {
                                    3 -> {
                                        // Prop 3 shows the hand image aligned to the top of the
                                        // correct answer's button.
                                        findViewById<ImageView>(R.id.iv_correct_hand).visibility = View.VISIBLE
                                        (findViewById<ImageView>(R.id.iv_correct_hand).layoutParams as ConstraintLayout.LayoutParams).topToTop = buttonArray[findCorrectOptionIndex()].id
                                    }
                                    4 -> {
                                        // Prop 4 disables one other button: an offset of 1 to 3
                                        // from the correct index, wrapped by 4. With the correct
                                        // answer at 2 and offset 3, button 1 is disabled.
                                        val offset = (1..3).random(Random.Default)
                                        buttonArray[(findCorrectOptionIndex() + offset) % 4].isEnabled = false
                                    }
                                }
                                propUsedThisQuestion = true
                                viewShadow.visibility = View.VISIBLE
                                tvPropName.setInnerColor(R.color.global_hint_translucent3)
                                propertyBean.number--
                                tvPropCount.text = propertyBean.number.toString()
                                propView.tag = propertyBean
                                ToastUtils.show(mActivity, "已使用")
                            }
                        }
                    }
                    // Props 1 and 2 need only a remaining count and no shadow; in this class their
                    // flags only affect updatePropStates.
                    if (propCountEnough && !propShadowShow) {
                        when (propertyBean.id) {
                            1, 2 -> {
                                when (propertyBean.id) {
                                    1 -> {
                                        firstPropUsed = true
                                    }
                                    2 -> {
                                        secondPropUsed = true
                                    }
                                }
                                viewShadow.visibility = View.VISIBLE
                                tvPropName.setInnerColor(R.color.global_hint_translucent3)
                                propertyBean.number--
                                tvPropCount.text = propertyBean.number.toString()
                                propView.tag = propertyBean
                                ToastUtils.show(mActivity, "已使用")
                            }
                        }
                    }
                }
            })
            propIndex++
        }
        loadQuestion()
    }

    /**
     * Recomputes every prop's shadow for the new question; enableState true means shadowed. Props
     * 1 and 2 stay usable only for question indexes 0 to 2, while unused and with a count. Props 3
     * and 4 need only a count, and any other id stays usable.
     */
    private fun updatePropStates() {
        findViewById<ImageView>(R.id.iv_correct_hand).visibility = View.GONE
        propUsedThisQuestion = false
        propArray.forEach {
            val propertyBean = it?.tag as PropertyBean
            val viewShadow = it!!.findViewById<View>(R.id.view_shadow)
            val tvPropName = it.findViewById<StrokeTextView>(R.id.tv_prop_name)
            val propCountEnough = propertyBean.number > 0
            val propEnableRule = questionIndex < 3
            val enableState = when (propertyBean.id) {
                1 -> !(propEnableRule && propCountEnough && !firstPropUsed)
                2 -> !(propEnableRule && propCountEnough && !secondPropUsed)
                3, 4 -> !propCountEnough
                else -> false
            }
            viewShadow.visibility = if (enableState) View.VISIBLE else View.GONE
            tvPropName.setInnerColor(if (enableState) R.color.global_hint_translucent3 else R.color.global_hint_translucent2)
        }
    }

    /**
     * Starts the countdown sound by loading the asset; the flag allows one load per countdown.
     */
    private fun playCountDownSound() {
        if (!countDownSoundPlayed) {
            countDownSoundPlayed = true
            SoundUtils.loadSound(this, "audio/answer_count_down.mp3")
        }
    }

    /**
     * Turns the matching option green, limited to the four buttons.
     */
    private fun highlightCorrectAnswer() {
        currentQuestion.options.forEachIndexed { index, optionBean ->
            if (TextUtils.equals(currentQuestion.answer, optionBean.desc) && index in 0..3) {
                buttonArray[index].setBackgroundResource(R.drawable.shape_corner_answer_solid_green2)
            }
        }
    }

    /**
     * Called from both network callbacks; it acts only once both results are stored.
     */
    private fun showBattleResultDialog() {
        if (luckyDrawData != null && battleResult != null) {
            hideLoading()
            DialogManager.show(this, LuckyDrawDialog::class.java, LuckyDrawDialog.createArguments(luckyDrawData!!, battleResult!!))
        }
    }

    /**
     * Hides the question content and slides the text banner in from the left and the image banner
     * in from the right at the same time.
     */
    private fun showLastQuestionNotice() {
        findViewById<ViewGroup>(R.id.cl_audio_container).visibility = View.GONE
        findViewById<TextView>(R.id.tv_text_question_container).visibility = View.GONE
        findViewById<RoundedImageView>(R.id.iv_img_question_container).visibility = View.GONE
        val textSlideAnim = createTranslateAnimator(findViewById<TextView>(R.id.tv_last_question), true)
        val imageSlideAnim = createTranslateAnimator(findViewById<ImageView>(R.id.iv_last_question), false)
        lastNoticeAnim.playTogether(textSlideAnim, imageSlideAnim)
        lastNoticeAnim.start()
        // lastNoticeAnim is reused, and this runs once per match because only one question index
        // is second-to-last.
        lastNoticeAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                questionIndex++
                loadQuestion()
            }
        })
    }

    /**
     * An out-of-range index does nothing. Otherwise it resets the per-question state, and
     * updateScore(false, 0) only refreshes the progress bars.
     */
    private fun loadQuestion() {
        if (questionIndex >= 0 && questionIndex < questions.size) {
            currentQuestion = questions[questionIndex]
            remainingTime = 0L
            findViewById<RoundedImageView>(R.id.iv_mine_flag).visibility = View.GONE
            findViewById<RoundedImageView>(R.id.iv_player_flag).visibility = View.GONE
            // A time of 10000 ms shows as "10s".
            findViewById<TextView>(R.id.tv_time).text =
                String.format("${currentQuestion.time / 1000}s")
            updateScore(false, 0)
            mySelectedIndex = -1
            playerSelectedIndex = -1
            questionPresenter.showQuestion(currentQuestion)
            stopCountDownSound()
            updatePropStates()
        }
    }

    /**
     * Builds the exit confirmation dialog; finish() runs from the callback's onDismiss.
     */
    override fun onBackPressed() {
        val dialog: BaseDialog = ConfirmDialog(this)
        dialog.apply {
            setTitleText("温馨提示")
            setMessageText("退出后你将会输掉该场对局")
            setCancelText("确定退出")
            setConfirmText("继续对战")
            setClickListener(object : DefaultCallback() {
                override fun onDismiss() {
                    super.onDismiss()
                    finish()
                }
            })
        }
        dialog.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_rank_game, null)
        setContentView(view)
        questionPresenter = QuestionPresenter(mActivity, view, this)
        // Above KitKat, sizes the title bar spacer to the status bar height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById<View>(R.id.view_title_bar).layoutParams.height = ProcessUtils.getStatusBarHeight(mActivity)
        }
        initMatch()
    }

    override fun onDestroy() {
        stopCountDownSound()
        // Listeners are removed before cancel, because cancelling an AnimatorSet calls
        // onAnimationEnd, which would advance the index and load a question.
        lastNoticeAnim.removeAllListeners()
        lastNoticeAnim.cancel()
        myScoreAnim.cancel()
        playerScoreAnim.cancel()
        handler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        questionPresenter.cancelAnimations()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Audio questions pause while the activity is not in front and resume in onResume.
        questionPresenter.stopAudio()
    }

    override fun onResume() {
        super.onResume()
        questionPresenter.playAudioQuestion()
    }

    /**
     * The presenter reports that the question is shown, and only then does the countdown start.
     */
    override fun onQuestionReady() {
        startCountDown(currentQuestion.time)
    }

    /**
     * Builds a 2200 ms sequence: slide from off-screen to the centre in 500 ms, hold for 1000 ms,
     * slide off the other side in 500 ms, then wait 200 ms. With left true the view enters from
     * the left and leaves to the right. Half the screen width plus half the view width moves a
     * centred view fully off-screen.
     */
    private fun createTranslateAnimator(animView: View, left: Boolean): Animator {
        animView.visibility = View.VISIBLE
        val animatorSet = AnimatorSet()
        val showTo = DisplayUtil.getScreenWidth(this) / 2F + animView.width / 2F
        val offsetAnim = ObjectAnimator.ofFloat(animView, "translationX", if (left) -showTo else showTo, 0F).apply {
            duration = 500
            interpolator = AccelerateInterpolator()
        }
        val noShowTime = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 1000
        }
        val restoreAnim = ObjectAnimator.ofFloat(animView, "translationX", 0F, if (left) showTo else -showTo).apply {
            duration = 500
            interpolator = AccelerateInterpolator()
        }
        val finishTime = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 200
        }
        animatorSet.playSequentially(
                offsetAnim,
                noShowTime,
                restoreAnim,
                finishTime)
        return animatorSet
    }

    /**
     * @param withMyAnswer    有我自己答案参与，否则只更新机器人作答
     */
    private fun showAnswerResult(withMyAnswer: Boolean) {
        // 显示自己的选择
        if (withMyAnswer) {
            // The chosen button turns green or red by comparing its text with the answer.
            buttonArray[mySelectedIndex].setBackgroundResource(if (TextUtils.equals(currentQuestion.answer, buttonArray[mySelectedIndex].text)) R.drawable.shape_corner_answer_solid_green2 else R.drawable.shape_corner_answer_solid_red2)
            // 如果回答错误，显示正确答案
            if (!TextUtils.equals(currentQuestion.answer, buttonArray[mySelectedIndex].text)) {
                highlightCorrectAnswer()
            }
            // 显示飞机标识
            val flagImg = findViewById<RoundedImageView>(R.id.iv_mine_flag)
            (flagImg.layoutParams as ConstraintLayout.LayoutParams).also {
                it.leftToLeft = buttonArray[mySelectedIndex].id
                it.topToTop = buttonArray[mySelectedIndex].id
                it.bottomToBottom = buttonArray[mySelectedIndex].id
            }
            flagImg.visibility = View.VISIBLE
            // 提交本题作答情况
            val postAnswerBean = PostAnswerBean()
            postAnswerBean.answer = buttonArray[mySelectedIndex].text.toString()
            postAnswerBean.number = currentQuestion.number
            postAnswerBean.question = currentQuestion.id
            postAnswerBean.result = if (TextUtils.equals(currentQuestion.answer, buttonArray[mySelectedIndex].text)) 1 else 0
            // The recorded time is the time used: question time minus the time left.
            postAnswerBean.time = currentQuestion.time - remainingTime
            postMatchInfo.answer.add(postAnswerBean)
            // 计算得分，并回答正确，否则无法计算得分
            if (TextUtils.equals(currentQuestion.answer, buttonArray[mySelectedIndex].text)) {
                // My score is the question score times the share of time left, clamped to
                // 0..score; with 7000 of 10000 ms left and score 100, that is 70, and updateScore
                // then adds 50.
                val mathScore = (remainingTime * currentQuestion.score / currentQuestion.time).toInt()
                updateScore(true, when {
                    mathScore >= 0 -> if (mathScore > currentQuestion.score) currentQuestion.score else mathScore
                    else -> 0
                })
            }
            // 重置手指标志
            findViewById<ImageView>(R.id.iv_correct_hand).visibility = View.GONE
        }
        // 显示NPC的选择
        if ((mySelectedIndex != -1 || remainingTime == 0L) && playerSelectedIndex != -1) {
            buttonArray[playerSelectedIndex].setBackgroundResource(if (currentQuestion.robot_answer!!.result == 1) R.drawable.shape_corner_answer_solid_green2 else R.drawable.shape_corner_answer_solid_red2)
            val flagImg = findViewById<RoundedImageView>(R.id.iv_player_flag)
            (flagImg.layoutParams as ConstraintLayout.LayoutParams).also {
                it.rightToRight = buttonArray[playerSelectedIndex].id
                it.topToTop = buttonArray[playerSelectedIndex].id
                it.bottomToBottom = buttonArray[playerSelectedIndex].id
            }
            flagImg.visibility = View.VISIBLE
            finishRoundWithRobotAnswer()
        }
    }

    /**
     * A score of 0 skips the popup and animation and only refreshes the bars, so correctCount
     * counts only non-zero scores of mine.
     */
    private fun updateScore(isMyScore: Boolean, score: Int) {
        if (score != 0) {
            // 判断当前是不是最后一题，如果是，则+100，否则+50
            val curScore = if (questionIndex == questions.size - 1) score + 100 else score + 50
            if (isMyScore) {
                findViewById<TextView>(R.id.tv_my_increase_score).text = String.format("+$curScore")
                myScoreAnim.start()
                findViewById<IncreaseTextView>(R.id.tv_my_score).animateText(myScore, myScore + curScore, "%s", 1000)
                myScore += curScore
                // The other player's view is set to its current total as plain text.
                findViewById<IncreaseTextView>(R.id.tv_player_score).text = String.format(playerScore.toString())
                correctCount++
            } else {
                findViewById<TextView>(R.id.tv_player_increase_score).text = String.format("+$curScore")
                playerScoreAnim.start()
                findViewById<IncreaseTextView>(R.id.tv_player_score).animateText(playerScore, playerScore + curScore, "%s", 1000)
                playerScore += curScore
                findViewById<IncreaseTextView>(R.id.tv_my_score).text = String.format(myScore.toString())
            }
        }
        findViewById<ProgressBar>(R.id.pb_my_score).max = totalScore
        findViewById<ProgressBar>(R.id.pb_my_score).progress = myScore
        findViewById<ProgressBar>(R.id.pb_player_score).max = totalScore
        findViewById<ProgressBar>(R.id.pb_player_score).progress = playerScore
    }

    /**
     * 开始计时
     */
    private fun startCountDown(time: Long?) {
        // Cancels any earlier timer so only one countdown runs per question.
        countDownTimer?.cancel()
        stopCountDownSound()
        val robotAnswerTimeMills = currentQuestion.robot_answer?.time ?: 0L
            // Ticks every 500 ms over the question's full time.
            countDownTimer = object : CountDownTimer(time!!, 500) {
                override fun onFinish() {
                    stopCountDownSound()
                    findViewById<TextView>(R.id.tv_time).text = String.format("0s")
                    if (mySelectedIndex == -1) {
                        ToastUtils.show(mActivity, "对不起，答题超时")
                    }
                    remainingTime = 0L
                    // At timeout it finds the opponent's option, reveals it and finishes the round
                    // through showAnswerResult(false), then highlights the correct answer.
                    currentQuestion.options.forEachIndexed { index, optionBean ->
                        if (TextUtils.equals(currentQuestion.robot_answer?.answer, optionBean.desc)) {
                            // 对手选择的选项
                            playerSelectedIndex = index
                        }
                    }
                    showAnswerResult(false)
                    highlightCorrectAnswer()
                    // 提交本题作答情况为未作答
                    val postAnswerBean = PostAnswerBean()
                    // The record has an empty answer, result 0 and the full question time.
                    postAnswerBean.answer = ""
                    postAnswerBean.number = currentQuestion.number
                    postAnswerBean.question = currentQuestion.id
                    postAnswerBean.result = 0
                    postAnswerBean.time = currentQuestion.time
                    postMatchInfo.answer.add(postAnswerBean)
                }

                override fun onTick(millisUntilFinished: Long) {
                    remainingTime = millisUntilFinished
                    // Rounds up for display: 9500 ms shows "10s" and 500 ms shows "1s".
                    findViewById<TextView>(R.id.tv_time).text = String.format("${millisUntilFinished / 1000 + 1}s")
                    // 已用时间达到机器人作答时间且自己已作答时，显示机器人的选择
                    val passed = time!! - remainingTime
                    if (passed >= robotAnswerTimeMills && (playerSelectedIndex == -1 && mySelectedIndex != -1)) {
                        currentQuestion.options.forEachIndexed { index, optionBean ->
                            if (TextUtils.equals(currentQuestion.robot_answer?.answer, optionBean.desc)) {
                                // 对手选择的选项
                                playerSelectedIndex = index
                            }
                        }
                        showAnswerResult(false)
                    }
                    // 剩余时间不超过3.6秒时播放倒计时音效
                    if (millisUntilFinished <= 3600) {
                        playCountDownSound()
                    }
                }
            }
        countDownTimer?.start()
    }

    //答题回调
    override fun onChoiceSelected(choiceView: TextView, index: Int, isCorrect: Boolean) {
        // 如果当前没有答题并且剩余时间不为空，则答题
        if (mySelectedIndex == -1 && remainingTime > 0L) {
            stopCountDownSound()
            mySelectedIndex = index
            showAnswerResult(true)
        }
    }

    /**
     * This screen uses no base-class title bar.
     */
    override fun hasTitleBar(): Boolean = false
}
