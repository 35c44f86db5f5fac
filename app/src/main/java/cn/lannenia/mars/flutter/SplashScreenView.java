package cn.lannenia.mars.flutter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.lannenia.common.view.LoadingView;

import io.flutter.embedding.android.SplashScreen;

/**
 * What a Flutter page shows until its first frame: the loading spinner.
 */
public class SplashScreenView implements SplashScreen {

    public SplashScreenView(Context context) {
    }

    @Override
    public View createSplashView(Context context, Bundle savedInstanceState) {
        return new LoadingView(context);
    }
}
