/*
 * Collects view and activity helpers for the main UI: state-based tinting, showing the account's
 * gold, building the login agreement text with two page links, a version and device info dialog, a
 * one-shot detach hook, and guarded navigation. Navigation goes through one LoginGuardViewModel
 * held on the application-wide store, so every caller shares its state. Data such as the account,
 * uid and device ids is read from app singletons at call time.
 */
@file:JvmName("ViewUtils")

package app.ui.main

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import app.util.OsUtil
import app.client.common.span.LinkSpan
import app.client.common.span.TextBuilder
import app.api.Endpoints
import app.dialog.ConfirmDialog
import app.info.DeviceIds
import app.info.UserLiveData
import app.util2.ChannelUtils
import device.fingerprint.DeviceFingerprint
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import cn.lannenia.mars.WebViewActivity

// Tints the view's drawable light gray while pressed or selected, white otherwise.
fun View.tintBackground() {
    // Drawable tint lists are applied only from Lollipop on, so older versions keep the original
    // drawable.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

    val origin = if ( this is ImageView ) drawable else background
    if (null != origin) {
        // States are matched in order and the empty set matches anything, so pressed wins over
        // selected, and a view that is neither falls to white.
        val colorStateList = ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf()
        ), intArrayOf(
                Color.LTGRAY,
                Color.LTGRAY,
                Color.WHITE,
                Color.WHITE
        ))

        val res = StateListDrawable()
        // With MULTIPLY, white leaves the drawable's colors unchanged while light gray darkens
        // them.
        res.setTintMode(PorterDuff.Mode.MULTIPLY)
        res.addState(intArrayOf(android.R.attr.state_pressed), origin)
        res.addState(intArrayOf(android.R.attr.state_selected), origin)
        res.addState(intArrayOf(android.R.attr.state_enabled), origin)
        res.addState(intArrayOf(), origin)
        val state = res.constantState
        // Every state maps to the same origin, so only the tint changes. The copy is mutated so
        // tinting does not alter state shared through the constant state, and res itself is used
        // when no constant state exists.
        val copy = state?.newDrawable()?.mutate() ?: res
        val newDrawable = DrawableCompat.wrap(copy)
        DrawableCompat.setTintList(newDrawable, colorStateList)
        if ( this is ImageView ) {
            this.setImageDrawable(newDrawable)
        } else {
            background = newDrawable
        }
    }
}

fun TextView.showGold() {
    // With no account, the text and visibility are left as they were.
    UserLiveData.getAccount()?.let {
        text = it.gold.toString()
        visibility = View.VISIBLE
    }
}

fun buildAgreementText(context: Context): SpannableStringBuilder {
    val builder = TextBuilder()
    builder.append("登录即代表同意")
    builder.append("《服务协议》")
    // Each bracketed title is followed by a LinkSpan in the theme color whose click opens the
    // matching H5 page through WebViewActivity.
    builder.append(object : LinkSpan(ContextCompat.getColor(context, R.color.theme_color_primary)) {
        override fun onClick(widget: android.view.View) {
            super.onClick(widget)
            WebViewActivity.start(context, Endpoints.H5Pages.agreementPage)
        }
    })
    builder.append("以及")
    builder.append("《隐私条款》")
    builder.append(object : LinkSpan(ContextCompat.getColor(context, R.color.theme_color_primary)) {
        override fun onClick(widget: android.view.View) {
            super.onClick(widget)
            WebViewActivity.start(context, Endpoints.H5Pages.privacyPage)
        }
    })
    return builder.create()
}

fun Activity.showVersionInfo() {
    var versionName = ""
    var versionCode = ""
    try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // longVersionCode exists from API 28, and older devices use the int versionCode; if the
        // package lookup fails, both values stay empty strings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = packageInfo.longVersionCode.toString()
        } else {
            versionCode = packageInfo.versionCode.toString()
        }
        versionName = packageInfo.versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    val dialog = ConfirmDialog(this)
    dialog.setCanceledOnTouchOutside(false)
    dialog.setMessageCentered(false)
    // Builds one label-and-value line per item; the NetDebug entry is always false.
    val message = TextUtils.concat("pkg：", packageName,
            "\nchannel：", ChannelUtils.getChannelFromManifest(applicationContext),
            "\nversionName：", versionName,
            "\nversionCode：", versionCode,
            "\nOS_version：", OsUtil.osVersion().toString(),
            "\nUID：", UserLiveData.getUid().toString(),
            "\nDevice_id：", DeviceIds.getDeviceIdentifier(this),
            "\nNetDebug：", false.toString(),
            "\ndf_id:", DeviceFingerprint.getDeviceId(),
            "\noaid:", DeviceIds.getOaid()
    ).toString()
    dialog.setTitleText("信息")
    dialog.setMessageText(message)
    dialog.setConfirmVisible(false)
    dialog.setCancelText("知道了")
    dialog.show()
    // Lets the user select and copy the message text.
    dialog.messageView.setTextIsSelectable(true)
}

fun View.doOnDetachWindow(action: (view: View) -> Unit) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(v: View) {
            // Removing the listener first makes the action run only on the first detach after
            // registration; if the view never detaches, the action never runs.
            removeOnAttachStateChangeListener(this)
            action(v)
        }

        override fun onViewAttachedToWindow(v: View) {}
    })
}

/**
 * Each read builds a new provider on the application-wide store, so all callers get the same
 * LoginGuardViewModel instance.
 */
fun getLoginGuardViewModel(): LoginGuardViewModel = ViewModelProvider(MainApplication.getInstance())[LoginGuardViewModel::class.java]

fun FragmentActivity?.navigate(path: String, args: Bundle? = null) {
    // A null activity makes this a no-op.
    this?.let { getLoginGuardViewModel().navigateGuarded(it, path, args) }
}
