/*
 * Sets up FlutterBoost for the application and wires a Dart-to-native method channel. initFlutter
 * builds a Platform config whose router sends each page request to FlutterRouter.openPage and
 * registers that config on the FlutterBoost singleton. createChannel binds a channel to the
 * engine's Dart executor and hands each incoming call to an AppMethodChannelHandler built from the
 * given context and lifecycle owner.
 */
package app.flutter;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodChannel;

/**
 * createChannel reads through FlutterBoost.instance(), the same object that initFlutter passes its config
 * to.
 */
public class FlutterInit {
    public static void initFlutter(Application application) {
        // Only context, path, params and requestCode reach openPage; the result argument is not
        // passed on, and openPage's boolean is not reported back.
        INativeRouter router = (context, path, params, requestCode, result) ->
                FlutterRouter.openPage(context, path, params, requestCode);
        FlutterBoost.BoostLifecycleListener callback = new FlutterBoost.BoostLifecycleListener() {
            @Override
            public void beforeCreateEngine() {
            }

            @Override
            public void onEngineCreated() {
            }
        };

        FlutterBoost.ConfigBuilder builder = new FlutterBoost.ConfigBuilder(application, router);
        builder.isDebug(false);
        // The engine starts once any activity is created rather than during this call;
        // FlutterViews render through a texture.
        builder.whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED);
        builder.renderMode(FlutterView.RenderMode.texture);
        builder.lifecycleListener(callback);

        Platform config = builder.build();
        FlutterBoost.instance().init(config);
    }

    public static MethodChannel createChannel(Context context, LifecycleOwner lifecycleOwner){
        //初始化dart发送过来的MethodCall
        MethodChannel channel = new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor(), "flutter_native_channel");
        channel.setMethodCallHandler(new AppMethodChannelHandler(context, lifecycleOwner));
        return channel;
    }
}
