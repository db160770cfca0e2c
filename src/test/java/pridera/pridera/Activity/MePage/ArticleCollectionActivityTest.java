/*
 * Goes from the Me tab into the favourite-articles list as user 2 and loads two pages. It removes
 * one page-two favourite through its long-press popup, then checks the remaining rows, the article
 * id that a row click opens, and a fresh reload. The activity is rebuilt from the same captured
 * intent, which shows the removal is kept and not only missing from one adapter. titles builds the
 * title list by asking the adapter for a new view at each position.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import java.util.List;

import pridera.pridera.Activity.CommunityDetailsActivity;
import pridera.pridera.Activity.CommunityListActivityTest;
import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** My favourite articles, from the Me tab: page by page, and removing one removes that one. */
@RunWith(RobolectricTestRunner.class)
public class ArticleCollectionActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void logIn() {
        // Every test runs as user 2; the titles and row counts asserted below belong to that
        // user's favourites.
        TestApp.logIn(2);
    }

    @Test
    public void theFavouritesPageOnAndTheOneRemovedIsTheOneChosen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.rb_me));
        TestApp.click(TestApp.shownIn(main, R.id.fl_main_content).getView().findViewById(R.id.rl_article_collection));
        // getNextStartedActivity only records the intent and does not launch anything, so the next
        // step builds the activity from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleCollectionActivity.class.getName(), next.getComponent().getClassName());

        ArticleCollectionActivity activity = Robolectric.buildActivity(ArticleCollectionActivity.class, next).setup().get();
        ListView list = activity.findViewById(R.id.lv_course_refresh);
        // The first page holds 10 rows; after a pull-up, 12 rows means the second page added 2.
        TestApp.waitForRows(list, 10);
        assertEquals("公基每日一练 2", titles(list).get(0));
        TestApp.pullUp(list);
        TestApp.waitForRows(list, 12);
        assertEquals("备考交流 2", titles(list).get(10));

        // a long press on the 11th row (a page-2 row), then the "cancel favourite" popup
        list.getOnItemLongClickListener().onItemLongClick(list, CommunityListActivityTest.shownRow(list, 10), 10, 10);
        // A click on the popup's whole content view fires its single action, and the list then
        // drops from 12 rows to 11.
        TestApp.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        TestApp.waitForRows(list, 11);
        assertFalse(titles(list).contains("备考交流 2"));
        // With index 10 removed, the next page-two row moves up into index 10, which is why a
        // different title is expected there.
        assertEquals("备考交流 1", titles(list).get(10));

        // A click on the row now at index 10 must open details for article "1", which ties the
        // click to the shifted row and not to the removed one.
        list.performItemClick(CommunityListActivityTest.shownRow(list, 10), 10, 10);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("articleId"));

        // The second activity starts again from page one; 10 rows, then 11 after a pull-up, shows
        // the removal persisted beyond the first list.
        ArticleCollectionActivity again = Robolectric.buildActivity(ArticleCollectionActivity.class, next).setup().get();
        ListView reloaded = again.findViewById(R.id.lv_course_refresh);
        TestApp.waitForRows(reloaded, 10);
        TestApp.pullUp(reloaded);
        TestApp.waitForRows(reloaded, 11);
        assertFalse(titles(reloaded).contains("备考交流 2"));
    }

    /**
     * getView with a null convertView inflates a fresh row for each position, so rows that were
     * never laid out are still read.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }
}
