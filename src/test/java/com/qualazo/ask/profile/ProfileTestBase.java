package com.qualazo.ask.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.server.ProfileApi;
import com.qualazo.ask.server.User;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests of user pages, follows, the blacklist, my lists and favourites share. */
abstract class ProfileTestBase extends AppTestBase {

    ProfileApi profiles() {
        return server.part(ProfileApi.class);
    }

    /** A user of the server named so, with a baby born in 2022. */
    @Override
    protected User user(String name) {
        User u = super.user(name);
        u.babyGender = "1";
        u.babyBirthday = "2022-01-01";
        return u;
    }

    /** The app signed in as the user, its stored user with the user's city. */
    @Override
    protected UserInfo signIn(User u) {
        UserInfo info = super.signIn(u);
        info.setCity(u.city);
        return info;
    }

    void follow(User from, User to) throws IOException {
        as(from, "http://api.example/user/follow", "uid", String.valueOf(to.uid));
    }

    void block(User owner, User other) throws IOException {
        as(owner, "http://api.example/black/add", "uid", String.valueOf(other.uid));
    }

    /** Opens a screen with the user's id as its "uid" extra. */
    static <T extends Activity> T open(Class<T> screen, User u) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uid", String.valueOf(u.uid));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** How many rows a list shows (headers and the hint of an empty list left out). */
    static int rowCount(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        if (adapter == null) return 0;
        if (adapter instanceof ItemListAdapter && ((ItemListAdapter) adapter).state == ItemListAdapter.STATE_EMPTY) return 0;
        return adapter.getCount();
    }

    /** The view of a row (headers left out) as the list draws it. */
    static View rowAfterHeaders(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** The header a user's page puts above its list. */
    static View header(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    /** The row the list shows at the position (headers left out), after laying the list out. */
    static View shownRow(ListView list, int position) {
        layOut(list);
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** The text of a view in a row. */
    static String rowText(ListView list, int position, int id) {
        return text(rowAfterHeaders(list, position), id);
    }
}
