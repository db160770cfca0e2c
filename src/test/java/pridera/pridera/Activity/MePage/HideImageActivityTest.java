/*
 * Covers the profile screen opened from the Me tab as user 1. One test saves a new display name.
 * The other picks a gallery picture and checks that it is uploaded, stored as the user's picImg,
 * and drawn on the Me tab's head image. NATIVE graphics mode makes bitmaps hold real pixels, which
 * the final check reads. The After step restores user 1's display name and picture on the server,
 * since the tests change them.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;
import pridera.pridera.Utils.Constants;

/** The profile reached from the Me tab: the name saved, and a new avatar that the Me tab then shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HideImageActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedIn() {
        TestApp.logIn(1);
        // The upload is read from a file under getExternalFilesDir, which expects external storage
        // to be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void seedUser() {
        TestApp.server().user(1).addProperty("displayName", "学员一号");
        TestApp.server().user(1).addProperty("picImg", "/images/user/1.png");
    }

    @Test
    public void theNewNameShowsOnTheMeTab() {
        MainActivity main = MePages.meTab();
        HideImageActivity profile = MePages.profile(main);
        // tv_userNaem shows the login name "student1", which stays as it is while the display name
        // is edited.
        assertEquals("student1", TestApp.text(profile, R.id.tv_userNaem));
        TestApp.type(profile, R.id.tv_user, "勤奋的学员");
        TestApp.click(profile.findViewById(R.id.tv_right));
        // The save is sent from the title bar's right button, and the screen finishing shows it
        // completed.
        TestApp.waitFor("the save", profile::isFinishing);
        TextView name = MePages.onMe(main, R.id.tv_me_name);
        // Polls because the Me tab receives the new name asynchronously, not at the moment the
        // profile finishes.
        TestApp.waitFor("the new name", () -> "勤奋的学员".equals(name.getText().toString()));
    }

    @Test
    public void aPickedAvatarIsUploadedAndShownOnTheMeTab() throws Exception {
        MainActivity main = MePages.meTab();
        HideImageActivity profile = MePages.profile(main);
        TestApp.click(profile.findViewById(R.id.rl_hide_image));
        // The avatar popup offers a choice of source; tv_pictures must lead to a pick intent from
        // the gallery.
        TestApp.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pictures));
        // A one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] pick = new Intent[1];
        TestApp.waitFor("the gallery", () -> (pick[0] = shadowOf(profile).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_PICK, pick[0].getAction());

        // A 40x40 solid red PNG is written to the cache directory and returned as the picked URI,
        // so its colour can be recognised on the Me tab.
        File picture = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the picked file to the profile with RESULT_OK, as the gallery would.
        shadowOf(profile).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The wait ends only on a path starting with /upload/, which differs from the seeded
        // /images/user/1.png, so the upload must have finished.
        TestApp.waitFor("the new avatar", () -> Constants.avatarPath.startsWith("/upload/"));
        String avatar = Constants.avatarPath;
        assertEquals(avatar, TestApp.server().user(1).get("picImg").getAsString());
        // The bytes the app wrote to icon.jpg must equal the bytes the server stored under the new
        // path. The length check rules out two empty files passing as equal.
        byte[] sent = Files.readAllBytes(new File(profile.getExternalFilesDir(null), "icon.jpg").toPath());
        assertArrayEquals(sent, TestApp.server().file(avatar));
        assertTrue(sent.length > 0);

        // the Me tab's head, drawn, shows the red picture (not the default head nor the seed's picture)
        ImageView head = MePages.onMe(main, R.id.iv_head);
        TestApp.waitFor("the avatar on the Me tab", () -> {
            // Each poll advances the main looper by 100 ms so pending image work can run before
            // the head is drawn into a bitmap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Bitmap drawn = Bitmap.createBitmap(head.getWidth(), head.getHeight(), Bitmap.Config.ARGB_8888);
            head.draw(new Canvas(drawn));
            // Only the centre pixel is tested. Red above 200 with green and blue under 60 leaves
            // room for colour shifts from scaling or JPEG re-encoding.
            int centre = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
            return Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60;
        });
    }
}
