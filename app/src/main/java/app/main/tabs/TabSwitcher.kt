/*
 * Shows one tab's fragment at a time in a container. Each switch is one transaction: it hides
 * every fragment the manager holds, then shows the tab's fragment, found by its enum name as tag,
 * or adds a new one. Fragments are created once and then only hidden and shown, so each keeps its
 * state across switches.
 */
package app.main.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import cn.lannenia.mars.ui.main.center.TaskCenterFragment
import cn.lannenia.mars.ui.main.home.NewHomeFragment
import app.flutter.SplashFragment
import app.info.UserLiveData
import app.home.HomeViewModel

class TabSwitcher(val activity: FragmentActivity) {
    /**
     * Set before the transaction is built; a repeat switch to the same tab does nothing.
     */
    private var currentTab: TabType? = null

    fun switchTo(containerId: Int, tab: TabType, fragmentManager: FragmentManager) {
        if (currentTab == tab) return
        currentTab = tab

        fragmentManager.beginTransaction().apply {
            hideAllFragments(fragmentManager, this)
            showTab(containerId, fragmentManager, this, tab)
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state, though that change may then not be restored.
            commitAllowingStateLoss()
        }
    }

    private fun hideAllFragments(fragmentManager: FragmentManager, transaction: FragmentTransaction) {
        // Hides every fragment in the manager, not only those this class added.
        fragmentManager.fragments?.takeIf { it.isNotEmpty() }?.forEach { transaction.hide(it) }
    }

    private fun showTab(containerId: Int, fragmentManager: FragmentManager, transaction: FragmentTransaction, tab: TabType) {
        when (tab) {
            TabType.HOME -> showOrAddFragment(fragmentManager, transaction, containerId, tab)
            TabType.TASK -> showOrAddFragment(fragmentManager, transaction, containerId, tab)
            TabType.RANK -> showOrAddFragment(fragmentManager, transaction, containerId, tab)
            else -> {}
        }
    }

    fun showOrAddFragment(fragmentManager: FragmentManager, transaction: FragmentTransaction, containerId: Int, tab: TabType) {
        val fragment = findFragmentByTag(fragmentManager, tab.name)

        if (fragment == null) {
            // The tag is tab.name, which lets later switches find this same instance; if
            // createFragment returns null, the transaction only hides.
            createFragment(tab)?.let { transaction.add(containerId, it, tab.name) }
        } else {
            transaction.show(fragment)
        }
    }

    private fun findFragmentByTag(fragmentManager: FragmentManager, tag: String): Fragment?
        = fragmentManager.findFragmentByTag(tag)

    private fun createFragment(tab: TabType): Fragment? {
        return when (tab) {
            TabType.HOME -> NewHomeFragment()
            TabType.TASK -> TaskCenterFragment()
            // The rank page is a Flutter page; it gets the coin count and, when set, the day award flag
            TabType.RANK -> ViewModelProvider(activity).get(HomeViewModel::class.java).run {
                SplashFragment.newInstance("Mars_Rank_List_Page_Flutter", mutableMapOf("coin_count" to (UserLiveData.getAccount()?.gold ?: 0L)).apply { if (awardShown) put("day_award", 1L) })
            }
            else -> null
        }
    }
}
