/*
 * Builds a bottom bar of three tabs, each an inflated view, and turns taps into fragment switches.
 * A tap logs the tab, may stop at a login check, then asks TabSwitcher to show that tab's fragment
 * in containerId and restyles the views so only the chosen tab is large and labelled. The first
 * tab is picked by simulating a tap, so it passes the same checks as a user tap.
 */
package app.main.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import app.info.UserLiveData
import app.ui.main.LoginGuardViewModel
import app.util2.RouterUtils
import app.util.DisplayUtil
import app.analytics.ViewTracker

class MainTabBar(
    val activity: FragmentActivity,
    private val containerId: Int,
    tabContainer: ViewGroup,
    private val defaultIndex: Int,
) {
    private var selectedTab: TabType? = null
    private val tabItems: Map<TabType, TabItem>
    private val switcher: TabSwitcher

    init {
        // mapOf keeps insertion order, so the tab views are added to the container as RANK, HOME,
        // TASK.
        tabItems = mapOf(
            TabType.RANK to TabItem(TabType.RANK, activity.getString(R.string.rank), R.drawable.mars_selector_tab_rank),
            TabType.HOME to TabItem(TabType.HOME, activity.getString(R.string.game), R.drawable.mars_selector_tab_home),
            TabType.TASK to TabItem(TabType.TASK, activity.getString(R.string.mine), R.drawable.mars_selector_tab_task),
        )
        switcher = TabSwitcher(activity)

        // Views must exist before selecting, because selection works through performClick on the
        // tab view, which does nothing while that view is null.
        addTabViews(tabContainer)
        selectTabByIndex(defaultIndex)
    }

    /**
     * Each tab sends its own code with the same second argument; any other TabType logs nothing.
     */
    private fun logTabClick(tab: TabType) {
        when (tab) {
            TabType.HOME -> ViewTracker.logClickDefault(activity, -2, 7)
            TabType.RANK -> ViewTracker.logClickDefault(activity, -1, 7)
            TabType.TASK -> ViewTracker.logClickDefault(activity, -3, 7)
            else -> {}
        }
    }

    /**
     * Reselecting the current tab is ignored; otherwise the matching item is expanded and every
     * other item collapsed.
     */
    fun selectTab(tab: TabType) {
        if (selectedTab == tab) return
        selectedTab = tab
        tabItems.values.forEach { tabItem ->
            if (selectedTab == tabItem.tab) expandTabView(tabItem.view)
            else collapseTabView(tabItem.view)
        }
    }

    fun clickTab(tab: TabType) {
        tabItems[tab]?.click()
    }

    /**
     * If the container's context yields no LayoutInflater, no views are added and no tab can be
     * clicked or selected.
     */
    fun addTabViews(tabContainer: ViewGroup) {
        tabItems.values.forEach { tabItem ->
            val inflater = tabContainer.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            inflater?.let {
                val view = it.inflate(R.layout.mars_layout_tab_item, tabContainer, false).apply {
                    findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(tabItem.iconRes)
                    findViewById<TextView>(R.id.tv_tab_name).text = tabItem.label
                    setOnClickListener {
                        logTabClick(tabItem.tab)

                        // TASK asks the application-scoped LoginGuardViewModel; if checkLogin
                        // fails, the tap ends with no switch and no restyle.
                        if (tabItem.tab == TabType.TASK && !ViewModelProvider(MainApplication.getInstance()).get(
                                LoginGuardViewModel::class.java).checkLogin(activity)) return@setOnClickListener
                        // RANK opens the login route instead when no user is logged in.
                        if (tabItem.tab == TabType.RANK && !UserLiveData.isLoggedIn()) {
                            RouterUtils.navigate("/login/login", null)
                            return@setOnClickListener
                        }

                        // The fragment is switched before the views are restyled; both steps skip
                        // a tab that is already current.
                        switcher.switchTo(containerId, tabItem.tab, activity.supportFragmentManager)
                        selectTab(tabItem.tab)
                    }
                }
                tabContainer.addView(view)
                tabItem.view = view
            }
        }
    }

    /**
     * Unselected look: 40dp icon, hidden label, no padding; a null view is left alone.
     */
    private fun collapseTabView(view: View?) = view?.also {
        it.findViewById<ImageView>(R.id.iv_tab_icon).apply {
            layoutParams.apply {
                width = DisplayUtil.dpToPx(activity, 40f)
                height = DisplayUtil.dpToPx(activity, 40f)
            }
        }
        it.findViewById<TextView>(R.id.tv_tab_name).visibility = View.GONE
        it.setPadding(0, 0, 0, 0)
    }

    /**
     * Selected look: 50dp icon, visible label, 5dp padding above and below.
     */
    private fun expandTabView(view: View?) = view?.also {
        it.findViewById<ImageView>(R.id.iv_tab_icon).apply {
            layoutParams.apply {
                width = DisplayUtil.dpToPx(activity, 50f)
                height = DisplayUtil.dpToPx(activity, 50f)
            }
        }
        it.findViewById<TextView>(R.id.tv_tab_name).visibility = View.VISIBLE
        DisplayUtil.dpToPx(activity, 5f).also { padding -> it.setPadding(0, padding, 0, padding) }
    }

    /**
     * Maps 1, 2, 3 to RANK, HOME, TASK; any other value, such as 0, falls back to HOME. The tab is
     * then tapped through its view, so login checks apply.
     */
    fun selectTabByIndex(tabIndex: Int) {
        val tab = when (tabIndex) {
            1 -> TabType.RANK
            2 -> TabType.HOME
            3 -> TabType.TASK
            else -> TabType.HOME
        }
        clickTab(tab)
    }

    /**
     * click does nothing until addTabViews has stored the inflated view.
     */
    class TabItem(val tab: TabType, val label: String = "", val iconRes: Int = 0, var view: View? = null) {
        fun click() {
            view?.performClick()
        }
    }
}
