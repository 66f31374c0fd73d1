/*
 * Opens the parenting list screen over the server's seeded articles and walks its list through
 * loading, paging, tabs and search. The first page holds ten rows, a footer refresh appends four
 * older ones, and a header refresh puts a newly added article at position 0. The elite tab reloads
 * with only its four rows. A search needs a non-empty keyword, and its results replace the list.
 * The last step clicks a row and checks that the detail intent carries that row as JSON. Every
 * step waits with waitFor, because the adapter is filled asynchronously after each request.
 */
package com.qualazo.ask.parenting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.parenting.ParentingActivity;
import com.qualazo.ask.activity.parenting.ParentingDetailActivity;
import com.qualazo.ask.model.Parenting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Browsing and searching the parenting articles (J28). */
@RunWith(RobolectricTestRunner.class)
public class ParentingListTest extends AppTestBase {

    @Test
    public void browsePagesTheEliteTabAndSearch() {
        ParentingActivity screen = Robolectric.buildActivity(ParentingActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Checks that the adapter exists before counting, since it can be null before the first
        // answer.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("宝宝学走路，家长要注意什么", title(list, 0));
        // Opening the screen also sends a broadcast, read back from the application's recorded
        // broadcast intents.
        assertTrue(broadcasts().contains("main_refersh_filter"));

        // pulling up adds the older articles of the type under the others
        screen.onFooterRefresh(null);
        // The 10 shown rows plus 4 older ones give 14, and the first page stays at the top.
        waitFor("the next page", () -> list.getAdapter().getCount() == 14);
        assertEquals("如何应对两岁宝宝的小脾气", title(list, 2));
        assertEquals("宝宝发烧了怎么办？家庭护理要点", title(list, 13));

        // pulling down puts an article written since on top of the shown ones
        Map<String, Object> added = new LinkedHashMap<String, Object>(server.list("parenting_articles").get(0));
        // Copies an existing article and overrides its id, type, elite flag and creation time, so
        // the header refresh sees it as newer than the rows shown.
        added.put("id", 200.0);
        added.put("type", 1.0);
        added.put("is_elite", 0.0);
        added.put("create_at", 1800000000.0);
        added.put("atitle", "新写的一篇");
        server.list("parenting_articles").add(added);
        screen.onHeaderRefresh(null);
        // 14 plus the new article gives 15, and the previous top row moves to position 1.
        waitFor("the newer article", () -> list.getAdapter().getCount() == 15);
        assertEquals("新写的一篇", title(list, 0));
        assertEquals("宝宝学走路，家长要注意什么", title(list, 1));

        // the elite tab: elite articles of the type only
        screen.findViewById(R.id.tab2_layout).performClick();
        waitFor("the elite page", () -> list.getAdapter().getCount() == 4);
        assertEquals("[如何应对两岁宝宝的小脾气, 幼儿语言发展的关键期, 辅食添加的顺序和时间表, 宝宝发烧了怎么办？家庭护理要点]",
                titles(list).toString());

        // a search needs a keyword; it finds articles of every type, elite ones on this tab
        EditText keyword = (EditText) screen.findViewById(R.id.search_text);
        // With the keyword field empty, the click must show the prompt toast.
        screen.findViewById(R.id.search_btn_img).performClick();
        assertEquals("请输入关键字。", ShadowToast.getTextOfLatestToast());
        keyword.setText("叶酸");
        screen.findViewById(R.id.search_btn_img).performClick();
        // A count of 1 shows that the results replace the list rather than being added to it.
        waitFor("the results", () -> list.getAdapter().getCount() == 1);
        assertEquals("孕早期的注意事项", title(list, 0));

        // a row opens its article
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParentingDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail intent carries the row as JSON under "info", with the id as a string.
        assertTrue(opened.getStringExtra("info").contains("\"id\":\"115\""));
    }

    /**
     * Reads the title of the adapter's item at the position; the item must be a Parenting.
     */
    private static String title(ListView list, int position) {
        return ((Parenting) list.getAdapter().getItem(position)).getAtitle();
    }

    private static List<String> titles(ListView list) {
        List<String> all = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) all.add(title(list, i));
        return all;
    }

    /**
     * Lists the action of every broadcast the application sent during the test, in send order.
     */
    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) actions.add(i.getAction());
        return actions;
    }
}
