// Stand-in for the Flutter embedding (io.flutter), which no registry serves: the view a Flutter screen shows while its
// Dart page is not drawn. With no Flutter engine here, the page never draws, so the splash stays.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface SplashScreen {
    View createSplashView(Context context, Bundle savedInstanceState);
}
