/*
 * Robolectric run with native graphics that builds the manifest's launcher activity from its
 * launch intent. It waits for the network and for Glide's picture requests, then prints the texts
 * on screen and saves a 1080 by 1920 PNG of the window. @BeforeClass prints the server URL and the
 * broker property; TestApp.server() sets these system properties for the app. The only assertion
 * is that at least one text was found.
 */
package pridera.pridera;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the app as Android starts it (MyAppliction, then the manifest's launcher activity),
 * against the stand-in server. Prints the texts on the screen and writes the screen to
 * target/start-screen.png. Run alone with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() {
        System.out.println("stand-in server: " + TestApp.server().getUrl());
        System.out.println("live chat broker: " + System.getProperty("pridera.mqtt"));
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestApp.waitForNetwork("the network to settle");

        final View screen = activity.getWindow().getDecorView();
        // Glide waits for a view's size before it loads, so the screen is laid out before waiting.
        // It is laid out again afterwards to take in any size changes the pictures caused.
        layOut(screen);
        TestApp.waitFor("the pictures", () -> picturesLoaded(screen));
        layOut(screen);
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("screen of " + launcher.getName() + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }

        // The bitmap has the same 1080 by 1920 size used for the layout, so the whole decor view
        // is drawn into it.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
        assertTrue(texts.size() > 0);
    }

    private static void layOut(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    /** Whether every picture that Glide loads into the views (its request is the view's tag) is done. */
    private static boolean picturesLoaded(View view) {
        // A failed request counts as done as well, so a picture that cannot load does not stall
        // the wait. A view whose tag is not a Request is passed over.
        if (view.getTag() instanceof Request && !((Request) view.getTag()).isComplete() && !((Request) view.getTag()).isFailed()) {
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!picturesLoaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not shown, or has no part on screen, is skipped together with its whole
        // subtree, so hidden tabs and off-screen rows add no text.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
