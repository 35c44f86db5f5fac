/*
 * Converts dp to whole pixels for any Context through DisplayUtil.
 */
package app.base.common

import android.content.Context
import app.util.DisplayUtil

fun Context.dpToPx(dp: Float): Int = DisplayUtil.dpToPx(this, dp)
