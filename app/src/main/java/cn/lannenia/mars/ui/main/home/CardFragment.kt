/*
 * Shows one room card from the RoomsBean passed in the "card_info" argument: background and banner
 * images with local fallbacks, the description, a gold cost when it is non-zero, and an
 * opening-hours range. When the card has both an open and a close time, onViewCreated registers a
 * receiver on the host context and onDestroyView unregisters it. On every minute tick or clock
 * change, that receiver re-runs isEnabled. It sends a local "action_time_changed" broadcast only
 * when the open state differs from the one stored in inOpenHours.
 */
package cn.lannenia.mars.ui.main.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.lannenia.common.image.NetImageView
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.home.RoomsBean
import f.b.c.view.fragment.BaseFragment
import app.home.FlagProvider
import java.util.Calendar

class CardFragment : BaseFragment(), FlagProvider {

    /**
     * Last open state seen by the receiver; because it starts false, the first tick inside opening
     * hours sends a broadcast.
     */
    var inOpenHours = false
    override fun getLayoutId(): Int {
        return R.layout.layout_card_fragment
    }

    override fun onDestroyView() {
        // The receiver is registered only for cards with both times, so unregistering can throw
        // for other cards; the catch absorbs that.
        try {
            context?.unregisterReceiver(mTimeReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bean = arguments?.getParcelable<RoomsBean>("card_info")
        if (bean != null) {
            // A missing or empty background URL shows home_bg directly; otherwise home_bg is also
            // handed to load as its fallback.
            if (bean.background==null||bean.background.isEmpty()){
                requireView().findViewById<NetImageView>(R.id.iv_card_bg).setImageResource(R.mipmap.home_bg)
            }else{
                requireView().findViewById<NetImageView>(R.id.iv_card_bg).load(bean.background,R.mipmap.home_bg)
            }
            if (bean.banner==null||bean.banner.isEmpty()){
                requireView().findViewById<NetImageView>(R.id.iv_card_title).setImageResource(R.mipmap.common_no_banner)
            }else{
                requireView().findViewById<NetImageView>(R.id.iv_card_title).load(bean.banner)
            }
            val desc = requireView().findViewById<TextView>(R.id.tv_card_hint)
            desc.text = bean.desc
            if (bean.gold_cost != 0) {
                val tickets = requireView().findViewById<TextView>(R.id.tv_times_tickets)
                tickets.text = "${bean.gold_cost}金币"
                tickets.visibility = View.VISIBLE
            }
            if (bean.open_time != null && bean.close_time != null) {
                val timeRange = requireView().findViewById<TextView>(R.id.tv_time_range)
                // Each field is zero-padded, so an open time of 9:05 and a close time of 18:00
                // read 09:05-18:00.
                timeRange.text =
                    "${padTime(bean.open_time.hour)}:${padTime(bean.open_time.minute)}-${padTime(
                        bean.close_time.hour
                    )}:${padTime(bean.close_time.minute)}"
                timeRange.visibility = View.VISIBLE
                //监听时间变化
                val intentFilter = IntentFilter()
                intentFilter.addAction(Intent.ACTION_TIME_TICK)//每分钟广播
                intentFilter.addAction(Intent.ACTION_TIME_CHANGED)//系统时间通知广播
                context?.registerReceiver(mTimeReceiver, intentFilter)
            }
        }

    }

    /**
     * Inclusive minute-of-day check against the device clock: open 09:30 and close 18:00 give 570
     * and 1080, so 18:00 (1080) counts as open and 18:01 (1081) does not. A card without both
     * times is always enabled; a missing argument is never enabled.
     */
    override fun isEnabled(): Boolean {
        val bean = arguments?.getParcelable<RoomsBean>("card_info")

        return bean?.let {
            if (it.open_time != null && it.close_time != null) {
                val calendar = Calendar.getInstance();
                val hour = calendar.get(Calendar.HOUR_OF_DAY)//获取小时
                val minute = calendar.get(Calendar.MINUTE)//分钟
                val start: Int = it.open_time.hour * 60 + it.open_time.minute
                val end: Int = it.close_time.hour * 60 + it.close_time.minute
                val timePoint = hour * 60 + minute
                // This return leaves isEnabled itself, not just the let block.
                return start <= timePoint && end >= timePoint
            }
            true
        } ?: false

    }

    /**
     * Pads to at least two digits: 7 becomes "07", while 45 stays "45".
     */
    fun padTime(value: Int): String {
        return String.format("%02d", value)
    }

    private val mTimeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val isOpen = isEnabled()
            // Broadcasting only on a change keeps listeners from reacting to every minute tick.
            if (inOpenHours != isOpen) {
                inOpenHours = isOpen
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("action_time_changed"))

            }
        }

    }
}
