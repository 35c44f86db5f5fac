package cn.lannenia.common.base.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.analytics.ViewTracker
import androidx.core.app.ActivityCompat
import app.swipeback.SwipeBackManager
import butterknife.ButterKnife
import cn.lannenia.common.view.LoadingView
import cn.lannenia.mars.util.ImmLeaksCleaner
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import f.b.c.toast.ToastUtils
import org.json.JSONObject

/**
 * Base of every screen: an rx lifecycle provider with the window set up from the hooks below,
 * swipe-back, a loading view, ButterKnife binding and page-view statistics.
 */
open class BaseActivity : RxAppCompatActivity() {

    @JvmField
    val mActivity: Activity = this

    @JvmField
    val activity: Activity = this

    @JvmField
    val mContext: Context = this

    /** False removes the window's title bar. */
    open fun hasTitleBar(): Boolean = true

    /** True draws the content under a transparent status bar. */
    open fun isImmersiveStatusBar(): Boolean = true

    open fun isSwipeBackEnabled(): Boolean = true

    /** Content JSON (EventSender.buildContentJson) of this page's view statistics; null sends none. */
    open fun getStatisticsParams(): JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!hasTitleBar()) supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        if (isImmersiveStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lifecycle.addObserver(ImmLeaksCleaner().also { it.activity = this })
        }
        if (isSwipeBackEnabled()) SwipeBackManager.attach(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The content exists now, so the swipe layout can take it over.
        if (isSwipeBackEnabled()) SwipeBackManager.refreshHelper(this)
    }

    /** Binds the ButterKnife views of screens that have a generated binding. */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        ButterKnife.bind(this)
    }

    override fun onResume() {
        super.onResume()
        getStatisticsParams()?.let {
            ViewTracker.startPageView(this, it.optInt("content_id"), it.optInt("module"),
                it.optString("position"), it.optString("args"))
        }
    }

    override fun onPause() {
        super.onPause()
        getStatisticsParams()?.let {
            ViewTracker.endPageView(this, it.optInt("content_id"), it.optInt("module"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (SwipeBackManager.getHelper(this) != null) SwipeBackManager.detach(this)
    }

    /** Shows the layout's LoadingView, or one laid over the content when the layout has none. */
    open fun showLoading() {
        val content = ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content)
        val view = findLoadingView(content) ?: LoadingView(this).also {
            content.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        view.show()
    }

    open fun hideLoading() {
        findLoadingView(findViewById(android.R.id.content))?.hide()
    }

    open fun showToast(message: String?) {
        ToastUtils.show(this, message)
    }

    private fun findLoadingView(view: View?): LoadingView? {
        if (view is LoadingView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findLoadingView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
