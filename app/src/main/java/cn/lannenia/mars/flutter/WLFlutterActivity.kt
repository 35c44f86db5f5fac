package cn.lannenia.mars.flutter

import com.idlefish.flutterboost.containers.BoostFlutterActivity

/**
 * The app's Flutter page container; FlutterRouter builds its intents through newIntentBuilder.
 */
class WLFlutterActivity : BoostFlutterActivity() {

    companion object {
        fun newIntentBuilder(): NewEngineIntentBuilder = NewEngineIntentBuilder(WLFlutterActivity::class.java)
    }
}
