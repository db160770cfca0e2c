/*
 * Robolectric tests of the update check against the local test server. One test runs with the
 * installed version current and one with it set below the server's version, and a third checks the
 * version comparison. The login state and the recorded toasts are reset before each test, so a
 * toast from an earlier test cannot satisfy a check. The download test follows the dialog's
 * positive button to a DownloadServiceApp start, runs that service by hand, and then waits for an
 * installer intent whose file must match the server's APK.
 */
package pridera.pridera.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import pridera.pridera.Activity.MainActivity;
import pridera.pridera.Activity.MePage.SystemSetActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** The update check: at the app's start (silent unless there is news) and from the settings. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAPKTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void start() {
        TestApp.logOut();
        ShadowToast.reset();
    }

    @Test
    public void aCurrentAppHearsOfNoUpdateAtStartAndIsToldSoInTheSettings() {
        MainActivity main = startApp();
        assertNull(updateOffer());
        // At start, a current version shows neither an update dialog nor the up-to-date toast, so
        // the check made at start stays silent.
        assertFalse(ShadowToast.showedToast("已经是最新版本"));

        TestApp.click(main.findViewById(R.id.rb_me));
        TestApp.click(main.findViewById(R.id.rl_me_system_set));
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Robolectric only records a started activity, so the settings screen is built here from
        // the captured intent.
        SystemSetActivity activity = Robolectric.buildActivity(SystemSetActivity.class, settings).setup().get();
        TestApp.click(activity.findViewById(R.id.rl_update));
        TestApp.waitFor("the check's answer", () -> ShadowToast.showedToast("已经是最新版本"));
        assertNull(updateOffer());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting versionName to 0.9 in Robolectric's package manager, before the app starts,
        // makes the installed version older than the server's 1.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        startApp();
        AlertDialog dialog = updateOffer();
        assertEquals("发现新版本 1.0", shadowOf(dialog).getTitle().toString());
        assertEquals("1.0：课程下载与离线播放", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        TestApp.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("正在后台下载新版本", ShadowToast.getTextOfLatestToast());

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadServiceApp.class.getName(), download.getComponent().getClassName());
        // startService is only recorded, so the service is created and handed the captured intent
        // here. startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(DownloadServiceApp.class, download).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is expected to be the download's progress notification, built with a
        // custom content view.
        Notification progress = shadowOf(notifications).getNotification(0);
        assertTrue(progress.contentView != null);

        TestApp.waitFor("the installer", () -> {
            // peekNextStartedActivity leaves the intent in place while polling, so
            // getNextStartedActivity below can still take it.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // Both sides are decoded as UTF-8 before comparing, so the file the app wrote must hold
        // the same content as the server's APK.
        assertEquals(new String(TestApp.server().file("/apk/pridera-1.0.apk"), "UTF-8"),
                new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // Once the installer has been started, the progress notification with id 0 is expected to
        // be gone.
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // Parts compare as numbers. 10 > 9 makes 1.10 newer than 1.9. A missing part counts as 0,
        // so 1.0 is below 1.0.1 and equal to 1.0.0. 2 < 10 keeps 2.0 below 10.0.
        assertTrue(UpdateAPK.compareVersion("1.10", "1.9") > 0);
        assertTrue(UpdateAPK.compareVersion("1.0", "1.0.1") < 0);
        assertEquals(0, UpdateAPK.compareVersion("1.0", "1.0.0"));
        assertFalse(UpdateAPK.compareVersion("2.0", "10.0") > 0);
    }

    /** The update dialog on show, if any (the tabs show their own loading dialogs). */
    private static AlertDialog updateOffer() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so the loading dialogs must be excluded
            // explicitly. Only a dialog still showing counts.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The app's start, once every request it made is answered. */
    private static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitForNetwork("the start's requests");
        // A condition that is always true makes waitFor idle the main looper exactly once, so
        // answers that have already come in are delivered before the test looks for dialogs.
        TestApp.waitFor("the answers", () -> true);
        return main;
    }
}
