// Stand-in for FlutterBoost 1.x (com.idlefish.flutterboost), which no registry serves: the fragment that holds a Flutter page.
// No Flutter engine draws here, so it shows its splash view (provideSplashScreen) on an otherwise empty
// view; the page's url and params ride in its arguments.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.flutter.embedding.android.SplashScreen;

import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_PARAMS = "params";

    @Nullable
    public SplashScreen provideSplashScreen() {
        return null;
    }

    /**
     * The url and params in the arguments are never read here, so every page looks alike; the
     * library's fragment builds a FlutterView and opens the page its url names.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        SplashScreen splash = provideSplashScreen();
        if (splash != null) {
            View splashView = splash.createSplashView(inflater.getContext(), savedInstanceState);
            if (splashView != null) root.addView(splashView);
        }
        return root;
    }

    public static class NewEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private String url = "";
        private Map<String, Object> params = new HashMap<>();

        public NewEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public NewEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineFragmentBuilder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_URL, url);
                args.putSerializable(ARG_PARAMS, params == null ? null : new HashMap<>(params));
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + fragmentClass, e);
            }
        }
    }
}
