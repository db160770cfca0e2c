package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;
import stubs.server.Accounts;

/** What the account tests share: the Me tab, the screens it leads to, typing, toasts and sent codes. */
final class MePages {
    private MePages() {
    }

    /** The app's start with the Me tab chosen. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.rb_me));
        return main;
    }

    /** A view of the Me tab. */
    static <T extends View> T onMe(MainActivity main, int id) {
        return TestApp.shownIn(main, R.id.fl_main_content).getView().findViewById(id);
    }

    /** Clicks a row of the Me tab and opens the screen it starts. */
    static <T extends Activity> T fromMe(MainActivity main, int row, Class<T> screen) {
        TestApp.click(onMe(main, row));
        return opened(main, screen);
    }

    /** Builds the screen that the activity started last, which must be of that class. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The code the server sent last to that mobile or e-mail, as its owner would read it. */
    static String codeSentTo(String to) {
        String code = null;
        for (com.google.gson.JsonElement sent : Accounts.list(TestApp.server(), "sentCodes")) {
            if (((JsonObject) sent).get("to").getAsString().equals(to)) {
                code = ((JsonObject) sent).get("code").getAsString();
            }
        }
        return code;
    }

    /** Opens the profile from the Me tab once the tab has the user's record. */
    static HideImageActivity profile(MainActivity main) {
        Intent[] next = new Intent[1];
        TestApp.waitFor("the user's record", () -> {
            TestApp.click(onMe(main, R.id.rl_me_personal_set));
            next[0] = shadowOf(main).getNextStartedActivity();
            return next[0] != null && next[0].getSerializableExtra("hideImage") != null;
        });
        return Robolectric.buildActivity(HideImageActivity.class, next[0]).setup().get();
    }

    /** The text of a view in a row, as the list's adapter draws the row. */
    static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Waits until the server has sent a code to that address. */
    static String waitForCode(String to) {
        TestApp.waitFor("a code sent to " + to, () -> codeSentTo(to) != null);
        return codeSentTo(to);
    }
}
