/*
 * Tests the questions tab against the in-process test server: questions are posted through qa(),
 * the tab's activity is built with Robolectric, and the assertions read row texts out of the tab's
 * three ListViews. Each step first waits with waitFor for the asynchronous loads, because the
 * lists fill in after setup returns. The badge check advances the main looper's clock so the tab's
 * timed poll runs, and pull-down and pull-up are triggered by calling the PullToRefreshView's
 * header and footer refresh methods directly.
 */
package com.qualazo.ask.qa;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.qa.QaFramentActivity;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The questions tab: the latest / hot / rush lists and the new-question badge. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListTest extends AppTestBase {

    @Test
    public void listsShowLatestHotAndUnansweredQuestionsAndTheBadgeCountsNewOnes() {
        // Two users, so the answer on the first question comes from someone other than its asker,
        // and the two later posts in the badge check come from a second account.
        User asker = server.newUser();
        User helper = server.newUser();
        // In these post calls the first number is the reward shown in the row (the 10 below reads
        // back as "10"), and true as the last argument makes the asker show as 匿名用户, as the name
        // column checks.
        QaApi.Question first = qa().post(asker, "宝宝发烧38度怎么办", 0, 0, false);
        qa().answer(helper, first, null, "多喝水，观察精神状态");
        qa().post(asker, "六个月添加辅食先吃什么", 10, 0, false);
        qa().post(asker, "孕吐严重怎么缓解", 0, 0, true);

        QaFramentActivity activity = Robolectric.buildActivity(QaFramentActivity.class).setup().get();
        View content = activity.findViewById(R.id.llTabSwipPager);
        // lists(content) is re-read on each check because the ListViews may not exist yet; the
        // wait ends at three tabs, three rows in the latest list and two in the third list, which
        // leaves out the answered question.
        waitFor("the three lists", () -> lists(content).length == 3 && rows(lists(content)[0]).size() == 3
                && rows(lists(content)[2]).size() == 2);
        ListView[] lists = lists(content);
        // The latest list is newest first, so the anonymous question posted last is on top.
        assertEquals(Arrays.asList("孕吐严重怎么缓解", "六个月添加辅食先吃什么", "宝宝发烧38度怎么办"),
                column(lists[0], R.id.category_item_content));
        assertEquals(Arrays.asList("匿名用户", asker.uname, asker.uname), column(lists[0], R.id.category_item_name));
        assertEquals("10", column(lists[0], R.id.category_item_reward_count).get(1));
        assertEquals("宝宝发烧38度怎么办", column(lists[1], R.id.category_item_content).get(0));
        // The hot list puts the only answered question first; its message count is 1 from the
        // single answer, and the other two show 0.
        assertEquals(Arrays.asList("1", "0", "0"), column(lists[1], R.id.category_item_msg_count));
        assertEquals(Arrays.asList("孕吐严重怎么缓解", "六个月添加辅食先吃什么"), column(lists[2], R.id.category_item_content));

        // the latest tab's header counts the questions; every 10 s it asks how many came since
        TextView total = (TextView) content.findViewById(R.id.qa_count_tv);
        waitFor("the question count", () -> "3".equals(total.getText().toString()));
        TextView badge = (TextView) ((ViewGroup) activity.findViewById(R.id.llTab)).getChildAt(0).findViewById(R.id.tab_munber);
        assertEquals(View.GONE, badge.getVisibility());
        qa().post(helper, "宝宝夜醒频繁正常吗", 0, 0, false);
        qa().post(helper, "新生儿黄疸多久退", 0, 0, false);
        // Advancing the main looper by 10 seconds lets the timed poll run once; the two questions
        // posted since the count was read give a badge of 2 and a header total of 3 + 2 = 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        assertEquals("5", total.getText().toString());

        // pulling the latest list down loads the new questions and clears the badge
        ((PullToRefreshView) content.findViewById(R.id.pull_refresh_view)).headerRefreshing();
        // The reload reaches 5 rows, with the later of the two new posts at the top.
        waitFor("the reloaded list", () -> rows(lists[0]).size() == 5);
        assertEquals("新生儿黄疸多久退", column(lists[0], R.id.category_item_content).get(0));
        waitFor("the badge cleared", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void pullingUpLoadsTheNextPageAfterTheLastQuestion() {
        User asker = server.newUser();
        // Twelve questions, so the first page of 10 holds 问题12 down to 问题3, newest first.
        for (int i = 1; i <= 12; i++) qa().post(asker, "问题" + i, 0, 0, false);
        QaFramentActivity activity = Robolectric.buildActivity(QaFramentActivity.class).setup().get();
        View content = activity.findViewById(R.id.llTabSwipPager);
        waitFor("the first page", () -> lists(content).length == 3 && rows(lists(content)[0]).size() == 10);
        ListView latest = lists(content)[0];
        assertEquals("问题12", column(latest, R.id.category_item_content).get(0));
        ((PullToRefreshView) content.findViewById(R.id.pull_refresh_view)).footerRefreshing();
        waitFor("the second page", () -> rows(latest).size() == 12);
        // The footer refresh appends the two older questions after the last shown one, still
        // newest first, at positions 10 and 11.
        assertEquals(Arrays.asList("问题2", "问题1"), column(latest, R.id.category_item_content).subList(10, 12));
    }

    /** The ListViews of the three tabs, in tab order. */
    static ListView[] lists(View root) {
        // The zero-length array only supplies the element type; the returned array is sized to the
        // ListViews found, which is why callers check for a length of 3 before indexing.
        return listViewsIn(root).toArray(new ListView[0]);
    }
}
