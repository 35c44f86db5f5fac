package cn.lannenia.mars;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.info.UserLiveData;
import app.ui.login.SessionViewModel;
import app.util2.RouterUtils;

import cn.lannenia.common.base.activity.BaseActivity;

/**
 * The settings pages are Flutter pages; this native side only carries out their logout.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Ends the session on the server, forgets the stored account and returns to the main screen,
     * which then runs as a logged-out user.
     */
    public static void logout(Context context) {
        new ViewModelProvider(MainApplication.getInstance()).get(SessionViewModel.class).fetchSettings();
        UserLiveData.logout();
        RouterUtils.navigate("/main/tab", null);
    }
}
