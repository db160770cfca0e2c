/*
 * Tests the search screen, opened with a "Fragment" extra naming which kind of list to search:
 * courses, lives, books or essays, with courses when no extra is given. The search helper types
 * words, taps the row that offers them and waits until that row is hidden, then reads the result
 * titles. A tapped result is checked by the intent it starts. History is checked by building a
 * fresh screen of the same kind and counting its rows.
 */
package pridera.pridera.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pridera.pridera.R;
import pridera.pridera.TestApp;

/** Search: each kind searches its own list with the typed words and keeps its own history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        TestApp.logOut();
    }

    private static SearchActivity open(String kind) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // A null kind leaves the extra off, so the screen's default is what gets tested.
        if (kind != null) {
            intent.putExtra("Fragment", kind);
        }
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Reads tv_Search from a freshly built view of every adapter row, so rows off screen are
     * counted too.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(CourseDetailsActivityTest.text(list.getAdapter().getView(i, null, list), R.id.tv_Search));
        }
        return rows;
    }

    /** Types the words and taps the row that offers to search them; waits for the answer. */
    private static ListView search(final SearchActivity activity, String words) {
        EditText box = activity.findViewById(R.id.et_search);
        box.requestFocus();
        // Robolectric's activity reports a focused view only when told.
        shadowOf(activity).setCurrentFocus(box);
        box.setText(words);
        // The offer row quotes the words with a space inside each quote: "行测" shows as `" 行测 "`.
        assertEquals("\" " + words + " \"", ((TextView) activity.findViewById(R.id.tv_Search_click)).getText().toString());
        TestApp.click(activity.findViewById(R.id.rl_search_click));
        // The offer row is set GONE once the results are in, which is the signal waited for.
        TestApp.waitFor("results", () -> activity.findViewById(R.id.rl_search_click).getVisibility() == View.GONE);
        return activity.findViewById(R.id.lv_search);
    }

    private static Intent tapResult(SearchActivity activity, ListView list, int row) {
        // Passes no view and uses the row index as both position and id.
        list.performItemClick(null, row, row);
        // Returns null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void courseSearchFromTheCourseTabKeepsOneHistoryRowPerWord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.rb_course));
        TestApp.click(TestApp.shownIn(main, R.id.fl_main_content).getView().findViewById(R.id.iv_srarch));
        Intent started = shadowOf(main).getNextStartedActivity();
        // The course tab's search icon names the "courseFragment" kind.
        assertEquals("courseFragment", started.getStringExtra("Fragment"));

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        ListView list = search(activity, "行测");
        // Three courses hold the word, listed in the server's order.
        assertEquals(Arrays.asList("行测数量关系精讲", "行测言语理解速成", "行测入门免费套餐"), rows(list));
        Intent details = tapResult(activity, list, 1);
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The second course result carries "2" as its "key_free" extra.
        assertEquals("2", details.getStringExtra("key_free"));

        // The next visit lists the word once, under it the clear row; searching it again adds nothing.
        activity = open("courseFragment");
        list = activity.findViewById(R.id.lv_search);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("行测", rows(list).get(0));
        // Searching the same word a second time must not add a second history row.
        search(activity, "行测");
        activity = open("courseFragment");
        list = activity.findViewById(R.id.lv_search);
        // Still the word plus the clear row, so history keeps no duplicates.
        assertEquals(2, list.getAdapter().getCount());

        // The clear row is the second row; tapping the row itself starts no screen.
        list.performItemClick(null, 1, 1);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Only its button clears: the list drops to one row, and a fresh visit also shows one, so
        // the clearing is stored.
        TestApp.click(list.getAdapter().getView(1, null, list).findViewById(R.id.bt_search));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, open("courseFragment").<ListView>findViewById(R.id.lv_search).getAdapter().getCount());
    }

    @Test
    public void eachKindSearchesItsOwnList() {
        SearchActivity live = open("liveFragment");
        ListView list = search(live, "申论");
        assertEquals(Arrays.asList("申论热点直播解读", "申论范文直播精讲"), rows(list));
        Intent details = tapResult(live, list, 1);
        // Live results carry "key_free" as the string "21" and an int "key_zhibo" of 1.
        assertEquals("21", details.getStringExtra("key_free"));
        assertEquals(1, details.getIntExtra("key_zhibo", 0));

        SearchActivity book = open("bookFragment");
        list = search(book, "题典");
        assertEquals(Arrays.asList("数量关系题典"), rows(list));
        details = tapResult(book, list, 0);
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A book result opens BookDetailsActivity with its id as the string "112".
        assertEquals("112", details.getStringExtra("courseId"));

        SearchActivity essay = open("modifyFragment");
        list = search(essay, "第11期");
        assertEquals(Arrays.asList("申论批改 第11期"), rows(list));
        details = tapResult(essay, list, 0);
        assertEquals(ModifyDetailsActivity.class.getName(), details.getComponent().getClassName());
        // An essay result passes "essayId" as an int, here 11.
        assertEquals(11, details.getIntExtra("essayId", 0));

        // Opened with no kind it searches courses; a word nothing holds says so.
        SearchActivity plain = open(null);
        search(plain, "没有这门课");
        assertEquals("没有相关搜索", ((TextView) plain.findViewById(R.id.tv_no_text_search)).getText().toString());
        // With no results the list is hidden and the empty text is shown instead.
        assertEquals(View.GONE, plain.findViewById(R.id.lv_search).getVisibility());
    }
}
