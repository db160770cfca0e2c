/*
 * Robolectric tests of MainActivity's home, course, book, live and essay tabs, each starting from
 * an activity built in @Before after @BeforeClass has pointed the app at the local test server. A
 * tab is opened by clicking its radio button or an item of the more-menu popup. The tab on show is
 * the single fragment that TestApp.shownIn finds in fl_main_content, and its rows are read back
 * through the list's adapter. Rows arrive from the network, so every check waits with waitFor,
 * waitForRows or waitForNames instead of asserting at once.
 */
package pridera.pridera.Fragment.Main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pridera.pridera.TestApp.pullDown;
import static pridera.pridera.TestApp.pullUp;
import static pridera.pridera.TestApp.waitForRows;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** The main tabs list what the stand-in server computes for the choices made on them. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Rebuilt before each test, so no test sees another test's tab or filter choices.
     */
    private MainActivity activity;

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeTabShowsTheSubjectGroupsAndBanners() {
        View home = shownView();
        final RecyclerView groups = home.findViewById(R.id.rl_community);
        TestApp.waitFor("subject groups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3);
        // The visible texts of the first group row, in layout order. texts() drops empty strings,
        // so only shown labels take positions in this list.
        assertEquals(Arrays.asList("公务员", "行测", "(3)", "行政职业能力测验", "贴数: 3", "申论", "(2)", "申论写作与批改", "贴数: 2"),
                texts(groups.getChildAt(0)));
        Banner banner = home.findViewById(R.id.banner);
        // The banner's first child is cast to its ViewPager, and the pager's adapter is expected
        // to hold 3 pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void courseTabPagesAndFilters() {
        ListView list = openCourseTab();
        assertEquals("公基法律常识", firstText(list, 0));

        pullUp(list);
        // One pull-up loads the next page: the list grows from 10 rows to 13, so the second page
        // adds 3 rows and the last one is row 12.
        waitForRows(list, 13);
        assertEquals("职业能力倾向测验", firstText(list, 12));

        View menu = shownView().findViewById(R.id.mMenuView);
        // Picks child 0 under parent 0 of the subject lists. The list is then replaced by five
        // courses, checked in order.
        chooseSubject(menu, 0, 0);
        waitForNames(list, "行测入门免费套餐", "资料分析提速班", "行测言语理解速成", "行测数量关系精讲", "判断推理专项突破");

        openMenuTab(menu, 2);
        ListView sorts = menu.findViewById(R.id.mLvSort);
        // Position 3 is the fourth sort option. The same five courses come back in a new order.
        sorts.performItemClick(null, 3, 3);
        waitForNames(list, "行测数量关系精讲", "资料分析提速班", "行测入门免费套餐", "行测言语理解速成", "判断推理专项突破");

        // Ticking the free condition keeps three of the five courses and leaves the chosen sort
        // order in place.
        chooseCondition(menu, menu.findViewById(R.id.cb_free));
        waitForNames(list, "行测数量关系精讲", "资料分析提速班", "行测入门免费套餐");
    }

    @Test
    public void courseTabPagesAndRefreshesKeepTheMemberType() {
        ListView list = openCourseTab();
        View menu = shownView().findViewById(R.id.mMenuView);
        // Ticks the first choice inside fl_product_hot. The first page is then expected to hold
        // these ten names in this order.
        chooseCondition(menu, ((ViewGroup) menu.findViewById(R.id.fl_product_hot)).getChildAt(0));
        String[] firstPage = {"公基法律常识", "行测入门免费套餐", "申论归纳概括技巧", "资料分析提速班", "行测言语理解速成",
                "公考笔试全程套餐", "行测数量关系精讲", "申论大作文写作", "判断推理专项突破", "公共基础知识全讲"};
        waitForNames(list, firstPage);

        pullUp(list);
        waitForRows(list, 11);
        assertEquals("职业能力倾向测验", firstText(list, 10));
        // After paging to 11 rows, a pull-down must bring back exactly the first ten names. So a
        // refresh drops the extra row and keeps the chosen condition.
        pullDown(list);
        waitForNames(list, firstPage);
    }

    @Test
    public void courseTabShowsAnEmptyListWhenNothingMatches() {
        ListView list = openCourseTab();
        View menu = shownView().findViewById(R.id.mMenuView);
        chooseCondition(menu, menu.findViewById(R.id.cb_free));
        // The free condition alone gives 4 rows. Adding subject 1/1 on top gives an adapter with 0
        // rows, which waitForRows needs to be present rather than null.
        waitForRows(list, 4);
        chooseSubject(menu, 1, 1);
        waitForRows(list, 0);
    }

    @Test
    public void bookTabPages() {
        chooseFromMoreMenu(R.id.ll_tushu);
        pagesThrough(shownView().findViewById(R.id.lv_course_refresh), 12, "行测高分题库", "数量关系题典");
    }

    @Test
    public void liveTabPages() {
        TestApp.click(activity.findViewById(R.id.rb_live));
        pagesThrough(shownView().findViewById(R.id.lv_course_refresh), 11, "教招心理学直播", "国考行测直播冲刺");
    }

    @Test
    public void essayTabPages() {
        chooseFromMoreMenu(R.id.ll_shenlun);
        pagesThrough(shownView().findViewById(R.id.lv_course_refresh), 11, "申论批改 第11期", "申论批改 第1期");
    }

    /**
     * Checks a tab longer than one page. It reads the first row of the first page of ten, makes
     * one pull-up, then checks the total count and the first text of row total - 1. For example,
     * with total 12 the second page adds 2 rows and the last row is index 11.
     */
    private void pagesThrough(ListView list, int total, String first, String last) {
        waitForRows(list, 10);
        assertEquals(first, firstText(list, 0));
        pullUp(list);
        waitForRows(list, total);
        assertEquals(last, firstText(list, total - 1));
    }

    private void chooseFromMoreMenu(int item) {
        TestApp.click(activity.findViewById(R.id.Rl_main_menu));
        // The more menu opens as a popup window outside the activity's view tree, so the item is
        // looked up in the content of the application's latest popup.
        TestApp.click(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    /** Opens the course tab and waits for its first page. */
    private ListView openCourseTab() {
        TestApp.click(activity.findViewById(R.id.rb_course));
        ListView list = shownView().findViewById(R.id.lv_course_refresh);
        waitForRows(list, 10);
        return list;
    }

    private View shownView() {
        return TestApp.shownIn(activity, R.id.fl_main_content).getView();
    }

    /** Opens a tab of the filter menu (0 subject, 1 conditions, 2 sort). */
    private static void openMenuTab(View menu, int tab) {
        // The menu's first child is its header, whose children are the tab buttons in the order 0
        // subject, 1 conditions, 2 sort.
        ViewGroup header = (ViewGroup) ((ViewGroup) menu).getChildAt(0);
        TestApp.click(header.getChildAt(tab));
    }

    /** Ticks one choice on the condition tab of the filter menu and confirms it. */
    private static void chooseCondition(View menu, View choice) {
        openMenuTab(menu, 1);
        TestApp.click(choice);
        TestApp.click(menu.findViewById(R.id.bt_determine));
    }

    private static void chooseSubject(View menu, int parent, int child) {
        openMenuTab(menu, 0);
        ListView parents = menu.findViewById(R.id.mLvCourse);
        // With a null view, performItemClick calls the item-click listener with both position and
        // id set to the given index. The parent is picked before the child list is clicked.
        parents.performItemClick(null, parent, parent);
        ListView children = menu.findViewById(R.id.mLvCourse_son);
        children.performItemClick(null, child, child);
    }

    private static void waitForNames(final ListView list, String... names) {
        final List<String> expected = Arrays.asList(names);
        TestApp.waitFor("rows " + expected, () -> {
            // The count is checked first, so a list still holding an earlier filter's rows, or no
            // adapter at all, does not match. Each row's first text is then compared in order.
            if (list.getAdapter() == null || list.getAdapter().getCount() != expected.size()) {
                return false;
            }
            for (int i = 0; i < expected.size(); i++) {
                if (!expected.get(i).equals(firstText(list, i))) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The first text of a row as the list's adapter draws it. */
    private static String firstText(ListView list, int row) {
        // getView with a null convertView inflates the row anew from the adapter's data, whether
        // or not that row is laid out on screen.
        return texts(list.getAdapter().getView(row, null, list)).get(0);
    }

    /**
     * Collects texts depth-first from visible TextViews. A ViewGroup that is not VISIBLE hides its
     * whole subtree. Empty strings are removed at every level, so a blank label never shifts the
     * positions that later assertions index into.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        texts.removeIf(String::isEmpty);
        return texts;
    }
}
