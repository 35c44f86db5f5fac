/*
 * Runs one quiz question screen. showQuestion resets the four answer views, the audio player and
 * the question containers, then branches on the question type to show text, image or audio
 * content. Each branch either slides the content in through a shared AnimatorSet that then fades
 * the answers in one after another, or reveals everything at once. Both paths end by calling
 * onQuestionReady and setting answerable, which gates answer taps. A tap compares the tapped label
 * with the answer, reports the result to the listener and plays feedback, while cancelAnimations
 * stops the animators and releases the audio player.
 */
package app.quiz.question

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.util.DisplayUtil
import app.util2.SoundUtils
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.QuestionBean
import com.devbrackets.android.exomedia.AudioPlayer
import com.devbrackets.android.exomedia.listener.OnPreparedListener

/**
 * Views are looked up once from rootView in init. The listener receives the readiness callback and
 * each chosen answer.
 */
class QuestionPresenter(context: Context, private val rootView: View, val listener: AnswerChoiceListener) {
    var context = context
    /**
     * False from the start of showQuestion until the slide-and-fade sequence ends or
     * revealQuestion runs. Click handlers ignore taps while it is false.
     */
    private var answerable: Boolean = false
    var textQuestionView: TextView? = null
    var titleView: TextView? = null
    var audioContainer: View? = null
    var ringtoneView: View? = null
    var question: QuestionBean? = null
    /**
     * Holds the four choice views in slot order. Slot i shows question.options[i], and i is passed
     * as the choice index to onChoiceSelected.
     */
    var answerViews: Array<TextView?>
    lateinit var rotateAnimator: ObjectAnimator
    lateinit var slideAnimator: ObjectAnimator
    lateinit var fadeAnimator1: ObjectAnimator
    lateinit var fadeAnimator2: ObjectAnimator
    lateinit var fadeAnimator3: ObjectAnimator
    lateinit var fadeAnimator4: ObjectAnimator
    lateinit var animatorSet: AnimatorSet
    lateinit var audioPlayer: AudioPlayer

    init {
        textQuestionView = rootView.findViewById(R.id.tv_text_question_container)
        titleView = rootView.findViewById(R.id.tv_question)
        audioContainer = rootView.findViewById(R.id.cl_audio_container)
        ringtoneView = rootView.findViewById(R.id.tv_set_ringtone)

        val polygonImg = rootView.findViewById<ImageView>(R.id.img_polygon)
        val txtChoice1 = rootView.findViewById<TextView>(R.id.tv_answer1)
        val txtChoice2 = rootView.findViewById<TextView>(R.id.tv_answer2)
        val txtChoice3 = rootView.findViewById<TextView>(R.id.tv_answer3)
        val txtChoice4 = rootView.findViewById<TextView>(R.id.tv_answer4)
        answerViews = arrayOf(txtChoice1, txtChoice2, txtChoice3, txtChoice4)
        // Spins the polygon a full turn every 3000 ms with no end. It is started only for audio
        // questions and cancelled in showQuestion and cancelAnimations.
        rotateAnimator = ObjectAnimator.ofFloat(polygonImg, "rotation", 0F, 360F).apply {
            interpolator = LinearInterpolator()
            duration = 3000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
        // Has no target or values yet; slideInQuestion sets both before each run.
        slideAnimator = ObjectAnimator().apply {
            duration = 600
            repeatCount = 0
            propertyName = "translationX"
            interpolator = DecelerateInterpolator()
        }
        fadeAnimator1 = ObjectAnimator.ofFloat(txtChoice1, "alpha", 0F, 1F).apply {
            duration = 125
            repeatCount = 0
        }
        fadeAnimator2 = ObjectAnimator.ofFloat(txtChoice2, "alpha", 0F, 1F).apply {
            duration = 125
            repeatCount = 0
        }
        fadeAnimator3 = ObjectAnimator.ofFloat(txtChoice3, "alpha", 0F, 1F).apply {
            duration = 125
            repeatCount = 0
        }
        fadeAnimator4 = ObjectAnimator.ofFloat(txtChoice4, "alpha", 0F, 1F).apply {
            duration = 125
            repeatCount = 0
        }
        // Runs the 600 ms slide and then four 125 ms fades, so answering opens about 1100 ms after
        // the start.
        animatorSet = AnimatorSet().apply {
            playSequentially(slideAnimator, fadeAnimator1, fadeAnimator2, fadeAnimator3, fadeAnimator4)
            addListener(object : AnimatorListenerAdapter() {
                // Android also calls this after cancel(). cancelAnimations therefore drops
                // listeners first and adds them back after.
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    listener.onQuestionReady()
                    answerable = true
                }
            })
        }
        initAudioPlayer()
    }

    fun showTextQuestion(isSlide: Boolean) {
        textQuestionView?.visibility = View.VISIBLE
        textQuestionView?.text = question?.content
        if (isSlide) {
            slideInQuestion(textQuestionView)
        } else {
            revealQuestion(textQuestionView)
        }
    }

    fun playFeedback(isTrue: Boolean) {
        SoundUtils.loadSound(context, if (isTrue) "audio/answer_correct.wav" else "audio/answer_incorrect.wav")
        if (!isTrue) {
            // Only a wrong answer vibrates, for 400 ms; a correct one only plays its sound.
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(400)
        }
    }

    fun initAudioPlayer() {
        audioPlayer = AudioPlayer(context)
        audioPlayer.setRepeatMode(2)
        audioPlayer.setOnPreparedListener(object : OnPreparedListener {
            override fun onPrepared() {
                // Checks the current question when preparation finishes, so a source that becomes
                // ready after a switch to a non-audio question does not start.
                if (question?.type == "AUDIO") {
                    audioPlayer.start()
                }
            }
        })
    }

    fun showImageQuestion(isSlide: Boolean) {
        val imageQuestionView = rootView.findViewById<RoundedImageView>(R.id.iv_img_question_container)
        imageQuestionView.visibility = View.VISIBLE
        imageQuestionView.loadImage(question?.url, R.drawable.ic_placeholder)
        if (isSlide) {
            slideInQuestion(imageQuestionView)
        } else {
            revealQuestion(imageQuestionView)
        }
    }

    fun cancelAnimations() {
        rotateAnimator.cancel()
        audioPlayer.release()

        slideAnimator.cancel()
        fadeAnimator1.cancel()
        fadeAnimator2.cancel()
        fadeAnimator3.cancel()
        fadeAnimator4.cancel()
        // Must precede cancel(). Otherwise the end callback fires and marks the old question
        // answerable. The end callback is added back afterwards for the next question.
        val endListeners = ArrayList(animatorSet.listeners.orEmpty())
        animatorSet.removeAllListeners()
        animatorSet.cancel()
        endListeners.forEach { animatorSet.addListener(it) }
    }

    fun showQuestion(question: QuestionBean?, isSlide: Boolean = true) {
        // Cleared first, so taps on the old answers during the reset are ignored.
        answerable = false
        this.question = question
        audioPlayer.pause()
        audioPlayer.reset()
        textQuestionView?.text=""
        titleView?.text=""
        // Zero alpha hides every answer until the fades or revealQuestion bring them back.
        answerViews[0]?.alpha = 0f
        answerViews[1]?.alpha = 0f
        answerViews[2]?.alpha = 0f
        answerViews[3]?.alpha = 0f
        for (i in answerViews.indices) {
            val view = answerViews[i]
            // A slot is used only when the options list reaches its index and that option's desc
            // is non-empty. For example, with 3 options slot 3 becomes INVISIBLE and keeps its
            // layout space. question!! throws when showQuestion gets null.
            if (i < question!!.options.size && !TextUtils.isEmpty(question.options[i]?.desc) && view != null) {
                view.setBackgroundResource(R.drawable.bg_selector_gradient_blue)
                view.setOnClickListener(View.OnClickListener {
                    if (!answerable) return@OnClickListener
                    stopAudio()

                    val answerText = view.text
                    // Correctness is an exact text match between the view's label and
                    // question.answer, so the answer must equal one option's desc.
                    val isTrue = TextUtils.equals(answerText, question.answer)
                    listener.onChoiceSelected(view, i, isTrue)
                    playFeedback(isTrue)
                })
                view.visibility = View.VISIBLE
            } else {
                view?.visibility = View.INVISIBLE
            }
            view?.isEnabled = true
        }
        rootView.findViewById<ViewGroup>(R.id.cl_audio_container).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_text_question_container).visibility = View.GONE
        rootView.findViewById<RoundedImageView>(R.id.iv_img_question_container).visibility = View.GONE
        // Stops the spin left over from an earlier audio question; showAudioQuestion starts it
        // again when needed.
        rotateAnimator.cancel()
        for (i in answerViews.indices) {
            val view = answerViews[i]
            // Labels are set in this second pass using the same slot rule as above, so hidden
            // slots keep their old text.
            if (i < question!!.options.size && !TextUtils.isEmpty(question.options[i]?.desc) && view != null) {
                view.text = question.options[i]?.desc
            }
        }
        // For any other type nothing is shown and answerable stays false, so no tap is accepted.
        when (question?.type) {
            "TEXT" -> showTextQuestion(isSlide)
            "AUDIO" -> showAudioQuestion(isSlide)
            "IMAGE" -> showImageQuestion(isSlide)
        }
    }

    fun stopAudio() {
        audioPlayer.pause()
    }

    fun showAudioQuestion(isSlide: Boolean) {
        // The ringtone view is shown only when the question carries a non-empty ringtone_id.
        ringtoneView?.visibility = if (TextUtils.isEmpty(question?.ringtone_id)) View.GONE else View.VISIBLE
        // Playback is started by the onPrepared listener from initAudioPlayer, not here.
        audioPlayer.setDataSource(Uri.parse(question?.url))
        audioContainer?.visibility = View.VISIBLE
        rotateAnimator.start()
        if (isSlide)
            slideInQuestion(audioContainer)
        else
            revealQuestion(audioContainer)
    }

    /**
     * Lets playback be restarted for audio questions only, for example after stopAudio paused it
     * on a tap.
     */
    fun playAudioQuestion() {
        if (question?.type == "AUDIO") {
            audioPlayer.start()
        }
    }

    fun slideInQuestion(view: View?) {
        // Start offset is 90% of the screen width minus 15 dp. For example, on a 1080 px screen at
        // density 3 this gives 972 - 45 = 927, so the view slides from -927 px to 0.
        val width = (DisplayUtil.getScreenWidth(context).toFloat() * 0.9f) - DisplayUtil.dpToPx(context, 15.0f)
        slideAnimator.setFloatValues(-width, 0f)
        slideAnimator.setTarget(view)
        // The title is set only when the slide ends, so it appears after the content has arrived.
        slideAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                titleView?.text = question?.title
            }
        })
        // Starting the set runs the slide and then the fades, and the set's end listener opens
        // answering.
        animatorSet.start()
    }

    /**
     * The non-animated path moves the view to its resting position, shows the title and all
     * answers at full alpha, and opens answering at once. This matches the state the animated
     * sequence leaves behind.
     */
    fun revealQuestion(view: View?) {
        view?.translationX = 0f
        titleView?.text = question?.title
        answerViews[0]?.alpha = 1f
        answerViews[1]?.alpha = 1f
        answerViews[2]?.alpha = 1f
        answerViews[3]?.alpha = 1f
        listener.onQuestionReady()
        answerable = true
    }
}
