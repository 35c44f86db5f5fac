/*
 * Shows a centered award notice that cannot be cancelled. It displays a grade icon, a title and
 * optional rank, a description, and gold and chip awards taken from the PopAwardNoticeBean in the
 * arguments. The notice type picks which header views change and which code the button click logs.
 * A status of 0 turns the button into a claim: it asks HomeViewModel for the award and closes once
 * the returned LiveData emits, showing a toast on failure. Any other status makes the button
 * simply close the dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.ViewTracker
import app.core.util.dialog.BaseDialogFragment
import app.home.HomeViewModel
import f.b.c.toast.ToastUtils
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.home.PopAwardNoticeBean
import cn.lannenia.mars.view.AnimImageView
import cn.lannenia.mars.view.StrokeTextView

class PopAwardNoticeDialog : BaseDialogFragment() {

    private var noticeBean: PopAwardNoticeBean? = null

    companion object {
        fun createArguments(data: PopAwardNoticeBean): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("notice", data)
            return bundle
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, the notice is null and every read below uses a safe call, so the
        // views are given null values.
        noticeBean = arguments?.getParcelable("notice")
        requireView().findViewById<AnimImageView>(R.id.iv_top_bg).load(noticeBean?.grade_icon)
        // The type sets the header views and the click code. For example, "WEEK_AWARD" with rank 3
        // shows "No.3" and logs -34, while "GRADE_RISE" hides the rank and logs -35. Any other
        // type leaves the title and rank views as the layout defines them and logs 0.
        val logCode = when (noticeBean?.type) {
            "DAY_AWARD", "WEEK_AWARD" -> {
                requireView().findViewById<TextView>(R.id.tv_group_desc).text = noticeBean?.title
                requireView().findViewById<StrokeTextView>(R.id.tv_rank).visibility = View.VISIBLE
                requireView().findViewById<StrokeTextView>(R.id.tv_rank).text = "No.${noticeBean?.rank}"
                -34
            }
            "GRADE_RISE" -> {
                requireView().findViewById<TextView>(R.id.tv_group_desc).text = noticeBean?.title
                requireView().findViewById<StrokeTextView>(R.id.tv_rank).visibility = View.GONE
                -35
            }
            else -> 0
        }
        requireView().findViewById<TextView>(R.id.tv_notice).text = noticeBean?.desc
        requireView().findViewById<RoundedImageView>(R.id.iv_left_icon).load(noticeBean?.gold_icon)
        requireView().findViewById<TextView>(R.id.tv_left_award).text = noticeBean?.gold_award
        requireView().findViewById<RoundedImageView>(R.id.iv_right_icon).load(noticeBean?.chip_icon)
        requireView().findViewById<TextView>(R.id.tv_right_award).text = noticeBean?.chip_award
        // Status 0 labels the button as the claim action; any other status, or a null notice,
        // labels it as close.
        if (noticeBean?.status == 0) {
            requireView().findViewById<TextView>(R.id.tv_dismiss).text = getString(R.string.go_accommodation_scheme1)
        } else {
            requireView().findViewById<TextView>(R.id.tv_dismiss).text = getString(R.string.close)
        }
        requireView().findViewById<TextView>(R.id.tv_dismiss).setOnClickListener {
            ViewTracker.logClickDefault(context, logCode, 1)
            // Disabling the button stops repeated clicks while the claim is pending, so loadAward
            // is not started twice.
            requireView().findViewById<TextView>(R.id.tv_dismiss).isEnabled = false
            //领取奖励
            if (noticeBean != null && noticeBean!!.status == 0) {
                // The view model is scoped to the host activity, which must be attached here. The
                // observer uses the dialog as its lifecycle owner, and each emission dismisses the
                // dialog; a false value shows a failure toast first.
                val viewModel = ViewModelProvider(activity!!).get(HomeViewModel::class.java)
                viewModel.loadAward(noticeBean!!.type)
                        .observe(this@PopAwardNoticeDialog, Observer {
                            if (!it) {
                                ToastUtils.show(context, "领取失败")
                            }
                            dismiss()
                        })
            } else {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.setWindowAttributes(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pop_award_notice_layout, container, false)
    }
}
