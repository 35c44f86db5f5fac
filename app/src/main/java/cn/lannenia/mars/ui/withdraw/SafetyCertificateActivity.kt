/*
 * Shows a WeChat-binding and identity-verification screen, driven by the UserBindInfo passed in
 * the "bind_info" intent extra. If WeChat is already bound, the screen shows that state; if not,
 * the bind button calls startWeChatAuth and the result comes back through handleAuthResult. If the
 * ID card is already bound, the fields are filled in masked and locked. Otherwise text watchers
 * keep the confirm button's enabled state in step with both fields, and ConfirmClickListener sends
 * the name and ID through WithDrawViewModel.bindAccount, then observes the LiveData it returns.
 */
package cn.lannenia.mars.ui.withdraw

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.UserBindInfo
import app.quiz.RequestResult
import app.ui.main.tintBackground
import f.b.c.toast.ToastUtils

/**安全认证页面*/

class SafetyCertificateActivity:BindWXActivity() {


    /**
     * Enabled only when both the name and ID fields are non-empty; it runs once at setup, so the
     * button starts disabled for empty fields, and again after each edit in either field.
     */
    private fun updateConfirmEnabled() {
        val tvConfirm:TextView = findViewById(R.id.tv_confirm)
        tvConfirm.isEnabled = !findViewById<EditText>(R.id.et_name).text.isNullOrEmpty() && !findViewById<EditText>(R.id.et_id_card).text.isNullOrEmpty()
    }

    /**
     * INVISIBLE rather than GONE hides the bind button but keeps its layout space.
     */
    private fun showBoundState(wxNickName:String){
        findViewById<TextView>(R.id.tv_bind_title).text = "已绑定$wxNickName"
        findViewById<TextView>(R.id.tv_button_bind).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_bind_desc).text = "提现申请提交之后，微信将通过商家付款的方式打款到你的“微信零钱”"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safety_certificate)
        findViewById<TextView>(R.id.tv_title).text = "安全认证"
        val back = findViewById<View>(R.id.ivLeftIcon)
        back.tintBackground()
        back.setOnClickListener { finish() }
        // If the extra is missing, both checks below fall through to their unbound branches.
        val bindInfo = intent.getParcelableExtra<UserBindInfo>("bind_info")
        if(bindInfo!=null&&bindInfo.bindWx()){
            showBoundState(bindInfo.wx_nick_name)
        }else{
            findViewById<TextView>(R.id.tv_button_bind).setOnClickListener { startWeChatAuth() }
        }


        // Worked example: for an 18-character ID, substring(4, 14) is swapped for ten asterisks,
        // so only the first 4 and last 4 characters stay visible.
        if (bindInfo!=null&&bindInfo.bindIDCard()){
            // Mask the middle part of the ID card number
            fillUserInfo(bindInfo.real_name, bindInfo.id_card.replace(bindInfo.id_card.substring(4, bindInfo.id_card.length - 4), "**********"))
        }else{


            updateConfirmEnabled()
            // Only onTextChanged does work in these watchers; the other two callbacks are required
            // by the interface.
            findViewById<EditText>(R.id.et_id_card).addTextChangedListener(object: TextWatcher{
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateConfirmEnabled()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
            findViewById<EditText>(R.id.et_name).addTextChangedListener(object: TextWatcher{
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateConfirmEnabled()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // NO OP
                }

                override fun afterTextChanged(s: Editable?) {
                    // NO OP
                }
            })
            // The confirm listener is attached only in this branch; in the bound branch
            // fillUserInfo hides the button.
            findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this,bindInfo))

        }
    }



    /**
     * Used both for an already-bound ID and after a successful bind; the fields end up read-only
     * and the confirm button is GONE.
     */
    private fun fillUserInfo(name:String,idCard:String){
        findViewById<EditText>(R.id.et_name).setText(name)
        findViewById<EditText>(R.id.et_id_card).setText(idCard)
        setInputEnabled(findViewById<EditText>(R.id.et_name),false)
        setInputEnabled(findViewById<EditText>(R.id.et_id_card),false)
        findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
    }

    /**
     * isEnabled is left untouched, so the field is not disabled; it just cannot take focus, taps
     * or long presses.
     */
    private fun setInputEnabled(et:EditText,enable:Boolean){
        et.isFocusable = enable
        et.isFocusableInTouchMode = enable
        et.isClickable = enable
        et.isLongClickable = enable
    }

    /**
     * On success the WeChat section switches to the bound state and RESULT_OK is set; on failure
     * the message is shown and RESULT_CANCELED is set. A later setResult from the confirm flow
     * replaces this code.
     */
    override fun handleAuthResult(wxName: String, result: RequestResult<String>) {
        if (result.success){
            showBoundState(wxName)
            setResult(Activity.RESULT_OK)
        }else{
            ToastUtils.show(this,result.message)
            setResult(Activity.RESULT_CANCELED)
        }
    }

    class ConfirmClickListener(private val activity:SafetyCertificateActivity,private val userBindInfo: UserBindInfo?): View.OnClickListener{

        override fun onClick(view: View) {
            // Blocks repeat taps while the request is pending; each early return and the failure
            // path restore clickability.
            view.isClickable = false
            val name = activity.findViewById<EditText>(R.id.et_name).text
            if (name.isNullOrEmpty()){
                ToastUtils.show(activity,"请输入姓名")
                view.isClickable = true
                return
            }
            val idCard = activity.findViewById<EditText>(R.id.et_id_card).text
            if (idCard.isNullOrEmpty()){
                ToastUtils.show(activity,"请输入身份证")
                view.isClickable = true
                return
            }


            // Each click attaches a new observer to the LiveData returned by bindAccount;
            // ViewModelProvider scoped to the activity returns the same view model instance each
            // time.
            ViewModelProvider(activity).get(WithDrawViewModel::class.java).bindAccount(activity,activity.findViewById<EditText>(R.id.et_id_card).text.toString(),activity.findViewById<EditText>(R.id.et_name).text.toString()).observe(activity ,BindResultObserver(view))

        }

        /**
         * Declared inner so it can reach the outer listener's activity; it keeps the tapped view
         * so it can re-enable it on failure.
         */
        inner class BindResultObserver (private val view: View): Observer<RequestResult<String>> {
            override fun onChanged(t: RequestResult<String>?) {
                if (t!!.success){
                    ToastUtils.show(activity,"身份认证成功")
                    // What the user entered: the info the screen was opened with predates the binding.
                    activity.fillUserInfo(activity.findViewById<EditText>(R.id.et_name).text.toString(),activity.findViewById<EditText>(R.id.et_id_card).text.toString())
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }else{



                    view.isClickable = true
                    ToastUtils.show(activity,t.message)
                }
            }

        }
    }

}
