/*
 * Robolectric tests of the user's essay corrections list and the three screens its rows lead to.
 * The list screen shows one row per essay, and the row's button text follows the essay's state for
 * the logged-in user. That button starts the submit, check or feedback screen with a String extra
 * "detailsId". The helpers row, button and title read rows by rebuilding them from the list's
 * adapter, polling until the server's answer lists the wanted title. The helper pick drives the
 * real image picker activity and feeds its result back to the submit screen. The helper slot binds
 * one cell of a picture grid on demand.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridera.pridera.TestApp.pullUp;
import static pridera.pridera.TestApp.waitForRows;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;


import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import pridera.pridera.Activity.CheckModifyActivity;
import pridera.pridera.Activity.FeedbackModifyActivity;
import pridera.pridera.Activity.MainActivity;
import pridera.pridera.Activity.SubmitModifyActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;
import stubs.server.Essays;

/**
 * My essays: each correction with the action its state offers, page by page; handing in the
 * answer pictures; the teacher's correction and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class MeModifyActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        // Every test starts logged out and logs in the user it needs, so no session leaks from one
        // test into the next.
        TestApp.logOut();
    }

    @Test
    public void eachStateOffersItsAction() {
        TestApp.logIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.rb_me));
        TestApp.click(TestApp.shownIn(main, R.id.fl_main_content).getView().findViewById(R.id.rl_me_modify));
        // The click only records the intent that was started; building the activity from that same
        // intent keeps whatever extras the Me tab put in it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MeModifyActivity.class.getName(), started.getComponent().getClassName());
        MeModifyActivity mine = Robolectric.buildActivity(MeModifyActivity.class, started).setup().get();

        // For user 1, essay 4 is still to hand in and its button sends details id "1"; essay 8 is
        // corrected and its button sends "2".
        View toHandIn = row(mine, "申论批改 第4期");
        assertEquals("提交批改", button(toHandIn).getText().toString());
        assertOpens(mine, button(toHandIn), SubmitModifyActivity.class, "1");
        View corrected = row(mine, "申论批改 第8期");
        assertEquals("查看批改", button(corrected).getText().toString());
        assertOpens(mine, button(corrected), CheckModifyActivity.class, "2");
        // a row opens its essay, whose id the details screen reads as an int
        TestApp.click(corrected.findViewById(R.id.ll_modify));
        // getIntExtra falls back to 0, so a missing extra, or one stored as a String, would read
        // as 0 and fail this check.
        assertEquals(8, shadowOf(mine).getNextStartedActivity().getIntExtra("essayId", 0));

        // The same title is in the answered state for user 2, so the button and its target come
        // from the user's record, not from the essay alone.
        TestApp.logIn(2);
        mine = Robolectric.buildActivity(MeModifyActivity.class).setup().get();
        View answered = row(mine, "申论批改 第4期");
        assertEquals("查看反馈", button(answered).getText().toString());
        assertOpens(mine, button(answered), FeedbackModifyActivity.class, "3");
    }

    @Test
    public void loadsMorePagesUntilTheLast() {
        TestApp.logIn(2);
        // test-only path: user 2 gets the paid essays as a paid order would give them
        for (int essayId : new int[]{1, 2, 3, 5, 6, 7, 9, 10, 11}) {
            // These nine grants plus the two essays user 2 already holds make the eleven rows the
            // list ends with.
            Essays.grant(TestApp.server(), 2, essayId);
        }
        MeModifyActivity mine = Robolectric.buildActivity(MeModifyActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.lv_me_course);
        // Ten rows per page: page 2 carries the single eleventh row, at index 10, which is essay
        // 11.
        waitForRows(list, 10);
        pullUp(list);
        waitForRows(list, 11);
        assertEquals("申论批改 第11期", title(list.getAdapter().getView(10, null, list)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pullUp(list);
        // The footer is the third child of the list's parent; it switches to 没有更多数据 once a pull
        // finds no page after the last, and the count stays 11.
        final TextView footer = (TextView) ((ViewGroup) list.getParent()).getChildAt(2);
        TestApp.waitFor("no more", () -> "没有更多数据".equals(footer.getText().toString()));
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void submittedPicturesCanBeSeenAndTheListMovesOn() {
        TestApp.logIn(1);
        // test-only path: a paid essay of user 1, still to hand in
        String detailsId = String.valueOf(Essays.grant(TestApp.server(), 1, 1));
        MeModifyActivity mine = Robolectric.buildActivity(MeModifyActivity.class).setup().get();
        View row = row(mine, "申论批改 第1期");
        TestApp.click(button(row));
        Intent started = shadowOf(mine).getNextStartedActivity();
        assertEquals(detailsId, started.getStringExtra("detailsId"));
        SubmitModifyActivity submit = Robolectric.buildActivity(SubmitModifyActivity.class, started).setup().get();
        RecyclerView pictures = submit.findViewById(R.id.rl_pic);

        // Three pictures plus the trailing add slot make four slots; deleting slot 1 leaves two
        // pictures and the add slot, 3 in all.
        pick(submit, 0, 1, 2);
        assertEquals(4, pictures.getAdapter().getItemCount());
        TestApp.click(slot(pictures, 1).findViewById(R.id.iv_delete));
        assertEquals(3, pictures.getAdapter().getItemCount());
        ((EditText) submit.findViewById(R.id.et_note)).setText("请老师重点看第二题");
        TestApp.click(submit.findViewById(R.id.btn_submit));
        // Submitting finishes the submit screen, and the list is expected to reload without help,
        // turning essay 1's button into 查看批改.
        TestApp.waitFor("submitted", submit::isFinishing);

        TestApp.waitFor("the list reloaded", () -> "查看批改".equals(button(row(mine, "申论批改 第1期")).getText().toString()));
        TestApp.click(button(row(mine, "申论批改 第1期")));
        CheckModifyActivity check = Robolectric.buildActivity(CheckModifyActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        TextView note = check.findViewById(R.id.tv_note);
        TestApp.waitFor("the pictures handed in", () -> "请老师重点看第二题".equals(note.getText().toString()));
        // The check screen shows the note typed before submitting and the two pictures left after
        // the delete.
        assertEquals(2, ((RecyclerView) check.findViewById(R.id.rl_pic)).getAdapter().getItemCount());
    }

    @Test
    public void takesAtMostNinePictures() {
        TestApp.logIn(2);
        SubmitModifyActivity submit = Robolectric.buildActivity(SubmitModifyActivity.class,
                new Intent().putExtra("detailsId", "4")).setup().get();
        RecyclerView pictures = submit.findViewById(R.id.rl_pic);
        // With no pictures picked, the submit button starts out disabled.
        assertFalse(submit.findViewById(R.id.btn_submit).isEnabled());

        // Ten grid positions are clicked, but the screen asks the picker for at most nine in multi
        // mode, so only nine come back.
        ShadowActivity.IntentForResult asked = pick(submit, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals(9, asked.intent.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        assertEquals(MultiImageSelectorActivity.MODE_MULTI, asked.intent.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, -1));
        // nine pictures and no add slot
        assertEquals(9, pictures.getAdapter().getItemCount());
        // At nine pictures the last slot is a picture whose add icon is gone, so the slot count
        // equals the picture count.
        assertEquals(View.GONE, slot(pictures, 8).findViewById(R.id.iv_add).getVisibility());
        assertTrue(submit.findViewById(R.id.btn_submit).isEnabled());

        // Deleting one of nine gives eight pictures plus the add slot, still nine slots; the next
        // pick asks for 9 − 8 = 1 picture and fills the grid to nine again.
        TestApp.click(slot(pictures, 0).findViewById(R.id.iv_delete));
        assertEquals(9, pictures.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, slot(pictures, 8).findViewById(R.id.iv_add).getVisibility());
        asked = pick(submit, 11);
        assertEquals(1, asked.intent.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        assertEquals(9, pictures.getAdapter().getItemCount());
    }

    @Test
    public void showsTheTeachersCorrection() {
        TestApp.logIn(1);
        MeModifyActivity mine = Robolectric.buildActivity(MeModifyActivity.class).setup().get();
        TestApp.click(button(row(mine, "申论批改 第8期")));
        CheckModifyActivity check = Robolectric.buildActivity(CheckModifyActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        TextView note = check.findViewById(R.id.tv_note);
        // The note arrives only after the server answers, so the test polls until it is not empty.
        TestApp.waitFor("the correction", () -> note.getText().length() > 0);
        assertEquals("论点清楚；第二题要点不全，注意分层作答。", note.getText().toString());
        assertEquals(2, ((RecyclerView) check.findViewById(R.id.rl_pic)).getAdapter().getItemCount());
    }

    @Test
    public void showsTheTeachersFeedback() {
        TestApp.logIn(2);
        MeModifyActivity mine = Robolectric.buildActivity(MeModifyActivity.class).setup().get();
        TestApp.click(button(row(mine, "申论批改 第4期")));
        FeedbackModifyActivity feedback = Robolectric.buildActivity(FeedbackModifyActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The feedback screen's title uses the same words as the button that opened it.
        assertEquals("查看反馈", ((TextView) feedback.findViewById(R.id.tv_title)).getText().toString());
        TextView note = feedback.findViewById(R.id.tv_note);
        TestApp.waitFor("the feedback", () -> note.getText().length() > 0);
        assertEquals("得分 32/40：材料概括准确，对策部分还可以更具体。", note.getText().toString());
        assertEquals(3, ((RecyclerView) feedback.findViewById(R.id.rl_pic)).getAdapter().getItemCount());
    }

    /**
     * Taps the add slot, picks the picker's pictures at those positions and hands the result
     * back to the submit screen; answers what the screen asked the picker for.
     */
    private static ShadowActivity.IntentForResult pick(SubmitModifyActivity submit, int... positions) {
        RecyclerView pictures = submit.findViewById(R.id.rl_pic);
        // The add icon lives in the last slot, at index count − 1, whatever the number of pictures
        // already picked.
        TestApp.click(slot(pictures, pictures.getAdapter().getItemCount() - 1).findViewById(R.id.iv_add));
        // The submit screen starts the picker for a result; that intent carries the count and mode
        // limits the tests assert.
        ShadowActivity.IntentForResult asked = shadowOf(submit).getNextStartedActivityForResult();
        // The picker reads the device's images, so the media permission is granted before the
        // picker is built.
        shadowOf(submit.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, asked.intent).setup().get();
        // The picker's grid and its confirm button are found by type, each being the first match
        // in a depth-first walk of the window's views.
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (int position : positions) {
            grid.performItemClick(null, position, position);
        }
        TestApp.click(find(picker.getWindow().getDecorView(), Button.class));
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to the submit screen as its activity
        // result, then the main looper runs the work this queued.
        shadowOf(submit).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return asked;
    }

    /** The view of a slot of the picture grid, as its adapter binds it. */
    private static View slot(RecyclerView pictures, int position) {
        RecyclerView.Adapter adapter = pictures.getAdapter();
        // Creates and binds a fresh holder outside any layout pass, so a slot can be read even
        // when it is not on screen; each call returns a new view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(pictures, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void assertOpens(Activity from, View button, Class<?> screen, String detailsId) {
        TestApp.click(button);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(detailsId, started.getStringExtra("detailsId"));
    }

    /** The row of the essay with that title, once the server's answer lists it. */
    private static View row(MeModifyActivity mine, String title) {
        ListView list = mine.findViewById(R.id.lv_me_course);
        // A one-element array lets the polling lambda hand back the row it found, since a captured
        // local must stay effectively final.
        View[] found = new View[1];
        TestApp.waitFor(title, () -> {
            // The adapter can be null until the first answer arrives, so it is checked on every
            // pass of the loop.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (title.equals(title(row))) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        // The returned view was built by the adapter during the successful poll and is not
        // attached to the list.
        return found[0];
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static Button button(View row) {
        return row.findViewById(R.id.btn_submit);
    }

    /**
     * Depth-first search in child order: the view itself counts, the first match wins, and null
     * comes back when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
