/*
 * Opens the book list from the main activity's popup menu and checks the sort menu, the
 * all-subjects choice and a pull-down refresh. Each check waits until the list holds a first page
 * of exactly 10 rows whose first title is the expected one. The server is set up once for the
 * class.
 */
package pridera.pridera.Fragment.Main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** The book list's sort menu: each label gives its own order. */
@RunWith(RobolectricTestRunner.class)
public class BookFragmentTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Test
    public void sortsByTheLabelChosen() {
        View books = openBooks();
        ListView list = books.findViewById(R.id.lv_course_refresh);
        View menu = books.findViewById(R.id.mMenuView);
        // 最新课程: newest first; 热门课程: most bought first
        sortBy(menu, 1);
        waitForFirst(list, "数量关系题典");
        sortBy(menu, 2);
        waitForFirst(list, "国考历年真题");
    }

    @Test
    public void allSubjectsCanBeChosenBeforeAnySubject() {
        View books = openBooks();
        ListView list = books.findViewById(R.id.lv_course_refresh);
        View menu = books.findViewById(R.id.mMenuView);
        // The first child of the menu's first row is the subject selector.
        View subjects = ((ViewGroup) ((ViewGroup) menu).getChildAt(0)).getChildAt(0);
        TestApp.click(subjects);
        // The all choice is picked before any subject, and the selector's label then reads that
        // choice.
        TestApp.click(menu.findViewById(R.id.tv_all_course));
        assertEquals("全部", ((TextView) subjects.findViewById(R.id.tv_tv)).getText().toString());
        waitForFirst(list, "行测高分题库");
    }

    @Test
    public void aPullDownEndsWithTheRefreshDone() {
        ListView list = openBooks().findViewById(R.id.lv_course_refresh);
        TestApp.pullDown(list);
        // The refresh header is the first child of the list's parent, a TextView that ends on the
        // refresh-done text.
        TextView header = (TextView) ((ViewGroup) list.getParent()).getChildAt(0);
        TestApp.waitFor("the refresh done", () -> "刷新成功".equals(header.getText().toString()));
        waitForFirst(list, "行测高分题库");
    }

    /** The book list, opened from the main menu, with its first page shown. */
    private static View openBooks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.Rl_main_menu));
        // The latest popup is the main menu, and its ll_tushu item opens the book list in the main
        // content frame.
        TestApp.click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_tushu));
        View books = TestApp.shownIn(main, R.id.fl_main_content).getView();
        waitForFirst(books.findViewById(R.id.lv_course_refresh), "行测高分题库");
        return books;
    }

    private static void sortBy(View menu, int label) {
        // The header's second child opens the sort list. The label index serves as both the item
        // position and the id.
        ViewGroup header = (ViewGroup) ((ViewGroup) menu).getChildAt(0);
        TestApp.click(header.getChildAt(1));
        ((ListView) menu.findViewById(R.id.mLvSort)).performItemClick(null, label, label);
    }

    private static void waitForFirst(ListView list, String name) {
        // The adapter is null until the first load, so it is checked before the count and the
        // first row's title.
        TestApp.waitFor(name + " first", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10
                && name.equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.titleText)).getText().toString()));
    }
}
