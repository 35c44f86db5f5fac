/*
 * Entry screen that either finishes at once or routes to NewMainActivity after the privacy
 * agreement. If the intent has no "restart" extra and the activity was brought to front or the app
 * is already in the foreground, it finishes without showing anything. Otherwise it checks the
 * stored AGREE_PRIVACY flag. When the flag is set, the main screen opens after a one-second delay.
 * When it is not, a privacy dialog either quits or requests phone and storage permissions, after
 * which the same delayed launch runs.
 */
package cn.lannenia.mars.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.mars.R;
import cn.lannenia.mars.dialog.UserPrivacyDialog;
import cn.lannenia.mars.ui.main.NewMainActivity;

import app.util.ActivityManagerUtil;
import app.util.KvStore;
import app.util.PermissionUtils;
import app.util.permission.PermissionListener;
import app.dialog.BaseCallback;

public class SplashActivity extends BaseActivity {

    public String agreePrivacyKey = "AGREE_PRIVACY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true "restart" extra bypasses the duplicate-launch check, so the splash shows even
        // when the app is already in the foreground.
        Intent intent = this.getIntent();
        if (!intent.getBooleanExtra("restart", false) &&
            ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 ||
                ActivityManagerUtil.getInstance().isForeground())) {
            finish();
            return;
        }

        setContentView(R.layout.layout_splash);
        if (KvStore.getBoolean(agreePrivacyKey, false)) {
            launchMainActivity();
        } else {
            final UserPrivacyDialog dialog = new UserPrivacyDialog(this, new BaseCallback() {
                @Override
                public void onDismiss() {
                    // Declining records false, so the dialog appears again on the next launch, and
                    // closes the splash.
                    KvStore.putBoolean(agreePrivacyKey, false);
                    finish();
                }

                @Override
                public void handleEvent() {
                    // Agreement is saved before permissions are requested, so later launches skip
                    // the dialog even if the request is interrupted.
                    KvStore.putBoolean(agreePrivacyKey, true);
                    checkAndRequestPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            });
            dialog.show();
        }
    }

    public final void launchMainActivity() {
        // Waits 1000 ms on the current thread's looper, then starts the main screen and finishes
        // the splash so that back does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, NewMainActivity.class));
                SplashActivity.this.finish();
            }
        }, 1000);
    }

    public final void checkAndRequestPermissions(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            launchMainActivity();
            return;
        }

        // The main screen is launched only from onAllGranted, and it is launched whatever the
        // granted argument is.
        PermissionUtils.requestPermissions(this, new PermissionListener() {
            @Override
            public void onAllGranted(boolean granted) {
                PermissionListener.super.onAllGranted(granted);

                launchMainActivity();
            }
        }, permissions);

    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
