/*
 * Shows a centred dialog that fetches the offline ranking in onCreate and lists one row per entry,
 * each with an avatar, a name and a rate text. The list adapter is attached only when the fetch
 * calls onSuccess, and the close icon dismisses the dialog.
 */
package cn.lannenia.mars.ui.task

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.api.Endpoints
import app.dialog.CenterDialog
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.RankBean
import cn.lannenia.mars.view.DividerRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

class RankDialog(context: Context) : CenterDialog(context) {
  companion object {
    fun showDialog(context: Context) {
      // Any exception from building or showing the dialog is printed and dropped, so callers never
      // see it.
      try {
        RankDialog(context).show()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_rank)

    findViewById<ImageView>(R.id.iv_close).setOnClickListener {
      dismiss()
    }

    val url = Endpoints.rankingOffline
    // The element type is passed separately so the body parses as a list of RankBean.
    val call = ApiClient.getInstance().get(
      url, null,
      ResponseType<List<RankBean>>(List::class.java, RankBean::class.java)
    )
    ApiClient.getInstance().execute(call, object : EmptyCallback<List<RankBean>>() {
      override fun onSuccess(data: List<RankBean>?) {
        super.onSuccess(data)
        // The adapter is attached even when the list is null.
        findViewById<DividerRecyclerView>(R.id.rv_rank).adapter = RankAdapter(data)
      }
    })
  }

  class RankAdapter(data: List<RankBean>?) :
    BaseQuickAdapter<RankBean, DefaultViewHolder>(R.layout.item_offline_rank, data) {

    /**
     * A null item gets a null avatar URL, an empty name and an empty rate.
     */
    override fun convert(helper: DefaultViewHolder, item: RankBean?) {
      helper.getView<NetImageView>(R.id.iv_avatar).load(item?.icon)
      helper.setText(R.id.tv_name, item?.name ?: "")
      // The rate is min and max times 60, and a missing value counts as 0. For example, min 5 and
      // max 0 give "300/每小时", min 5 and max 10 give "300-600/小时", and min 0 gives empty text.
      helper.setText(
        R.id.tv_user_encode,
        if (item?.min ?: 0 != 0) {
          if (item?.max ?: 0 == 0) {
            "${(item?.min ?: 0) * 60}/每小时"
          } else {
            "${(item?.min ?: 0) * 60}-${(item?.max ?: 0) * 60}/小时"
          }
        } else {
          ""
        }
      )
    }
  }
}
