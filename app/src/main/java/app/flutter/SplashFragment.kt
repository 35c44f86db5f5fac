/*
 * Hosts a Flutter page in a FlutterBoost fragment running its own engine, and shows a native
 * splash view while the page loads. It holds the method channel from FlutterInit between resume
 * and view destruction.
 */
package app.flutter

import cn.lannenia.mars.flutter.SplashScreenView
import com.idlefish.flutterboost.containers.FlutterFragment
import io.flutter.embedding.android.SplashScreen
import io.flutter.plugin.common.MethodChannel

class SplashFragment : FlutterFragment() {

    private var channel: MethodChannel? = null

    override fun provideSplashScreen(): SplashScreen? {
        return SplashScreenView(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        channel?.setMethodCallHandler(null)
    }

    override fun onPause() {
        // Exceptions from the base pause and resume are printed and swallowed, so the fragment
        // carries on and still takes the channel below.
        try {
            super.onPause()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        // The channel is taken on every resume, as a Flutter page in front releases it on its pause, and it
        // is released in onDestroyView.
        channel = FlutterInit.createChannel(context,this)
    }

    companion object {
        /**
         * A null params map becomes an empty one. The cast holds because the builder is given this
         * class.
         */
        fun newInstance(url: String, params: Map<String, Any>?): SplashFragment {
            return FlutterFragment.NewEngineFragmentBuilder(
                SplashFragment::class.java
            ).let {
                it.url(url)
                it.params(params ?: emptyMap())
                it.build() as SplashFragment
            }
        }
    }

}
