/*
 * Records the scheme carried by the Intent that opened this activity, closes at once with a custom
 * exit animation, and posts a sticky PushOpenedEvent so a subscriber that registers later can
 * still receive it. When stopped, it opens the app's launch activity with the flags of that
 * Intent.
 */
package cn.lannenia.mars.push;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.push.PushOpenedEvent;
import app.push.SchemeHandler;
import cn.lannenia.mars.R;

import org.greenrobot.eventbus.EventBus;

public class UriSchemeProcessActivity extends AppCompatActivity {
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent() in the following onResume return this newest Intent instead of the one
        // that first created the activity.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        SchemeHandler.saveSchemeFromIntent(getIntent());
        finish();
        overridePendingTransition(0, R.anim.activity_close_right2leftex);
        EventBus.getDefault().postSticky(new PushOpenedEvent());
    }

    /**
     * 重新启动应用
     */
    public final void launchMainApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.setFlags(getIntent().getFlags());
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        launchMainApp();
    }
}
