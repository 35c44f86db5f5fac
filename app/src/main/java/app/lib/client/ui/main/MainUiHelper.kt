package app.lib.client.ui.main

import android.view.View
import app.ui.main.LoginGuardViewModel
import app.ui.main.tintBackground
import app.ui.main.getLoginGuardViewModel as loginGuardViewModel

/**
 * The main screen's view helpers from app.ui.main, for callers that need an object.
 */
object MainUiHelper {

    fun tintBackground(view: View) = view.tintBackground()

    fun getLoginGuardViewModel(): LoginGuardViewModel = loginGuardViewModel()
}
