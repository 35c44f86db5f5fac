/*
 * Shows the chip exchange list, where each ProductChip row shows progress toward its required chip
 * count and an exchange button. setExchangeProducts creates the adapter once, then only replaces
 * its data and refreshes the remaining-days banner. While the view is attached to a window it is
 * registered on EventBus, so RewardHolder events add chips to the matching product and redraw the
 * list. Button taps are forwarded to mOnExchangeListener and logged.
 */
package cn.lannenia.mars.ui.task

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.client.common.JSONObjectBuilder
import app.analytics.ViewTracker
import app.reward.RewardHolder

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.chip.ProductChip
import cn.lannenia.mars.view.DividerRecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pl.droidsonroids.gif.GifImageView

class TaskExchangeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
        FrameLayout(context, attributeSet, defStyleAttr), BaseQuickAdapter.OnItemChildClickListener {


    /**
     * When null, taps are still logged but not handled.
     */
    var mOnExchangeListener: OnExchangeListener? = null

    init {
        id = R.id.view_exchange_fragment
        inflate(context, R.layout.layout_task_exchange_view, this)
        clipChildren = false
        clipToPadding = false
        val listChip: DividerRecyclerView = findViewById(R.id.task_exchange_list)
        listChip.itemAnimator = null
    }

    /**
     * Counts the days left through the coming Sunday, today included. Monday (2) gives 9 - 2 = 7
     * and Saturday (7) gives 2, while Sunday is special-cased to 1 because 9 - 1 would give 8.
     */
    fun updateRemainingTime() {
        val calendar = Calendar.getInstance(Locale.getDefault())
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val remainingDays = if (dayOfWeek == Calendar.SUNDAY) 1 else 9 - dayOfWeek
        findViewById<TextView>(R.id.tv_time_remaining).text = "— 碎片将会于赛季结束时过期，剩余日期：${remainingDays}天 —"
    }

    /**
     * Delivered on the main thread, and only between onAttachedToWindow and onDetachedFromWindow.
     * Adds reward.number to the chip whose id equals reward.product_id and redraws every row. With
     * no adapter yet or no matching chip, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chipChange(change: RewardHolder) {
        val adapter: TaskExchangeAdapter? = findViewById<DividerRecyclerView>(R.id.task_exchange_list).adapter as? TaskExchangeAdapter
        adapter?.let {
            val reward = change.reward
            val chip = adapter.data.firstOrNull { it.id == reward.product_id } ?: return
            chip.current_chips += reward.number
            adapter.notifyDataSetChanged()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Items that are not ProductChip are ignored, and the click is logged with the chip's name
     * under "limit".
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val chipBean = adapter.getItem(position) as? ProductChip
        chipBean?.let {
            // 兑换碎片点击
            mOnExchangeListener?.onExchange(it)

            val extra = JSONObjectBuilder.build()
            extra.put("limit", it.name)
            ViewTracker.logClick(context, -93, 6, "", extra.create().toString(), "")
        }
    }

    fun setExchangeButtonClickListener(onClickListener: View.OnClickListener) {
        findViewById<GifImageView>(R.id.view_obtain_sp).setOnClickListener(onClickListener)
    }

    /**
     * The adapter and its click listener are installed only on the first call; later calls swap
     * the new list into the same adapter.
     */
    fun setExchangeProducts(tasks: List<ProductChip>) {
        var taskExchangeAdapter: TaskExchangeAdapter? = findViewById<DividerRecyclerView>(R.id.task_exchange_list).adapter as? TaskExchangeAdapter

        if (taskExchangeAdapter == null) {
            taskExchangeAdapter = TaskExchangeAdapter()
            findViewById<DividerRecyclerView>(R.id.task_exchange_list).adapter = taskExchangeAdapter
            taskExchangeAdapter.onItemChildClickListener = this
        }

        taskExchangeAdapter.setNewData(tasks)
        // 刷新剩余天数
        updateRemainingTime()
    }

    class TaskExchangeAdapter : BaseQuickAdapter<ProductChip, DefaultViewHolder>(R.layout.item_task_exchange) {

        override fun convert(helper: DefaultViewHolder, item: ProductChip) {
            helper.addOnClickListener(R.id.chip_btn)
                    .setText(R.id.task_desc, item.count_chips.toString() + "碎片兑换")
            helper.getView<NetImageView>(R.id.chip_icon).load(item.icon)

            // max is set before progress, so progress is measured against this row's count_chips.
            helper.getView<MarkSeekBar>(R.id.progress_bar).apply {
                max = item.count_chips
                progress = item.current_chips
            }

            helper.setText(R.id.progress, item.current_chips.toString() + "/" + item.count_chips)

            bindExchangeButton(item, helper)
        }

        fun bindExchangeButton(item: ProductChip, helper: DefaultViewHolder) {
            val button = helper.getView<TextView>(R.id.chip_btn)

            // Enabled only when count_chips is nonzero and current_chips has reached it. For
            // example, 10 of 10 or 12 of 10 enables the button, while 9 of 10 or any count of 0
            // disables it.
            if (item.count_chips <= item.current_chips && item.count_chips != 0) {
                button.isClickable = true
                button.text = mContext.getString(R.string.exchange_button)
                button.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark))
                button.setBackgroundResource(R.drawable.shape_fixed_white_6)
            } else {
                button.isClickable = false
                button.text = mContext.getString(R.string.exchange_button_disable)
                button.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextPlaceholder))
                button.setBackgroundResource(R.drawable.shape_solid_cod7_6)
            }
        }

        /**
         * A "TASK_STATUS" payload rebinds only the exchange button. chipChange uses
         * notifyDataSetChanged, so its updates go through the full convert instead.
         */
        override fun convertPayloads(helper: DefaultViewHolder, item: ProductChip, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            for (payload in payloads) {
                when (payload) {
                    "TASK_STATUS" -> bindExchangeButton(item, helper)
                }
            }
        }
    }

    /**
     * Invoked with the chip of the row whose exchange button was tapped.
     */
    interface OnExchangeListener {
        fun onExchange(chipBean: ProductChip)
    }
}
