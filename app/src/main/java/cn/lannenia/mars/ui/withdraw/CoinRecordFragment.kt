/*
 * A paged list of coin records with a top bar and the user's current gold. BaseListFragment calls
 * requestData with a page. The activity-scoped CoinRecordViewModel loads that page, and a null
 * result goes to onRequestFail while anything else goes to setData with has_next. onViewCreated
 * wires up the bar, observes the user, then calls reload to fetch the first page.
 */
package cn.lannenia.mars.ui.withdraw

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.CoinRecord
import cn.lannenia.mars.bean.UserInfo
import cn.lannenia.mars.view.EmptyView

import com.chad.library.adapter.base.BaseQuickAdapter

import app.util.DividerItemDecoration
import f.b.c.format.DateUtils
import f.b.c.view.EmptyHolder
import f.b.c.view.fragment.BaseListFragment
import app.wallet.CoinRecordViewModel
import app.info.UserLiveData

class CoinRecordFragment : BaseListFragment<CoinRecord, DefaultViewHolder>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_coin_record
    }

    override fun createAdapter(): BaseQuickAdapter<CoinRecord, DefaultViewHolder>? {
        return Adapter()
    }

    override fun requestData(isRefresh: Boolean, page: Int, isSilent: Boolean) {
        // activity!! throws if the fragment is not attached. The LiveData is observed with the
        // fragment as owner.
        ViewModelProvider(activity!!).get(CoinRecordViewModel::class.java).loadCoinRecords(this, page)
            .observe(this, Observer {
                // A null value marks a failed request.
                it ?: run {
                    onRequestFail()
                    return@Observer
                }
                setData(it.content, isRefresh, it.has_next)
            })
    }

    override fun createEmptyHolder(): EmptyHolder {
        return EmptyView(mContext)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val decoration = DividerItemDecoration(mContext)
        val drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_item_decoration)!!
        decoration.setDrawable(drawable)
        return decoration
    }

    class Adapter : BaseQuickAdapter<CoinRecord, DefaultViewHolder>(R.layout.item_coin_record) {
        override fun convert(helper: DefaultViewHolder, item: CoinRecord) {
            helper.setText(R.id.tv_title, item.title)
            // Formats the timestamp to the minute.
            helper.setText(R.id.tv_time, DateUtils.format(item.time, "yyyy-MM-dd HH:mm"))

            // Only the type "Income" gets "+", and every other type gets "-". For example, Income
            // with amount 50 shows "+50".
            helper.setText(R.id.tv_count, (if (TextUtils.equals("Income", item.type)) "+" else "-") + item.amount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lookup may return null, in which case that step is skipped.
        requireView().findViewById<View>(R.id.top_bar)?.findViewById<TextView>(R.id.tv_title)?.text =
            getString(R.string.str_coin_record)
        requireView().findViewById<View>(R.id.top_bar)?.findViewById<View>(R.id.iv_back)?.setOnClickListener {
            activity?.finish()
        }

        UserLiveData.observeUser(this, Observer<UserInfo> {
            // Reads gold from UserLiveData.getAccount on each change rather than from the emitted
            // value, and shows 0 when there is no account.
            requireView().findViewById<TextView>(R.id.tv_coin_count).text =
                (UserLiveData.getAccount()?.gold ?: 0L).toString()
        })
        reload()
    }
}
