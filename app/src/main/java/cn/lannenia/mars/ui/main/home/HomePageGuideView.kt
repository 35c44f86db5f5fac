/*
 * Full-screen dimmed overlay that walks the user through a fixed chain of steps, each replacing
 * the previous content. The steps are an entry prompt, a scripted lucky-draw card, a season award
 * summary, and finally a snackbar placed over the home tab's rank button. The init block starts
 * the first step, and each later step is reached only from a click in the step before it. After
 * the last step, a tap on the overlay marks the season guide finished, removes the overlay from
 * its parent and posts a GuideEvent. The view and each step's click are logged through
 * ViewTracker.
 */
package cn.lannenia.mars.ui.main.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import cn.lannenia.common.image.NetImageView
import cn.lannenia.mars.R
import cn.lannenia.mars.view.LuckyDrawCard
import app.analytics.ViewTracker
import app.info.UserLiveData
import app.reward.GuideEvent
import app.home.HomeViewModel
import app.main.tabs.TabType
import org.greenrobot.eventbus.EventBus

class HomePageGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    init {
        setBackgroundColor(Color.parseColor("#CC101626"))
        // A listener that does nothing still consumes taps, so touches do not reach the views
        // beneath the overlay.
        setOnClickListener(EmptyClickListener)
        ViewTracker.logViewDefault(context, -41, 1)
        showEnterGuide()
    }
    /**
     * Every step calls this first, so only one step's layout is attached at a time.
     */
    fun clearContent() {
        removeAllViews()
    }

    object EmptyClickListener : OnClickListener {
        override fun onClick(v: View?) {}
    }

    /**引导到幸运抽奖*/
    fun showEnterGuide() {
        clearContent()
        // This step inflates without a parent and adds the result afterwards; the later steps
        // inflate straight into this view instead.
        val content = FrameLayout.inflate(context, R.layout.layout_season_enter_guide, null)
        content.findViewById<View>(R.id.btn_season_check)
            .setOnClickListener {
                showLuckyDraw()
                ViewTracker.logClickDefault(context, -42, 1)
            }
        addView(content)
    }

    /**幸运抽奖*/
    @SuppressLint("SetTextI18n")
    fun showLuckyDraw() {
        clearContent()
        FrameLayout.inflate(context, R.layout.layout_season_lucky_draw, this)
        val card = findViewById<LuckyDrawCard>(R.id.card_soul_lucky)
        val listener = LuckyDrawGuideListener()
        card.bindGiftResource(
            R.mipmap.ic_lucky_draw_prize,
            "iPhone 12 碎片"
        )
        card.cardStatus = 1
        card.setOnClickListener(LuckyCardClickListener(card, listener))
    }

    inner class LuckyCardClickListener(
        val card: LuckyDrawCard,
        val listener: LuckyDrawGuideListener
    ) : OnClickListener {
        override fun onClick(v: View?) {
            // The card's listener is cleared before playing, so a second tap cannot start the draw
            // again.
            card.setOnClickListener(null)
            card.playAndNotify(0, listener)
            ViewTracker.logClickDefault(card.context, -43, 1)
        }
    }

    /**
     * When the draw ends, it reveals the header, the enter button and the hand pointer; the gift
     * value is not used.
     */
    inner class LuckyDrawGuideListener : LuckyDrawCard.OnResultListener {
        override fun onResult(gift: Int) {
            findViewById<View>(R.id.iv_top).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_enter).apply {
                visibility = View.VISIBLE
                setOnClickListener(EnterClickListener())
            }
            findViewById<View>(R.id.iv_guide_hand).visibility = View.VISIBLE
        }

        inner class EnterClickListener : OnClickListener {
            override fun onClick(v: View?) {
                showAwardGuide()
            }
        }
    }

    /**引导去赛季奖励*/
    fun showAwardGuide() {
        clearContent()
        FrameLayout.inflate(context, R.layout.layout_season_award_guide, this)
        val seasonInfo = UserLiveData.getSeasonInfo()
        // Without season guide info the labels keep their layout text, but the enter button below
        // is still wired.
        seasonInfo?.guide?.let { guideBean ->
            findViewById<TextView>(R.id.tv_group_desc).text = guideBean.title
            findViewById<TextView>(R.id.tv_rank).text = "No.${guideBean.rank}"
            findViewById<TextView>(R.id.tv_notice).text = "${guideBean.desc}"
            findViewById<TextView>(R.id.tv_left_award).text = "${guideBean.gold_award}"
            findViewById<TextView>(R.id.tv_right_award).text = "${guideBean.chip_award}"
            findViewById<NetImageView>(R.id.iv_gold_icon).load(guideBean.gold_icon)
            findViewById<NetImageView>(R.id.iv_chip_icon).load(guideBean.chip_icon)
        }
        findViewById<View>(R.id.tv_btn_guide_enter).setOnClickListener() {
            showSeasonAward()
            ViewTracker.logClickDefault(context, -44, 1)
        }
    }

    /**去赛季奖励*/
    fun showSeasonAward() {
        clearContent()
        // Dismissal reports the season guide finished, detaches this overlay and passes a GuideEvent
        // to EventBus.getDefault().post.
        val clickListener = OnClickListener {
            HomeViewModel.finishSeasonGuide()
            (parent as? ViewGroup)?.removeView(this)
            EventBus.getDefault().post(GuideEvent())
        }
        // Finds the rank button in the home tab fragment, looked up by the tag TabType.HOME.name,
        // and reads its window Y position so the snackbar can be placed over it.
        try {
            var rankButtonY = 0
            var rankButton: View? = null
            (context as? FragmentActivity)?.let { activity ->
                val homeFragment =
                    activity.supportFragmentManager.findFragmentByTag(TabType.HOME.name)
                homeFragment?.view?.let { fragmentRootView ->
                    rankButton = fragmentRootView.findViewById(R.id.bt_checkRank)
                }
                rankButton?.let {
                    val location = IntArray(2)
                    it.getLocationInWindow(location)
                    rankButtonY = location[1]
                }
            }
            FrameLayout.inflate(context, R.layout.layout_season_award_snackbar, this)
            val container = findViewById<View>(R.id.fl_container)
            findViewById<ImageView>(R.id.iv_header).setImageResource(R.mipmap.bg_task_head_snack)
            findViewById<ImageView>(R.id.bg_task_item).setImageResource(R.mipmap.bg_task_item_snack)
            findViewById<TextView>(R.id.tv_card_hint).text = "攒积分赢赛季奖励"
            findViewById<TextView>(R.id.tv_user_rank).apply {
                text = "10000金币"
                visibility = View.VISIBLE
            }
            // A missing button or a Y of 0 pins the container to the parent's bottom. Otherwise
            // the container takes the button's measured width and height, and the button's window
            // Y becomes its top margin; for example, a button at y=820 gives topMargin 820.
            val layoutParams = container.layoutParams as ConstraintLayout.LayoutParams
            if (rankButtonY == 0 || rankButton == null) {
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                layoutParams.width = rankButton!!.measuredWidth
                layoutParams.height = rankButton!!.measuredHeight
                layoutParams.topMargin = rankButtonY
            }
        } catch (ignore: Exception) {
            //ignore
        } finally {
            // Setting this in finally keeps the overlay dismissable even when a lookup or the
            // layout-params cast throws.
            setOnClickListener(clickListener)
        }
    }
}
