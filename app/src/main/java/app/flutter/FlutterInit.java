package app.flutter;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import h.a.d.a.j_2;

import io.flutter.embedding.android.FlutterView;

/**
 * createChannel reads through g.i.a.c_2.h(), the same object that initFlutter passes its config
 * to.
 */
public class FlutterInit {
    public static void initFlutter(Application application) {
        // Every route request goes to FlutterRouter.openPage with the caller's request code.
        g.i.a.m.d_2 router = (context, path, params, requestCode, result) ->
                FlutterRouter.openPage(context, path, params, requestCode);
        g.i.a.c_2.b_2 callback = new g.i.a.c_2.b_2() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }
        };

        g.i.a.c_2.c_3 builder = new g.i.a.c_2.c_3(application, router);
        builder.a(false);
        builder.a(g.i.a.c_2.c_3.j);
        builder.a(FlutterView.d_2.texture);
        builder.a(callback);

        g.i.a.f_2 config = builder.a();
        g.i.a.c_2 third = g.i.a.c_2.h();
        third.a(config);
    }

    /**
     * Builds a new channel and a new AppMethodChannelHandler on each call. The caller owns the
     * result.
     */
    public static j_2 createChannel(Context context, LifecycleOwner lifecycleOwner){
        //初始化dart发送过来的MethodCall
        j_2 channel = new j_2(g.i.a.c_2.h().f().e(), "flutter_native_channel");
        channel.a(new AppMethodChannelHandler(context, lifecycleOwner));
        return channel;
    }
}
