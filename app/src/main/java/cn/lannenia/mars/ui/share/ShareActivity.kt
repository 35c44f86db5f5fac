/*
 * Builds a shareable card from a random saved quiz question plus a QR code, captures it as an
 * image and hands the image to a share call. onCreate runs these steps in order and ends with
 * RESULT_CANCELED when one fails: WeChat is unavailable, no question list is stored, the question
 * has no options, or an exception is thrown while the card is filled. The capture is posted to
 * mainHandler, and the saved file arrives through a LiveData from ScreenshotShareViewModel. A
 * non-null file is shared, a ShareCompleteEvent is posted and the result is RESULT_OK.
 */
package cn.lannenia.mars.ui.share

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.info.UserLiveData
import app.screenshot.ShareCompleteEvent
import app.screenshot.ScreenshotShareViewModel
import app.util2.QrCodeUtils
import app.util2.ShareUtils
import app.util2.ViewCaptureUtils
import app.util.DisplayUtil
import app.util.KvStore
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.QuestionBean
import cn.lannenia.mars.bean.config.QuestionList
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.EventBus

@Route(path = "/me/share")
class ShareActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!ShareUtils.isWeChatAvailable(this)) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        val data = KvStore.getParcelable("share_question", QuestionList::class.java)
        // True when data is null, its question_list is null or the list is empty, because the
        // safe-call chain yields null in the first two cases.
        if (data?.question_list?.isEmpty() != false) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        setContentView(R.layout.activity_share)

        val bean: QuestionBean? = data!!.question_list.random()
        val textQuestion = findViewById<TextView>(R.id.tv_text_question_container)
        textQuestion.text = bean?.content

        val options = bean?.options
        if (options == null || options.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // Exactly four answer rows are filled by index. A question with one to three options
        // throws IndexOutOfBoundsException here, which the catch below turns into a cancelled
        // result.
        try {
            val answer1 = findViewById<TextView>(R.id.tv_answer1)
            answer1.text = "" + options[0].seq + "." + options[0].desc

            val answer2 = findViewById<TextView>(R.id.tv_answer2)
            answer2.text = "" + options[1].seq + "." + options[1].desc

            val answer3 = findViewById<TextView>(R.id.tv_answer3)
            answer3.text = "" + options[2].seq + "." + options[2].desc

            val answer4 = findViewById<TextView>(R.id.tv_answer4)
            answer4.text = "" + options[3].seq + "." + options[3].desc

            val qrCodeSize = DisplayUtil.dpToPx(this, 90f)
            // The QR content is share_url followed directly by the user's open uid, drawn black on
            // white at 90dp by 90dp.
            findViewById<RoundedImageView>(R.id.qr_code).setImageBitmap(
                QrCodeUtils.createQrCode(
                    "${data.share_url}${UserLiveData.getOpenUid()}", qrCodeSize, qrCodeSize, "UTF-8", "L", "0", Color.BLACK, Color.WHITE
                )
            )

            // Posting defers the capture so it runs after onCreate returns rather than inside it.
            // The card is rendered at 380dp by 540dp.
            mainHandler.post {
                val bitmap = ViewCaptureUtils.captureView(
                    findViewById<ConstraintLayout>(R.id.view_share_content), DisplayUtil.dpToPx(this, 380f), DisplayUtil.dpToPx(this, 540f)
                )
                val viewModel = ViewModelProvider(this).get(ScreenshotShareViewModel::class.java)
                viewModel.saveScreenshot(bitmap).observe(this, Observer { file ->
                    if (file != null) {
                        ShareUtils.shareImageViaApi(this, file)
                        EventBus.getDefault().post(ShareCompleteEvent())
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                })
            }

        } catch (e: Exception) {
            e.printStackTrace()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Left empty, so Back cannot close the card while the capture and share are still running.
     */
    override fun onBackPressed() {
    }

    /**
     * This is a property initializer, so the handler exists before onCreate runs even though it is
     * declared below it.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    companion object {

        // Starts the card for a result. The caller receives RESULT_OK or RESULT_CANCELED under
        // requestCode, which is 1000 unless another value is passed.
        fun startForResult(context: Activity, requestCode: Int = 1000) {
            val intent = Intent(context, ShareActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
