package cn.lannenia.mars;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.info.UserLiveData;
import app.net.callback.EmptyCallback;
import app.net.exception.ApiException;
import app.ui.login.SessionViewModel;
import app.util2.RouterUtils;

import cn.lannenia.common.base.activity.BaseActivity;

/**
 * The settings pages are Flutter pages; this native side only carries out their logout.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Ends the session on the server, forgets the stored account and returns to the main screen,
     * which then runs as a logged-out user. The request carries the session's token when it is
     * sent, so the account is forgotten only once the server has answered, whatever it answers.
     */
    public static void logout(Context context) {
        new ViewModelProvider(MainApplication.getInstance()).get(SessionViewModel.class).logout(new EmptyCallback<String>() {
            @Override
            public void onSuccess(String s) {
                forget();
            }

            @Override
            public void onError(ApiException apiException) {
                forget();
            }
        });
    }

    private static void forget() {
        UserLiveData.logout();
        RouterUtils.navigate("/main/tab", null);
    }
}
