/*
 * Shows whether the phone-state and storage permissions are granted and sends the user to the
 * system app settings to change them. onCreate binds one ListItemHolder per permission into
 * permissionItems, keyed by the permission string, and refreshPermissionStates writes each row's
 * hint from a live permission check. A click on either row sets refreshPending before leaving for
 * settings, so the next onResume re-reads the states once and clears the flag.
 */
package cn.lannenia.mars.ui.setting

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.holder.ListItemHolder
import app.util.PermissionUtils
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.activity_setting_privacy.*

@Route(path = "/setting/privacy")
class SettingPrivacyActivity : BaseActivity() {
    // Maps each permission string to its row; refreshPermissionStates walks these keys, so adding
    // an entry here is enough for that row to be checked.
    private val permissionItems = mutableMapOf<String, ListItemHolder>()
    // Set only by a row click, so onResume refreshes after a trip to settings and not on every
    // resume.
    private var refreshPending = false
    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_privacy)
        val tvTitle = top_bar.findViewById<TextView>(R.id.title)
        tvTitle?.setText(R.string.privacy_setting)
        val ivBack = top_bar.findViewById<View>(R.id.iv_back)
        ivBack?.setOnClickListener {
            finish()
        }

        var itemLayout = layout_privacy_phone
        var name = getString(R.string.privacy_phone)
        var hint = getString(R.string.un_opened)
        val phoneItem = ListItemHolder(itemLayout, name, hint)
        phoneItem.setItemClickListener(itemClickListener)
        permissionItems[Manifest.permission.READ_PHONE_STATE] = phoneItem

        itemLayout = layout_privacy_storage
        name = getString(R.string.privacy_storage)
        hint = getString(R.string.un_opened)
        val storageItem = ListItemHolder(itemLayout, name, hint)
        storageItem.setItemClickListener(itemClickListener)
        permissionItems[Manifest.permission.READ_EXTERNAL_STORAGE] = storageItem

        refreshPermissionStates()
    }

    private fun refreshPermissionStates() {
        for (permission in permissionItems.keys) {
            // Checked against the application context. A granted permission shows the authorized
            // hint and any other result shows the not-opened hint, so a permission revoked in
            // settings is shown as not opened on the next refresh.
            if (PermissionUtils.hasPermission(MainApplication.getInstance(), permission, false)) {
                permissionItems[permission]?.setHint(getString(R.string.have_authorization))
            } else {
                permissionItems[permission]?.setHint(getString(R.string.un_opened))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (refreshPending) {
            refreshPending = false
            refreshPermissionStates()
        }
    }

    private var backPressEnabled = true
    override fun onBackPressed() {
        if (backPressEnabled) super.onBackPressed()
    }

    private val itemClickListener: View.OnClickListener = View.OnClickListener {
        refreshPending = true
        PermissionUtils.openAppSettings(this)
    }
}
