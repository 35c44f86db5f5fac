/*
 * Runs a task-center screen that shows the user's header, exchangeable products, daily tasks and a
 * lucky-draw entry. Each time the fragment becomes visible, refreshTask is posted on mainHandler
 * and observes the application-scoped ExchangeViewModel. ExchangeObserver then creates or reuses a
 * TaskExchangeView and a TaskDailyView inside view_contain and fills them. A draw starts from an
 * "action_lottery" launch extra, a local broadcast or the exchange button; each path calls
 * requestLuckyDraw, which shows LuckyDrawDialog. actionReceiver is registered in onViewCreated and
 * unregistered in onDestroyView, where any pending refreshTask is also dropped.
 */
package cn.lannenia.mars.ui.main.center

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.common.view.LoadingView
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import cn.lannenia.mars.WebViewActivity
import cn.lannenia.mars.bean.LuckyDrawData
import cn.lannenia.mars.bean.UserBindInfo
import cn.lannenia.mars.bean.UserInfo
import cn.lannenia.mars.bean.chip.ExChangeBean
import cn.lannenia.mars.bean.chip.ProductChip
import cn.lannenia.mars.ui.task.TaskDailyView
import cn.lannenia.mars.ui.task.TaskExchangeView
import cn.lannenia.mars.ui.withdraw.BindWXActivity
import cn.lannenia.mars.ui.withdraw.SafetyCertificateActivity
import cn.lannenia.mars.view.StrokeTextView
import app.util.DisplayUtil
import app.util.ProcessUtils
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.analytics.ViewTracker
import f.b.c.toast.ToastUtils
import f.b.c.view.fragment.BaseFragment
import app.lifecycle.bind.LifecycleBinder
import app.quiz.RequestResult
import app.dialog.ConfirmDialog
import app.dialog.DefaultCallback
import app.dialog.LuckyDrawDialog
import app.flutter.FlutterRouter
import app.api.Endpoints
import app.api.ParamsBuilder
import app.util2.RouterUtils
import app.exchange.ExchangeViewModel
import app.ui.main.showGold
import app.info.UserLiveData

class TaskCenterFragment : BaseFragment() {
    /**
     * Bound to the main looper, so refreshTask always runs on the UI thread where it touches
     * views.
     */
    private val mainHandler: Handler =
        Handler(Looper.getMainLooper())
    /**
     * Each run calls observeExchangeData, which registers a new ExchangeObserver on whatever
     * LiveData loadExchangeBean returns.
     */
    private val refreshTask = Runnable {
        observeExchangeData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_task_center
    }

    override fun onVisible() {
        super.onVisible()
        // Removing the task before posting it again leaves at most one pending refresh, however
        // often visibility toggles.
        mainHandler.removeCallbacks(refreshTask)
        // On the first show the exchange view is not yet in the layout, so the refresh runs at
        // once (0 ms); on later shows it waits 1000 ms.
        mainHandler.postDelayed(refreshTask, if (isExchangeViewMissing()) 0 else 1000)
        ViewTracker.startPageViewDefault(activity, -1, 6)
    }

    override fun onInvisible() {
        super.onInvisible()
        ViewTracker.endPageView(activity, -1, 6)
    }

    /**
     * Returns true until ExchangeObserver has added a TaskExchangeView with id
     * view_exchange_fragment to view_contain. requireView throws if the fragment has no view.
     */
    private fun isExchangeViewMissing(): Boolean {
        return requireView().findViewById<LinearLayoutCompat>(R.id.view_contain)
            .findViewById<TaskExchangeView>(R.id.view_exchange_fragment) == null
    }

    private fun observeExchangeData() {
        // The ViewModel is obtained from the application instance, so the same instance is shared
        // beyond this fragment and outlives it; the observer is tied to the fragment's own
        // lifecycle.
        val viewModel = ViewModelProvider(MainApplication.getInstance())
            .get(ExchangeViewModel::class.java)
        viewModel.loadExchangeBean().observe(this, ExchangeObserver())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the "action" extra that the host activity was launched with. "action_lottery"
        // starts a draw at once, on the first creation only, not again when the screen is rebuilt.
        if (savedInstanceState == null && activity?.intent != null) {
            val intent = requireActivity().intent
            val action = intent.getStringExtra("action")
            handleAction(action, intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes the placeholder Space to the status bar height so the content starts below it; on
        // SDK levels older than KITKAT the layout height is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHeight = ProcessUtils.getStatusBarHeight(context)
            val layoutParams = requireView().findViewById<Space>(R.id.space).layoutParams
            layoutParams?.height = statusBarHeight
        }

        // Receives local "action_lottery" broadcasts; this must stay paired with the unregister
        // call in onDestroyView.
        LocalBroadcastManager
            .getInstance(context!!)
            .registerReceiver(actionReceiver, IntentFilter("action_lottery"))

        // Runs on every layout of the top background. The top spacer gets 80% of its height and
        // view_contain gets the other 20% plus 8dp as top padding. For example, height 500 gives a
        // spacer of 400 and a padding of 100 plus 8dp.
        requireView()
            .findViewById<ImageView>(R.id.iv_top_bg)
            .addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                val height = requireView().findViewById<ImageView>(R.id.iv_top_bg).measuredHeight
                // Before the image is measured its height is 0, and the spacer and padding would
                // both collapse, so that pass is skipped.
                if (height == 0) {
                    return@addOnLayoutChangeListener
                }
                val layoutParams = requireView().findViewById<Space>(R.id.space_top).layoutParams
                layoutParams.height = (height * 0.8).toInt()

                requireView().findViewById<LinearLayoutCompat>(R.id.view_contain)
                    .setPadding(
                        requireView().findViewById<LinearLayoutCompat>(R.id.view_contain).paddingLeft,
                        (height * 0.2).toInt() + DisplayUtil.dpToPx(context, 8f),
                        requireView().findViewById<LinearLayoutCompat>(R.id.view_contain).paddingRight,
                        0
                    )
            }

        requireView()
            .findViewById<View>(R.id.view_head)
            .setOnClickListener {
                // A user who is not an admin goes to the login route. Otherwise the settings page
                // opens with nickname, uid, avatar and a login_admin flag, which is always 1 in
                // this branch.
                if (!UserLiveData.isAdmin()) {//登录页面
                    RouterUtils.navigate("/login/login", null)
                } else {//设置页面
                    val params = mapOf(
                        Pair("user_name", UserLiveData.getNickName()),
                        Pair("user_uid", UserLiveData.getUid().toString()),
                        Pair("user_avatar", UserLiveData.getAvatar()),
                        Pair("login_admin", if (UserLiveData.isAdmin()) 1 else 0)
                    )
                    FlutterRouter.openPage(context, "Mars_Setting_Page_Flutter", params)
                }

            }
        requireView()
            .findViewById<FrameLayout>(R.id.view_withdraw_record)
            .setOnClickListener {
                WebViewActivity.start(context, Endpoints.H5Pages.exchangePage)
                ViewTracker.logClickDefault(context, -91, 6)
            }

        // Tied to the view lifecycle, so it stops with the view. The name is updated only when
        // non-empty, the avatar falls back to a default drawable, and the gold count is refreshed.
        // Values come from the UserLiveData getters, not from userInfo.
        UserLiveData.observeUser(viewLifecycleOwner, androidx.lifecycle.Observer { userInfo: UserInfo? ->
            if (userInfo != null) {
                if (!TextUtils.isEmpty(UserLiveData.getNickName())) {
                    val tvAccount = requireView().findViewById<TextView>(R.id.tv_name)
                    tvAccount.text = UserLiveData.getNickName()
                }

                val headUrl = UserLiveData.getAvatar()
                if (!TextUtils.isEmpty(headUrl)) {
                    val ivHead = requireView().findViewById<RoundedImageView>(R.id.iv_head)
                    ivHead.load(headUrl, R.drawable.public_user_head_default)
                }

                val goldView = requireView().findViewById<StrokeTextView>(R.id.tv_coin_count)
                goldView!!.showGold()
            }
        })
    }

    /**
     * Created with the fragment, so the same instance is registered and later unregistered.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            handleAction(intent.action, intent)
        }
    }

    /**
     * Only "action_lottery" starts a draw; null and other actions do nothing. The launch path
     * passes the "action" extra, while the broadcast path passes the intent's own action.
     */
    private fun handleAction(action: String?, intent: Intent) {
        when (action) {
            "action_lottery" -> {
                requestLuckyDraw()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any exception from unregistering is swallowed so that the refresh callback below is
        // still removed.
        try {
            LocalBroadcastManager
                .getInstance(context!!)
                .unregisterReceiver(actionReceiver)
        } catch (e: Exception) {
        }

        mainHandler.removeCallbacks(refreshTask)
    }

    /**
     * Shows the loading view and requests a draw with type GOLD. The request is bound to this
     * fragment's lifecycle via LifecycleBinder, and every callback path hides the loading view.
     */
    private fun requestLuckyDraw() {
        showLoading()
        val url = Endpoints.exchangeLottery
        val params = ParamsBuilder().put("type", "GOLD").params
        val callback = object : EmptyCallback<LuckyDrawData>() {
            override fun onSuccess(data: LuckyDrawData?) {
                hideLoading()
                // When data is null only the loading view is hidden and no dialog opens; otherwise
                // the data is marked GOLD with enough coins before the dialog is built.
                if (data != null) {
                    data.type = "GOLD"
                    data.enoughCoin = true
                    DialogManager.show(
                        activity,
                        LuckyDrawDialog::class.java,
                        LuckyDrawDialog.createArguments(data, null)
                    )
                }
            }

            override fun onError(exception: ApiException?) {
                super.onError(exception)
                // Error code 1001 opens the draw dialog with no data, and any other error shows
                // the exception message as a toast.
                if (exception?.code == 1001) {
                    DialogManager.show(
                        activity,
                        LuckyDrawDialog::class.java,
                        LuckyDrawDialog.createArguments(null, null)
                    )
                } else {//其他错误
                    ToastUtils.show(context, exception?.message.toString())
                }
                hideLoading()
            }
        }
        val request = ApiClient.getInstance().request(
            url, params, ResponseType(
                LuckyDrawData::class.java
            )
        )
        LifecycleBinder.bindLifecycle(this, request, callback)
    }

    inner class ExchangeObserver : Observer<ExChangeBean> {
        override fun onChanged(bean: ExChangeBean?) {
            // Emissions that arrive after the fragment is detached are ignored, and a null bean
            // changes nothing.
            if (!isAdded) {
                return
            }
            bean?.let {
                var exchangeView =
                    requireView().findViewById<LinearLayoutCompat>(R.id.view_contain)
                        .findViewById<TaskExchangeView>(R.id.view_exchange_fragment)
                // The view is looked up by id and reused, so repeated emissions update one view
                // instead of stacking copies.
                if (exchangeView == null) {
                    exchangeView = TaskExchangeView(context!!)
                        .apply {
                            setExchangeButtonClickListener(View.OnClickListener {
                                requestLuckyDraw()
                                ViewTracker.logClickDefault(this@TaskCenterFragment.context, -92, 6)
                            })
                        }
                    requireView().findViewById<LinearLayoutCompat>(R.id.view_contain)
                        .addView(exchangeView)
                }

                // The listener is replaced on every emission so its closure reads withdraw_info
                // from the latest bean.
                exchangeView.mOnExchangeListener = (object : TaskExchangeView.OnExchangeListener {
                    override fun onExchange(product: ProductChip) {
                        // Products that allow withdrawal send an exchange request whose result
                        // goes to WithdrawResultObserver. Otherwise the product's msg and status
                        // are passed to showBindDialog, with status as the error code.
                        if (product.enableWithDraw()) {//可以兑换提现
                            val viewModel = ViewModelProvider(MainApplication.getInstance())
                                .get(ExchangeViewModel::class.java)
                            viewModel.requestExchange(
                                product.id
                            ).observe(this@TaskCenterFragment, WithdrawResultObserver())
                        } else {
                            val withdrawInfo = bean.withdraw_info
                            showBindDialog(withdrawInfo, product.msg, product.status)
                        }
                    }
                })
                val productList = bean.products
                exchangeView.setExchangeProducts(productList)

                // On the first emission the daily task view is added after the exchange view,
                // which fixes their order in view_contain.
                var taskDailyView =
                    requireView().findViewById<LinearLayoutCompat>(R.id.view_contain)
                        .findViewById<TaskDailyView>(R.id.view_daily_task)
                if (taskDailyView == null) {
                    taskDailyView = TaskDailyView(context!!)
                    requireView().findViewById<LinearLayoutCompat>(R.id.view_contain)
                        .addView(taskDailyView)
                }
                val tasks = bean.tasks
                taskDailyView.setTaskDailyData(tasks)
            }
        }
    }

    /**
     * On success the user gets a toast and the exchange data is reloaded through
     * observeExchangeData. On failure the server message is shown, or the withdraw_failed string
     * when it is null or empty.
     */
    inner class WithdrawResultObserver : Observer<RequestResult<Boolean>> {
        override fun onChanged(result: RequestResult<Boolean>) {
            if (result.isSuccess) {//提现成功
                ToastUtils.show(context, getString(R.string.withdraw_success))
                //加载最新数据
                observeExchangeData()
            } else {//提现失败
                ToastUtils.show(
                    context,
                    if (result.message.isNullOrEmpty()) getString(R.string.withdraw_failed)
                    else result.message
                )
            }
        }
    }

    private fun showBindDialog(
        info: UserBindInfo,
        message: CharSequence?,
        errorCode: String?
    ) {
        // Nothing is shown when the fragment has no activity or the activity is finishing, because
        // the dialog needs a live activity.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        var targetIntent: Intent? = null
        var showCancel = false
        var cancelText = "知道了"
        var confirmText = "知道了"
        // Only USER_INFO_EMPTY sets a target screen: BindWXActivity when info.bindWx() is false,
        // otherwise SafetyCertificateActivity, with info passed as "bind_info". It also shows a
        // cancel button. Any other code gives a single confirm button that only closes the dialog.
        when (errorCode) {
            "USER_INFO_EMPTY" -> {
                targetIntent = Intent()
                if (!info.bindWx()) {
                    targetIntent.setClass(requireActivity(), BindWXActivity::class.java)
                } else {
                    targetIntent.setClass(
                        requireActivity(),
                        SafetyCertificateActivity::class.java
                    )
                }
                targetIntent.putExtra("bind_info", info)
                showCancel = true
                cancelText = "知道了"
                confirmText = "去绑定"
            }
        }
        val dialog = ConfirmDialog(requireActivity()).apply {
            setTitleText("温馨提示")
            setMessageText(if (message.isNullOrEmpty()) "没有满足条件不能兑换" else message)
            setCancelVisible(showCancel)
            // A hidden cancel button also gets empty text.
            setCancelText(if (showCancel) cancelText else "")
            setConfirmText(confirmText)
            setClickListener(object : DefaultCallback() {
                override fun handleEvent() {
                    super.handleEvent()
                    // The confirm button starts an activity only when the error code set a target
                    // intent.
                    targetIntent?.let {
                        startActivity(it)
                    }
                }
            })
        }
        dialog.build()
    }


    /**
     * Uses safe calls, so it does nothing once the view is destroyed, for example when a request
     * finishes late.
     */
    private fun hideLoading() {
        view?.findViewById<LoadingView?>(R.id.load_view)?.hide()
    }

    private fun showLoading() {
        view?.findViewById<LoadingView?>(R.id.load_view)?.show()
    }
}
