/*
 * Shows the task center screen: sign-in status, optional lottery, challenge and daily-task
 * sections, the gold balance, and a share reward. Data comes from a TaskRewardViewModel obtained
 * through the application instance. onResume triggers the task-center fetch through a Handler, and
 * the offline-reward fetch on the first resume only. An EventBus sticky ShareCompleteEvent
 * triggers a share-reward fetch and a reward dialog. The gold text refreshes whenever UserLiveData
 * changes.
 */
package cn.lannenia.mars.ui.task

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.ProcessUtils
import app.analytics.EventSender
import app.quiz.RequestResult
import app.dialog.MessageDialog
import app.info.UserLiveData
import app.screenshot.ShareCompleteEvent
import app.ui.main.LoginGuardViewModel
import app.ui.main.Refreshable
import app.ui.main.showGold
import app.ui.main.tintBackground
import app.promo.TaskRewardViewModel
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.OfflineBean
import cn.lannenia.mars.bean.TaskCenterBean
import cn.lannenia.mars.bean.UserInfo
import cn.lannenia.mars.game.CoinLottieView
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@Route(path = "/me/phone_check/task")
class TaskCenterActivity : BaseActivity(), Refreshable {

  /**
   * Carries the delayed task-center fetch from onResume; onDestroy clears it.
   */
  private val handler = Handler()
  private var firstResume = true

  override fun getStatisticsParams(): JSONObject {
    return EventSender.buildContentJson(-1, 6, "", "")
  }

  override fun onRefresh() {
    findViewById<CoinLottieView>(R.id.coin_lottie).playFromAnchor(findViewById(R.id.iv_coin_count))
  }

  override fun isImmersiveStatusBar(): Boolean {
    return false
  }

  /**
   * Each optional section is first looked up by id. When it is not found, a new view is created
   * and appended to group_view, and then it is bound with the section's data.
   */
  inner class TaskCenterObserver : Observer<TaskCenterBean?> {
    override fun onChanged(t: TaskCenterBean?) {
      t?.let { data ->
        findViewById<TaskSignView>(R.id.task_sign)?.run {
          setSignData(data.sign_in)
        }
        findViewById<TaskSignView>(R.id.task_sign)?.visibility = View.VISIBLE
        if (data.lottery_rate != null) {
          var single = findViewById<TaskSingleView>(R.id.unicom_single_view)
          if (single == null) {
            single = TaskSingleView(this@TaskCenterActivity)
            findViewById<LinearLayoutCompat>(R.id.group_view).addView(single)
          }
          single.bindData(data.lottery_rate, data.lotteries)
        }
        if (data.challenge != null) {
          var view = findViewById<TaskProgressView>(R.id.group_progress)
          if (view == null) {
            view = TaskProgressView(this@TaskCenterActivity)
            findViewById<LinearLayoutCompat>(R.id.group_view).addView(view)
          }
          view.setRewardsProgress(data.challenge)
        }
        if (data.daily_task != null) {
          var view = findViewById<TaskDailyView>(R.id.view_daily_task)
          if (view == null) {
            view = TaskDailyView(this@TaskCenterActivity)
            findViewById<LinearLayoutCompat>(R.id.group_view).addView(view)
          }
          view.setTaskDailyData(data.daily_task)
        }
      }
    }
  }

  inner class UserInfoObserver : Observer<UserInfo> {
    override fun onChanged(t: UserInfo?) {
      findViewById<TextView>(R.id.tv_coin_num).showGold()
    }
  }

  fun observeTaskCenter() {
    // The ViewModelProvider is built on the application instance, so the TaskRewardViewModel
    // outlives this activity and is shared with other users of that provider.
    val model = ViewModelProvider(MainApplication.getInstance()).get(TaskRewardViewModel::class.java)
    model.fetchTaskCenter().observe(this, TaskCenterObserver())
  }

  fun observeOfflineBean() {
    val model = ViewModelProvider(MainApplication.getInstance()).get(TaskRewardViewModel::class.java)
    // fetchOfflineReward may return null, in which case nothing is observed.
    model.fetchOfflineReward()?.observe(this, object : Observer<RequestResult<OfflineBean>> {
      override fun onChanged(t: RequestResult<OfflineBean>?) {
        t?.also { result ->
          if (result.isSuccess && (result.data?.remaining_time ?: 0L) >= 0L) {
            val bean = result.data
            findViewById<TaskSignView>(R.id.task_sign)
              .restartCountdown(bean?.time ?: 0L, bean?.remaining_time ?: 0L)
          }
        }
      }
    })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_task_center)

    // Clearing any pending sticky ShareCompleteEvent before register keeps an earlier share from
    // being delivered to this new screen.
    EventBus.getDefault().removeStickyEvent(ShareCompleteEvent::class.java)
    EventBus.getDefault().register(this)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      findViewById<View>(R.id.space).apply {
        this.layoutParams?.height = ProcessUtils.getStatusBarHeight(this@TaskCenterActivity)
      }
    }
    // 背景弧形区域高度为顶部内容总高度的1.6倍
    findViewById<ImageView>(R.id.view_close).post {
      val layoutParams = findViewById<View>(R.id.arc_bg).layoutParams
      layoutParams.height = ((findViewById<View>(R.id.space).measuredHeight +
          findViewById<FrameLayout>(R.id.view_top).measuredHeight +
          findViewById<TaskSignView>(R.id.task_sign).measuredHeight) * 1.6).toInt()
      findViewById<View>(R.id.arc_bg).layoutParams = layoutParams
    }
    findViewById<TextView>(R.id.tv_withdraw).tintBackground()
    findViewById<ImageView>(R.id.view_close).tintBackground()
    findViewById<ImageView>(R.id.view_close).setOnClickListener {
      finish()
    }
    findViewById<TextView>(R.id.tv_withdraw).setOnClickListener {
      val model = ViewModelProvider(MainApplication.getInstance()).get(LoginGuardViewModel::class.java)
      // LoginGuardViewModel decides whether navigation to the withdraw route may proceed.
      model.navigateGuarded(this, "/wallet/phone_check/with_draw")
    }
    UserLiveData.observeUser(this, UserInfoObserver())
  }

  override fun onDestroy() {
    super.onDestroy()
    handler.removeCallbacksAndMessages(null)
    EventBus.getDefault().unregister(this)
  }

  /**
   * The event is sticky, so one posted while this screen was not registered is still delivered.
   * Removing it at once means it is handled only once.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onEventShare(shareComplete: ShareCompleteEvent) {
    EventBus.getDefault().removeStickyEvent(shareComplete)
    val model = ViewModelProvider(MainApplication.getInstance()).get(TaskRewardViewModel::class.java)
    model.fetchDailyShareReward().observe(this, object : Observer<Int> {
      override fun onChanged(it: Int?) {
        it?.also { coin ->
          if (coin > 0) {
            MessageDialog(this@TaskCenterActivity, object : DialogInterface.OnDismissListener {
              override fun onDismiss(dialog: DialogInterface?) {
                onRefresh()
              }
            }).showWithIcon(content = "获得${coin}金币")
          }
        }
      }
    })
  }

  override fun onResume() {
    super.onResume()
    // The first resume fetches immediately, and later resumes wait 300 ms.
    handler.postDelayed(object :Runnable{
      override fun run() {
        observeTaskCenter()
      }
    },if (firstResume) 0L else 300L)
    // The offline reward is fetched only on the first resume.
    if (firstResume) {
      observeOfflineBean()
    }
    firstResume = false
  }
}
