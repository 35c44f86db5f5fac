/*
 * Sends the current gold count to Flutter as an update_coin_event each time non-null user info
 * arrives.
 */
package cn.lannenia.mars.ui.main

import androidx.lifecycle.Observer
import app.info.UserLiveData
import cn.lannenia.mars.bean.UserInfo
import com.idlefish.flutterboost.FlutterBoost

internal object CoinCountObserver : Observer<UserInfo> {
    override fun onChanged(it: UserInfo?) {
        it?.let { _ ->
            val account = UserLiveData.getAccount()
            // Gold comes from the stored account, not the delivered info, and is 0 when there is
            // no account.
            FlutterBoost.instance().channel().sendEvent("update_coin_event", mapOf("coin_count" to (account?.gold ?: 0L)))
        }
    }
}
