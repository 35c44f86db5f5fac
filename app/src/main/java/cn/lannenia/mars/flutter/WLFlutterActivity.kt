package cn.lannenia.mars.flutter

import app.flutter.FlutterInit
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import io.flutter.plugin.common.MethodChannel

/**
 * The app's Flutter page container; FlutterRouter builds its intents through newIntentBuilder.
 */
class WLFlutterActivity : BoostFlutterActivity() {

    private var channel: MethodChannel? = null

    override fun onResume() {
        super.onResume()
        // The page in front answers the Dart side's calls. The engine's channel has one handler, so it is
        // released on pause, before the page behind takes it again on its resume.
        channel = FlutterInit.createChannel(this, this)
    }

    override fun onPause() {
        super.onPause()
        channel?.setMethodCallHandler(null)
    }

    companion object {
        fun newIntentBuilder(): NewEngineIntentBuilder = NewEngineIntentBuilder(WLFlutterActivity::class.java)
    }
}
