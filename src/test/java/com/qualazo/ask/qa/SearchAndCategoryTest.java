/*
 * Tests the two search entry points and the category screens against the test server. The tab's
 * search bar and the separate search screen each take typed words, submitted by an editor action
 * or an Enter key press, and the tests check which posted questions come back and in what order.
 * Taps that open another screen only record an Intent under Robolectric, so each test builds the
 * next activity from that Intent itself and then reads its list.
 */
package com.qualazo.ask.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.category.CategoryActivity;
import com.qualazo.ask.activity.category.CategorySecondActivity;
import com.qualazo.ask.activity.main.qa.QaFramentActivity;
import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.activity.search.SearchActivity;
import com.qualazo.ask.server.User;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching questions (the questions tab's search bar and the search screen) and browsing categories. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndCategoryTest extends AppTestBase {

    @Test
    public void searchBarShowsTheQuestionsHoldingEveryWord() {
        User asker = server.newUser();
        qa().post(asker, "宝宝湿疹反复怎么办", 0, 0, false);
        qa().post(asker, "湿疹宝宝能洗澡吗", 5, 0, false);
        qa().post(asker, "宝宝发烧怎么办", 0, 0, false);
        QaFramentActivity activity = Robolectric.buildActivity(QaFramentActivity.class).setup().get();
        View content = activity.findViewById(R.id.llTabSwipPager);
        // Waits for the tab's first load before using the search bar, so the later row counts come
        // from the search and not from the initial list.
        waitFor("the lists", () -> QuestionListTest.lists(content).length == 3
                && rows(QuestionListTest.lists(content)[0]).size() == 3);

        activity.findViewById(R.id.btn_left).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_layout).getVisibility());
        EditText keyword = (EditText) activity.findViewById(R.id.search_et);
        // The keyword has spaces around and between its two words; only the two questions holding
        // both 湿疹 and 宝宝 may come back, so the fever question is left out.
        keyword.setText(" 湿疹 宝宝 ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The results are read from the latest tab's own ListView, which the search refills.
        ListView latest = QuestionListTest.lists(content)[0];
        waitFor("the results", () -> rows(latest).size() == 2);
        // The newer match is first; it was posted with a reward of 5, so row 0 of the reward
        // column reads "5".
        assertEquals(Arrays.asList("湿疹宝宝能洗澡吗", "宝宝湿疹反复怎么办"), column(latest, R.id.category_item_content));
        assertEquals("5", column(latest, R.id.category_item_reward_count).get(0));

        // Tapping a row body records an Intent for the detail screen whose "info" extra carries
        // the question text.
        rows(latest).get(0).findViewById(R.id.item_body).performClick();
        Intent detail = nextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("info").contains("湿疹宝宝能洗澡吗"));

        keyword.setText("奶粉");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A search with no match still shows one row, holding 没有找到相关问题, so a row count of 1 alone
        // cannot tell results from none; the text check does.
        waitFor("no results", () -> rows(latest).size() == 1 && allText(rows(latest).get(0)).contains("没有找到相关问题"));
        activity.findViewById(R.id.cancle_btn).performClick();
        // The cancel button hides the search layout again.
        assertEquals(View.GONE, activity.findViewById(R.id.search_layout).getVisibility());
    }

    @Test
    public void searchScreenPagesWithPullUp() {
        User asker = server.newUser();
        // Thirteen posts, of which twelve contain 辅食; 睡眠问题 does not match, so the results stop at
        // 12 rows.
        for (int i = 1; i <= 12; i++) qa().post(asker, "辅食问题" + i, 0, 0, false);
        qa().post(asker, "睡眠问题", 0, 0, false);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = (EditText) activity.findViewById(R.id.search_text);
        keyword.setText("辅食");
        // A key-down Enter event on the field submits the search.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView results = (ListView) activity.findViewById(R.id.search_result_list);
        // The first page holds 10 of the 12 matches, newest first.
        waitFor("the first page", () -> rows(results).size() == 10);
        assertEquals("辅食问题12", column(results, R.id.category_item_content).get(0));
        ((PullToRefreshView) activity.findViewById(R.id.search_pull_refresh_view)).footerRefreshing();
        waitFor("the second page", () -> rows(results).size() == 12);
        // The footer refresh appends the two oldest matches at positions 10 and 11.
        assertEquals(Arrays.asList("辅食问题2", "辅食问题1"), column(results, R.id.category_item_content).subList(10, 12));
    }

    @Test
    public void categoriesOpenTheQuestionsOfACategoryOrATag() {
        User asker = server.newUser();
        qa().post(asker, "母乳不够怎么办", 0, 0, false);
        qa().post(asker, "八个月辅食吃什么", 0, 0, false);
        qa().post(asker, "宝宝发烧38度", 0, 0, false);
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ListView list = (ListView) categories.findViewById(R.id.listview);
        // Four categories are listed; row 1 is 喂养, and the third chip in its tag row reads 辅食.
        waitFor("the categories", () -> rows(list).size() == 4);
        assertEquals(Arrays.asList("孕期", "喂养", "健康", "睡眠"), column(list, R.id.category_item_title));
        View feeding = rows(list).get(1);
        LinearLayout tags = (LinearLayout) feeding.findViewById(R.id.category_item_table);
        assertEquals("辅食", ((TextView) tags.getChildAt(2)).getText().toString());

        tags.getChildAt(2).performClick();
        // The chip tap only records an Intent; building CategorySecondActivity from it opens the
        // tag's screen, titled with the tag.
        CategorySecondActivity tag = Robolectric.buildActivity(CategorySecondActivity.class, nextStartedActivity()).setup().get();
        assertEquals("辅食", ((TextView) tag.findViewById(R.id.top_title)).getText().toString());
        ListView tagList = (ListView) tag.findViewById(R.id.listview);
        // Only one of the three posted questions is listed under the 辅食 tag.
        waitFor("the tag's questions", () -> rows(tagList).size() == 1);
        assertEquals("八个月辅食吃什么", column(tagList, R.id.category_second_item_content).get(0));

        // The category row's "all" button opens the whole category: both feeding questions, newest
        // first, without the fever question.
        feeding.findViewById(R.id.category_item_all).performClick();
        CategorySecondActivity cat = Robolectric.buildActivity(CategorySecondActivity.class, nextStartedActivity()).setup().get();
        ListView catList = (ListView) cat.findViewById(R.id.listview);
        waitFor("the category's questions", () -> rows(catList).size() == 2);
        assertEquals(Arrays.asList("八个月辅食吃什么", "母乳不够怎么办"), column(catList, R.id.category_second_item_content));

        // pulling down brings the newer questions of the category on top
        qa().post(asker, "奶粉怎么冲", 0, 0, false);
        ((PullToRefreshView) cat.findViewById(R.id.pull_refresh_view)).headerRefreshing();
        // After the header refresh the question posted later heads the list, raising it to 3 rows.
        waitFor("the newer question", () -> rows(catList).size() == 3);
        assertEquals("奶粉怎么冲", column(catList, R.id.category_second_item_content).get(0));
    }
}
