package cn.lannenia.mars;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The application: app-wide view models live in its own ViewModelStore, and it starts the parts
 * that nothing else starts.
 */
public class MainApplication extends Application implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    public static MainApplication instance;

    private final ViewModelStore viewModelStore = new ViewModelStore();
    private ViewModelProvider.Factory viewModelFactory;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this);
        }
        return viewModelFactory;
    }

    /**
     * Its only caller sizes every centred dialog from it: the screen's width in pixels.
     */
    public int getAppVersionCode() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
