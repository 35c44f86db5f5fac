/*
 * Shows a full-height, centered lucky-draw dialog and handles the LuckyDrawView's close and prize
 * callbacks through the listener implemented here. The arguments supply draw data and an optional
 * battle result; when the data is missing, a built-in default set is parsed from JSON. Choosing a
 * prize posts an exchange request. On success, the gold spent is deducted and the prize is either
 * credited as gold or posted on EventBus. However the dialog closes, a battle result passed in
 * leads to the rank result route and finishes the host activity.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.analytics.ViewTracker
import app.api.Endpoints
import app.core.util.dialog.BaseDialogFragment
import app.info.UserLiveData
import app.json.JsonUtils
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.reward.RewardHolder
import app.util.JsonBuilder
import app.util2.RouterUtils
import app.lifecycle.bind.LifecycleBinder
import framework.core.module.route.RouteExtras
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.BattleResult
import cn.lannenia.mars.bean.GainRewardV2Bean
import cn.lannenia.mars.bean.LuckyDrawData
import cn.lannenia.mars.bean.LuckyDrawItem
import cn.lannenia.mars.view.LuckyDrawView
import org.greenrobot.eventbus.EventBus

class LuckyDrawDialog : BaseDialogFragment(), LuckyDrawView.LuckyDrawListener {
    private var battleResult: BattleResult? = null
    private var luckyDrawData: LuckyDrawData? = null

    companion object {
        /**
         * Either value may be null; onViewCreated then falls back to the default data or skips the
         * battle-result steps.
         */
        fun createArguments(data: LuckyDrawData?, result: BattleResult?): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("lucky_draw_data", data)
            bundle.putParcelable("battle_result", result)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lucky_draw_dialog_layout, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        battleResult?.let {
            // onDismiss runs for every way the dialog closes, including onClose and a cancel when
            // cancelable. Navigation is started before the host activity is finished.
            RouterUtils.navigate("/game/rank_result", RouteExtras.toBundle(it))
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set before bindData, so callbacks from the view reach this dialog. The
        // activity passed along may be null if the fragment is detached.
        requireView().findViewById<LuckyDrawView>(R.id.ldv_container).setCompleteListener(this, activity)
        luckyDrawData = (arguments?.getParcelable("lucky_draw_data") as LuckyDrawData?) ?: getDefaultData()
        battleResult = arguments?.getParcelable("battle_result")
        // The value -10000 is passed in place of the gold whenever the battle result, its
        // rankResult or its gold is null.
        requireView().findViewById<LuckyDrawView>(R.id.ldv_container).bindData(luckyDrawData, battleResult?.rankResult?.gold ?: -10000)
        // This overrides the setCancelable(false) from onCreate, but only when enoughCoin is
        // exactly false; true or null keep the dialog non-cancelable. The default data sets it to
        // false, so a dialog built from the defaults can be cancelled.
        isCancelable = luckyDrawData?.enoughCoin == false
        if (battleResult != null) {
            ViewTracker.logViewDefault(context, -5, 4)
        }
    }

    override fun onClose() {
        dismiss()
    }

    override fun setWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.setWindowAttributes(attributes)
        attributes.gravity = Gravity.CENTER
        // MATCH_PARENT height lets the draw view fill the screen vertically instead of wrapping
        // its content.
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onPrizeSelected(item: LuckyDrawItem?, useGold: Boolean) {
        // The body carries the draw id, the chosen index and a type. The type is the data's own
        // type when gold is used, and "VIDEO" otherwise. For example, the default data with
        // useGold true sends id -1 and type "GOLD".
        val endpoints = Endpoints.exchangeLottery2
        val builder = JsonBuilder.create()
                .put("id", luckyDrawData?.id)
                .put("index", item?.index)
                .put("type", if (useGold) luckyDrawData?.type else "VIDEO")
                .json
        val call = ApiClient.getInstance().post(endpoints, builder.toString(), null, ResponseType(GainRewardV2Bean::class.java))
        // The call is bound to this fragment's lifecycle through LifecycleBinder. Only onSuccess
        // is overridden; other outcomes fall to EmptyCallback.
        LifecycleBinder.bindLifecycle(this, call, object : EmptyCallback<GainRewardV2Bean>() {
            override fun onSuccess(out: GainRewardV2Bean?) {
                super.onSuccess(out)
                // Gold is deducted only when the draw type is "GOLD" and gold was chosen. With the
                // default data, this takes 50000 from the balance. TextUtils.equals also copes
                // with a null type.
                if (TextUtils.equals(luckyDrawData?.type, "GOLD") && useGold) {
                    UserLiveData.addGold(-(luckyDrawData?.spend_gold ?: 0))
                }
                // Type 0 is credited straight to the gold balance. Any other type, including a
                // null response, is wrapped in RewardHolder and posted on the default EventBus.
                if (out?.type == 0) {
                    UserLiveData.addGold(out.number)
                } else {
                    EventBus.getDefault().post(RewardHolder(out))
                }
            }
        })
    }

    /**
     * Builds fallback data from a JSON literal with id -1, six conditions indexed 0 to 5 and two
     * rewards.
     */
    fun getDefaultData(): LuckyDrawData {
        val data = JsonUtils.fromJson<LuckyDrawData>("""
            {
                "id": -1,
                "conditions": [
                  {
                    "index": 0,
                    "name": "iphone12碎片",
                    "icon": "http://cdn.example//apps/mars/mars_iphonesuipian.png",
                    "number": 1
                  },
                  {
                    "index": 1,
                    "name": "iphone12",
                    "icon": "http://cdn.example//apps/mars/mars_iphone.png",
                    "number": 1
                  },
                  {
                    "index": 2,
                    "name": "金币红包",
                    "icon": "http://cdn.example//apps/mars/mars_redbag.png",
                    "number": 100000
                  },
                  {
                    "index": 3,
                    "name": "金币红包",
                    "icon": "http://cdn.example//apps/mars/mars_redbag.png",
                    "number": 10000
                  },
                  {
                    "index": 4,
                    "name": "10元",
                    "icon": "http://cdn.example//apps/mars/mars_10yuan.png",
                    "number": 1
                  },
                  {
                    "index": 5,
                    "name": "0.3元碎片",
                    "icon": "http://cdn.example//apps/mars/mars_0.3yuansuip.png",
                    "number": 5
                  }
                ],
                "rewards": [
                  {
                    "index": 5,
                    "name": "0.3元碎片",
                    "icon": "http://cdn.example//apps/mars/mars_0.3yuansuip.png",
                    "number": 1
                  },
                  {
                    "index": 3,
                    "name": "金币红包",
                    "icon": "http://cdn.example//apps/mars/mars_redbag.png",
                    "number": 10000
                  }
                ]
              }
        """.trimIndent(), LuckyDrawData::class.java)
        // Type, enoughCoin and spend_gold are not in the JSON, so they are set after parsing.
        // onViewCreated and onPrizeSelected both read these values.
        data.type = "GOLD"
        data.enoughCoin = false
        data.spend_gold = 50000
        return data
    }
}
