/*
 * Collects a featured article, a parenting article and a question as a user through the server,
 * signs in, and opens the favourites screen, which has one tab for each kind. The pager builds its
 * pages during layout, so lists() lays out the content view on each call and gathers its
 * ListViews. listOf picks a tab's list by the class of its adapter rather than by position. The
 * tests check each tab's rows, the empty questions tab, and that deleting from the parenting tab
 * shows the network-failure toast and keeps the collection. They also check that a long press on a
 * featured article uncollects it.
 */
package com.qualazo.ask.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.adapter.FavoriteParentAdapter;
import com.qualazo.ask.activity.account.adapter.FavoriteQuestionAdapter;
import com.qualazo.ask.activity.account.adapter.SpecialAdapter;
import com.qualazo.ask.activity.account.favorite.FavoriteQaFramentActivity;
import com.qualazo.ask.server.ChoiceApi;
import com.qualazo.ask.server.ParentingApi;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My favourites (J39): featured articles, questions and parenting articles, a tab each. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends ProfileTestBase {

    /** The lists of the screen's tabs, once laid out (the pager makes its pages then). */
    static List<ListView> lists(FavoriteQaFramentActivity screen) {
        View root = screen.findViewById(android.R.id.content);
        layOut(root);
        return listViewsIn(root);
    }

    /**
     * Returns the first list whose adapter is an instance of the given class, or fails the test
     * naming that class.
     */
    static ListView listOf(List<ListView> lists, Class<?> adapter) {
        for (ListView l : lists) if (adapter.isInstance(l.getAdapter())) return l;
        throw new AssertionError("no list with " + adapter.getSimpleName());
    }

    @Test
    public void myFavouritesListTheArticlesICollected() throws Exception {
        User me = user("小美妈");
        QaApi.Question q = qa().post(user("豆豆妈"), "宝宝湿疹怎么护理", 0, 0, false);
        // The collections are made through the server before sign-in, so the screen finds them on
        // its first load.
        as(me, "http://api.example/choice/add_article_collect", "article_id", "2");
        as(me, "http://api.qa-app.example/article/collect", "aid", "103");
        as(me, "http://api.example/qa/collect", "qid", String.valueOf(q.qid));
        signIn(me);
        FavoriteQaFramentActivity screen = Robolectric.buildActivity(FavoriteQaFramentActivity.class).setup().get();
        assertEquals("我的收藏", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        // Waits until layout has produced all three tab lists.
        waitFor("the three tabs", () -> lists(screen).size() == 3);
        ListView featured = listOf(lists(screen), SpecialAdapter.class);
        ListView questions = listOf(lists(screen), FavoriteQuestionAdapter.class);
        ListView parenting = listOf(lists(screen), FavoriteParentAdapter.class);

        waitFor("the featured article", () -> rowCount(featured) == 1);
        assertEquals("海淘奶粉怎么选", rowText(featured, 0, R.id.account_question_item_content));
        waitFor("the parenting article", () -> rowCount(parenting) == 1);
        assertEquals("辅食添加的顺序和时间表", rowText(parenting, 0, R.id.account_question_item_content));
        // the questions tab's list call lost its URL: it fails on the phone and the tab stays empty
        waitFor("the questions tab", () -> questions.getAdapter().getCount() == 1);
        assertEquals(0, rowCount(questions));

        // so did the parenting tab's "delete" (a long press, then the menu): the phone says the call failed
        parenting.getOnItemLongClickListener().onItemLongClick(parenting, shownRow(parenting, 0), 0, 0);
        pickMenuItem(0);
        waitFor("the failure", () -> "网络连接失败，请检查网络后重试".equals(latestToast()));
        // After the failure the row is still shown, and the server still lists the article as
        // collected.
        assertEquals(1, rowCount(parenting));
        assertEquals(1, server.part(ParentingApi.class).collectedArticles(me).size());
    }

    @Test
    public void aLongPressOnAFeaturedArticleUncollectsIt() throws Exception {
        User me = user("小美妈");
        as(me, "http://api.example/choice/add_article_collect", "article_id", "2");
        signIn(me);
        FavoriteQaFramentActivity screen = Robolectric.buildActivity(FavoriteQaFramentActivity.class).setup().get();
        waitFor("the three tabs", () -> lists(screen).size() == 3);
        ListView featured = listOf(lists(screen), SpecialAdapter.class);
        waitFor("the featured article", () -> rowCount(featured) == 1);

        // The same long press and first menu entry, this time on the featured tab.
        featured.getOnItemLongClickListener().onItemLongClick(featured, shownRow(featured, 0), 0, 0);
        pickMenuItem(0);
        waitFor("the row gone", () -> rowCount(featured) == 0);
        assertEquals("已取消收藏", latestToast());
        // The server's featured collection for this user is empty after the uncollect.
        assertTrue(server.part(ChoiceApi.class).collectedArticles(me.uid).isEmpty());
    }
}
