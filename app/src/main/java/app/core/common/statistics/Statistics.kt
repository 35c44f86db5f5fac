package app.core.common.statistics

import android.content.Context
import app.analytics.ViewTracker

/**
 * Logs a click; nothing without a context.
 */
fun Context?.logClickDefault(contentId: Int, module: Int) = ViewTracker.logClickDefault(this, contentId, module)
