/*
 * Tests the daily sign-in dialog on the legacy MainActivity after a visitor start. The server
 * rule's callback `keepSignPost` records the body of each POST to "/signin" in order;
 * `signedSixDaysBefore` sets the player's sign count inside the game server by reflection before
 * the screen loads it. `shownDialog` waits until a SignDialog has its view and list adapter, and
 * `button` picks the dialog's own buttons, whose ids are also used inside the day cells. The test
 * signs the seventh day, then checks that the double sign on the same day is refused without
 * changing the gold.
 */
package cn.lannenia.mars.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static cn.lannenia.mars.AppRun.waitFor;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.info.UserLiveData;
import cn.lannenia.common.dialog.manager.DialogManager;
import cn.lannenia.mars.AppRun;
import cn.lannenia.mars.R;
import cn.lannenia.mars.StandInServer;
import cn.lannenia.mars.ui.main.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.GameServer;

/** The daily sign-in dialog, as the legacy main screen shows it after the login. */
@RunWith(RobolectricTestRunner.class)
public class SignDialogTest {
    /**
     * Sign-in bodies in the order the server receives them.
     */
    private final List<String> signPosts = new CopyOnWriteArrayList<>();
    @Rule
    public final StandInServer server = new StandInServer(this::keepSignPost);

    private void keepSignPost(HttpExchange exchange) {
        // Only sign-in posts are kept; other exchanges pass through untouched.
        if (exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().equals("/signin")) {
            try {
                // Reading the body consumes it; `setStreams` gives the exchange a fresh stream
                // over the same bytes so the server can still read it, and a null output stream
                // leaves the original output in place.
                byte[] body = exchange.getRequestBody().readAllBytes();
                signPosts.add(new String(body, StandardCharsets.UTF_8));
                exchange.setStreams(new ByteArrayInputStream(body), null);
            } catch (IOException e) {
                // The callback cannot throw a checked exception, so an IOException is rethrown
                // unchecked.
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The server's player has signed in on the six days before today. */
    private void signedSixDaysBefore() throws ReflectiveOperationException {
        // The game server's private `users` list is reached by reflection; its first entry is the
        // player this run signs in as.
        Field users = GameServer.class.getDeclaredField("users");
        users.setAccessible(true);
        Object player = ((List<?>) users.get(server.get())).get(0);
        Field days = player.getClass().getDeclaredField("signDays");
        days.setAccessible(true);
        // Must run before MainActivity is built, so the dialog's first load already counts six
        // days.
        days.setInt(player, 6);
    }

    /** The dialog's own button: the day cells of its list have views with the same ids. */
    private static View button(SignDialog dialog, int id) {
        // Only direct children of the dialog's root are searched, so a view with the same id
        // inside a day cell is never returned.
        ViewGroup root = (ViewGroup) dialog.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    private static SignDialog shownDialog(MainActivity main) throws InterruptedException {
        // A one-element array lets the lambda hand back the dialog it matched, since a lambda can
        // only capture effectively final locals.
        SignDialog[] shown = new SignDialog[1];
        // The assignment inside the predicate keeps the dialog that matched; it counts only once
        // its list has an adapter, i.e. once the sign data is bound.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SignDialog
                && (shown[0] = (SignDialog) f).getView() != null && ((RecyclerView) f.getView().findViewById(R.id.sign_list)).getAdapter() != null));
        return shown[0];
    }

    @Test
    public void signsTheLastDayThenASecondSignTheSameDayFails() throws Exception {
        AppRun.startAsVisitor().pause().stop().destroy(); // the legacy main screen takes the current one's place
        signedSixDaysBefore();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();

        SignDialog dialog = shownDialog(main);
        assertEquals("您已累计签到6天", ((TextView) dialog.getView().findViewById(R.id.tv_sign_tip)).getText().toString());
        // Seven day cells, the seventh being today.
        assertEquals(7, ((RecyclerView) dialog.getView().findViewById(R.id.sign_list)).getAdapter().getItemCount());
        long gold = UserLiveData.getAccount().gold;
        button(dialog, R.id.tv_sign).performClick();
        // Signing the seventh day adds 100 gold.
        waitFor(() -> UserLiveData.getAccount().gold == gold + 100);
        // One body so far, printed as a one-element list: a plain sign has `stimulate` 0.
        assertEquals("[{\"stimulate\":0}]", signPosts.toString());
        assertNotNull(dialog.getView().findViewById(R.id.tv_ok)); // the last day: the completion layout
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !dialog.isAdded());

        // Shown again the same day: the double sign plays the video, then the server refuses.
        DialogManager.show(main, SignDialog.class, null);
        new ViewModelProvider(main).get(SignViewModel.class).loadSign(main, false, false, 0, 0);
        SignDialog again = shownDialog(main);
        button(again, R.id.view_sign_double).performClick();
        // The second post must arrive and the dialog must close before the refusal is checked.
        waitFor(() -> signPosts.size() == 2 && !again.isAdded());
        // The double sign posts `stimulate` 1.
        assertEquals("{\"stimulate\":1}", signPosts.get(1));
        assertEquals("签到失败，请重试", ShadowToast.getTextOfLatestToast());
        // The refused sign leaves the gold at the value after the first sign.
        assertEquals(gold + 100, UserLiveData.getAccount().gold);
        assertFalse(again.isAdded());
    }
}
