package cn.lannenia.mars;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.lifecycle.ViewModelProvider;
import app.info.UserLiveData;
import app.ui.login.LoginViewModel;
import app.util.KvStore;
import cn.lannenia.mars.ui.main.NewMainActivity;
import cn.lannenia.mars.ui.splash.SplashActivity;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app's start for the tests: a later start (consent stored) from the launcher to the main screen. */
public final class AppRun {
    private AppRun() {
    }

    /** Runs the main looper, its clock included, while the network answers on RxJava's threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** The next activity that {@code from} starts, once it has started one. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the app from its launcher as a visitor and waits for the visitor login. */
    public static ActivityController<NewMainActivity> startAsVisitor() throws InterruptedException {
        KvStore.putBoolean("AGREE_PRIVACY", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class, nextStarted(splash)).setup();
        waitFor(UserLiveData::isLoggedIn);
        return main;
    }

    /** Starts the app as a visitor, then logs in by phone, which gives a full (ADMIN) account. */
    public static ActivityController<NewMainActivity> startWithFullAccount() throws InterruptedException {
        ActivityController<NewMainActivity> main = startAsVisitor();
        logInByPhone();
        return main;
    }

    /** Logs in by phone, which gives a full (ADMIN) account. */
    public static void logInByPhone() throws InterruptedException {
        new ViewModelProvider(MainApplication.getInstance()).get(LoginViewModel.class).loginWithPhone("13800000000", "1234");
        waitFor(UserLiveData::isAdmin);
    }

    /** A hook for the stand-in server that adds each request to {@code requests} as "path body". */
    public static Consumer<HttpExchange> withBodies(List<String> requests) {
        return exchange -> {
            try {
                byte[] body = exchange.getRequestBody().readAllBytes();
                exchange.setStreams(new ByteArrayInputStream(body), null);
                requests.add(exchange.getRequestURI().getPath() + " " + new String(body, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }
}
