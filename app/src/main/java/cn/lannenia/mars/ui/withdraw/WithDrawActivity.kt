/*
 * Shows a withdrawal screen: the coin balance and its cash value, a certification row, a
 * selectable product list and a withdraw button that either submits the chosen product or explains
 * why it cannot be withdrawn yet. Each onResume reloads the data through WithDrawViewModel, clears
 * the selection and disables the button. WithDrawObserver then fills the views and installs a
 * fresh ProductAdapter. Tapping an item enables the button. A successful purchase in
 * PurchaseObserver shows a phone-check dialog and reloads, which resets the selection again.
 */
package cn.lannenia.mars.ui.withdraw

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.JsonBuilder
import app.analytics.EventSender
import app.analytics.ViewTracker
import f.b.c.toast.ToastUtils
import app.quiz.RequestResult
import app.api.Endpoints
import app.dialog.ConfirmDialog
import app.dialog.DefaultCallback
import app.info.UserLiveData
import app.wallet.PhoneCheckDialog
import app.ui.main.tintBackground
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.mars.R
import cn.lannenia.mars.WebViewActivity
import cn.lannenia.mars.bean.ProductsBean
import cn.lannenia.mars.bean.WithDraw
import cn.lannenia.mars.dialog.BaseDialog
import cn.lannenia.mars.game.RankMatchingActivity
import cn.lannenia.mars.game.SingleModeActivity
import cn.lannenia.mars.view.StrokeTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import org.json.JSONObject

@Route(path = "/wallet/phone_check/with_draw")
class WithDrawActivity : BaseActivity(), OnItemClickListener {
    /**
     * Latest loaded data. It stays null until the first load arrives, and is read by the
     * certification click and the status dialog to pass on user_info.
     */
    private var withDraw: WithDraw? = null
    /**
     * The product picked in the list. It is null after every reload, and the withdraw button is
     * disabled while it is null.
     */
    private var selectedProduct: ProductsBean? = null

    /**
     * Supplies fixed statistics parameters for the screen, built by EventSender from constant
     * arguments.
     */
    override fun getStatisticsParams(): JSONObject {
        return EventSender.buildContentJson(-1, 2, "", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)

        val closeImg = findViewById<ImageView>(R.id.view_close)
        closeImg.tintBackground()
        val withdrawGroup = findViewById<FrameLayout>(R.id.group_withdraw)
        withdrawGroup.tintBackground()
        val weixinLay = findViewById<LinearLayout>(R.id.weixin_view)
        weixinLay.tintBackground()

        // 返回
        findViewById<ImageView>(R.id.view_close).setOnClickListener {
            finish()
        }
        // One intent is shared by the coin label, count and cash-value views, so all three open
        // the coin record screen.
        val intent = Intent(this, CoinRecordActivity::class.java)
        // 金币流水
        val tvMyCoin = findViewById<StrokeTextView>(R.id.tv_my_coin)
        tvMyCoin.setOnClickListener {
            startActivity(intent)
        }
        findViewById<StrokeTextView>(R.id.tv_my_coin_count).setOnClickListener { startActivity(intent) }
        findViewById<TextView>(R.id.tv_my_coin_rmb).setOnClickListener { startActivity(intent) }
        findViewById<FrameLayout>(R.id.group_withdraw).setOnClickListener {
            WebViewActivity.start(this, Endpoints.H5Pages.withdrawPage)
        }

        // 认证
        findViewById<LinearLayout>(R.id.weixin_view).setOnClickListener {
            val certifiedIntent = Intent(this, SafetyCertificateActivity::class.java)
            if (withDraw?.user_info != null) {
                // The bind info is only attached when it was loaded. Before the first load the
                // certification screen opens without it.
                certifiedIntent.putExtra("bind_info", withDraw!!.user_info)
            }
            startActivity(certifiedIntent)
            ViewTracker.logClickDefault(this, -12, 2)
        }
        val bindLayout = findViewById<LinearLayout>(R.id.weixin_view)
        // This comes after setOnClickListener, because setting a listener makes the view
        // clickable. The row stays inert until bindWithDraw turns clicks back on.
        bindLayout.isClickable = false

        val withdrawBtn = findViewById<TextView>(R.id.tv_withdraw)
        // Stays disabled until onItemClick selects a product. Setting the listener below does not
        // re-enable it.
        withdrawBtn.isEnabled = false
        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener {
            val current = selectedProduct
            if (current != null) {
                if (current.isWithDraw) {
                    // Blocks repeat taps while the request runs. PurchaseObserver makes the button
                    // clickable again when any result arrives.
                    it.isClickable = false
                    val viewModel = ViewModelProvider(this).get(WithDrawViewModel::class.java)
                    viewModel.loadProductById(this, current.id).observe(this, PurchaseObserver())
                } else {
                    // Products that are not withdrawable show a dialog explaining the unmet
                    // condition, with a shortcut to the matching screen.
                    showStatusDialog(current.desc, current.status)
                }
                // 打点
                val json = JsonBuilder.create()
                        .put("limit", current.face_price)
                // The status code is logged whether or not a withdrawal was attempted. For
                // example, SINGLE_CONDITION logs status 2. Any status not listed leaves the key
                // out and logs only the limit.
                when (current.status) {
                    "GRADE_CONDITION" -> {
                        json.put("status", 1)
                    }
                    "SINGLE_CONDITION" -> {
                        json.put("status", 2)
                    }
                    "SIGN_IN_CONDITION" -> {
                        json.put("status", 3)
                    }
                    "USER_INFO_NOT_ENOUGH" -> {
                        json.put("status", 4)
                    }
                    else -> {}
                }
                ViewTracker.logClick(this, -11, 2, "", json.json.toString(), "")
            }
        }
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * Reloading on every resume refreshes the balance and certification state, for example after
     * returning from the binding or certification screens.
     */
    override fun onResume() {
        super.onResume()
        observeWithDraw()
    }

    /**
     * Keeps at most one product marked as selected. The new item is set first, then the old item
     * is cleared if it is still in the adapter's data.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val productsBean = adapter.getItem(position) as? ProductsBean
        if (productsBean != null) {
            // Tapping the already selected product does nothing, since the match uses equals.
            if (productsBean == selectedProduct) {
                return
            }
            productsBean.selected = true
            // The payload makes convertPayloads only refresh the selected state instead of
            // rebinding the whole row.
            adapter.notifyItemChanged(position, SELECTED_STATUS)

            val old = selectedProduct
            if (old != null && old != productsBean) {
                val list = adapter.data
                // If the old product is no longer in this adapter's list, its flag is left
                // untouched and no row is refreshed.
                val oldPosition = list.indexOf(selectedProduct)
                if (oldPosition != -1) {
                    selectedProduct!!.selected = false
                    adapter.notifyItemChanged(oldPosition, SELECTED_STATUS)
                }
            }
            selectedProduct = productsBean

            val withDrawBt = findViewById<TextView>(R.id.tv_withdraw)
            withDrawBt.isEnabled = true

            if (TextUtils.equals("SEASON", "ONLINE_EARNING")) {
                val conditionList = productsBean.conditions
                if (conditionList != null && conditionList.isNotEmpty()) {
                    val stringBuilder = StringBuilder()
                    for (condition in conditionList) {
                        stringBuilder.append(condition).append("\n")
                    }
                    val withDrawRule = findViewById<TextView>(R.id.tv_withdraw_rule)
                    withDrawRule.text = stringBuilder
                }
            }
            // Products with NEW_USER_AUTHORITY status hide the certification row. Any other
            // selection shows it again.
            if (TextUtils.equals(productsBean.status, "NEW_USER_AUTHORITY")) {
                findViewById<LinearLayout>(R.id.weixin_view).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.weixin_view).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Clearing the selection and disabling the button before loading keeps a stale product from
     * being submitted against the new list.
     */
    private fun observeWithDraw() {
        selectedProduct = null
        findViewById<TextView>(R.id.tv_withdraw).isEnabled = false
        val viewModel = ViewModelProvider(this).get(WithDrawViewModel::class.java)
        viewModel.loadWithDraw(this).observe(this, WithDrawObserver())
    }

    /**
     * Picks the dialog's target screen and button texts from the status. Unknown or null statuses
     * get a single confirm button and no navigation. An empty desc falls back to a default
     * message.
     */
    private fun showStatusDialog(desc: CharSequence?, status: String?) {
        var intent: Intent? = null
        var showCancel = false
        var cancel = "知道了"
        var confirm = "知道了"
        when (status) {
            "USER_INFO_NOT_ENOUGH" -> {
                intent = Intent()
                val dialogConfirm: String
                val user = withDraw?.user_info
                // A null user_info goes to the else branch, so it leads to the certification
                // screen rather than WeChat binding.
                if (user != null && !user.bindWx()) {
                    intent.setClass(this, BindWXActivity::class.java)
                    dialogConfirm = "去绑定"
                } else {
                    intent.setClass(this, SafetyCertificateActivity::class.java)
                    if (withDraw?.user_info != null) {
                        intent.putExtra("bind_info", withDraw!!.user_info)
                    }
                    dialogConfirm = "去绑定"
                }
                showCancel = true
                confirm = dialogConfirm
            }
            "GRADE_CONDITION", "RANK_CONDITION" -> {
                intent = Intent(this, RankMatchingActivity::class.java)
                showCancel = true
                confirm = "去排位"
            }
            "SINGLE_CONDITION" -> {
                intent = Intent(this, SingleModeActivity::class.java)
                showCancel = true
                confirm = "去答题"
            }
        }
        val dialogBuilder: BaseDialog = ConfirmDialog(this)
        dialogBuilder.setTitleText("温馨提示").setMessageText(if (TextUtils.isEmpty(desc)) "没有满足条件不能提现" else desc)
                .setCancelVisible(showCancel).setCancelText(if (showCancel) cancel else "")
                .setConfirmText(confirm).setClickListener(object : DefaultCallback() {
                    override fun handleEvent() {
                        super.handleEvent()
                        // Confirming only navigates when a status case above set an intent.
                        // Otherwise the dialog just closes.
                        intent?.let {
                            startActivity(it)
                        }
                    }
                }).build()
    }

    private fun bindWithDraw(data: WithDraw?) {
        // A null emission is ignored, and the previously shown data stays in place.
        if (data == null) {
            return
        }
        withDraw = data
        findViewById<LinearLayout>(R.id.weixin_view).isClickable = true
        // Chooses the first unmet step: WeChat binding, then ID card, else verified. When
        // user_info is null the verified text is shown.
        findViewById<TextView>(R.id.tv_certified_status).text = if (data.user_info != null && !data.user_info!!.bindWx()) "绑定微信" else if (data.user_info != null && !data.user_info!!.bindIDCard()) "认证身份信息" else "身份信息已认证"
        findViewById<StrokeTextView>(R.id.tv_my_coin_count).text = data.gold.toString()
        // money is treated as hundredths, so a value of 150 shows as 1.5 yuan.
        findViewById<TextView>(R.id.tv_my_coin_rmb).text = "约等于" + (data.money.toDouble() / 100) + "元"
        val productList = data.products
        // A new adapter is created on every load, so the selected flags come from the fresh data,
        // not from the previous list.
        val productAdapter = ProductAdapter(productList)
        productAdapter.onItemClickListener = this
        findViewById<RecyclerView>(R.id.product_list).adapter = productAdapter
        findViewById<TextView>(R.id.tv_withdraw_rule).text = data.desc
        // Pushes the loaded balance into the shared user data so other screens see the same gold
        // count.
        UserLiveData.updateGold(data.gold.toInt())
    }

    inner class WithDrawObserver : Observer<WithDraw> {
        override fun onChanged(data: WithDraw?) {
            // Re-enables clicking in case it was blocked, though the enabled state stays off until
            // a product is chosen.
            findViewById<TextView>(R.id.tv_withdraw).isClickable = true
            bindWithDraw(data)
        }
    }

    inner class PurchaseObserver : Observer<RequestResult<Long>> {
        /**
         * On success the dialog is shown and the data is reloaded, which refreshes the balance and
         * clears the selection. On failure the server message is shown as a toast.
         */
        override fun onChanged(result: RequestResult<Long>) {
            findViewById<TextView>(R.id.tv_withdraw).isClickable = true
            if (result.success) {
                PhoneCheckDialog.showDialog(supportFragmentManager)
                observeWithDraw()
            } else {
                ToastUtils.show(this@WithDrawActivity, result.message)
            }
        }
    }

    class ProductAdapter(data: List<ProductsBean>) : BaseQuickAdapter<ProductsBean, DefaultViewHolder>(if (TextUtils.equals("SEASON", "ONLINE_EARNING")) R.layout.item_product_new else R.layout.item_product, data) {
        /**
         * Row views are recycled, so the condition views are cleared before new ones are added.
         * Otherwise conditions from an earlier item would pile up. Rows without conditions hide
         * the group.
         */
        override fun convert(helper: DefaultViewHolder, item: ProductsBean) {
            helper.setText(R.id.tv_product_title, item.name)
            helper.setText(R.id.tv_price, "需要" + item.actual_price + "金币")
            val conditionGroup = helper.getView<LinearLayoutCompat>(R.id.condition_list)
            if (conditionGroup != null) {
                conditionGroup.removeAllViews()
                val conditionList = item.conditions
                if (conditionList != null && conditionList.isNotEmpty()) {
                    conditionGroup.visibility = View.VISIBLE
                    for (condition in conditionList) {
                        val itemConditionView = View.inflate(mContext, R.layout.item_condition, null)
                        val tv = itemConditionView.findViewById<TextView>(R.id.tv_condition)
                        tv.text = condition
                        conditionGroup.addView(itemConditionView)
                    }
                } else {
                    conditionGroup.visibility = View.GONE
                }
            }
            updateSelected(helper, item)
            updateEnabled(helper, item)
            val image = helper.getView<NetImageView>(R.id.nv_product)
            image.loadObject(item.image, 0)
        }

        fun updateSelected(helper: DefaultViewHolder, item: ProductsBean) {
            val layout = helper.getView<View>(R.id.item_view)
            layout.isSelected = item.selected
        }

        fun updateEnabled(helper: DefaultViewHolder, item: ProductsBean) {
            // Only NEW_USER_AUTHORITY products depend on isWithDraw. Every other status leaves the
            // row enabled, even if it cannot be withdrawn.
            val enabled = if (TextUtils.equals("NEW_USER_AUTHORITY", item.status)) item.isWithDraw else true
            val layout = helper.getView<View>(R.id.item_view)
            layout.isEnabled = enabled
            helper.itemView.isEnabled = enabled
        }

        /**
         * Handles only the selection payload. Other payloads do nothing here beyond the superclass
         * call.
         */
        override fun convertPayloads(helper: DefaultViewHolder, item: ProductsBean, payloads: List<Any>) {
            super.convertPayloads(helper, item, payloads)
            for (payload in payloads) {
                if (payload == SELECTED_STATUS) {
                    updateSelected(helper, item)
                }
            }
        }
    }

    companion object {
        /**
         * Payload marker shared by onItemClick and convertPayloads, and compared by equals.
         */
        private const val SELECTED_STATUS: String = "SELECTED_STATUS"
    }
}
