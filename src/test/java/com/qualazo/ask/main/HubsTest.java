/*
 * Checks with Robolectric that the 我的, 更多 and 发现 hub screens start the right screen for each
 * tapped entry: a view is clicked and the intent recorded on the hub's shadow is read back. The 我的
 * test goes over the same hub twice, first with no current user, where the account and approval
 * entries lead to sign-in, then after setting AppConfig.currentUser, where they lead to their own
 * screens. The 发现 test follows a start-for-result round trip: the place picker is started, a
 * result is fed back, and the map screen must then start with the coordinates as doubles.
 */
package com.qualazo.ask.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountApprovalActivity;
import com.qualazo.ask.activity.main.FaXianActivity;
import com.qualazo.ask.activity.main.MineActivity;
import com.qualazo.ask.activity.main.MineMoreActivity;
import com.qualazo.ask.activity.setting.AccountManagerActivity;
import com.qualazo.ask.activity.setting.LoginActivity;
import com.qualazo.ask.activity.vip.DarenActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.location.MapOptionActivity;
import com.qualazo.ask.location.PoiAroundSearchActivity;
import com.qualazo.ask.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The hubs 我的, 更多 and 发现 open the screens of their entries. */
@RunWith(RobolectricTestRunner.class)
public class HubsTest extends AppTestBase {

    /**
     * Clicks the view with this id and takes the next intent recorded as started on the hub's
     * shadow; each call consumes one intent from that queue, so the assertions must follow the
     * clicks in the same order.
     */
    private static Intent click(Activity hub, int id) {
        hub.findViewById(id).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void mineEntriesOpenTheirScreensAndTheUsersOwnOnesNeedASignIn() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // These two checks rely on no user being signed in when the test begins.
        assertEquals(LoginActivity.class.getName(), click(mine, R.id.zhsz_btn_layout).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(mine, R.id.my_approval_btn_layout).getComponent().getClassName());

        UserInfo me = new UserInfo();
        me.setUid("1234");
        // Only the static current user changes while the same hub instance is kept, so the hub
        // chooses its targets when an entry is clicked, not when the screen was built.
        AppConfig.currentUser = me;
        assertEquals(AccountManagerActivity.class.getName(), click(mine, R.id.zhsz_btn_layout).getComponent().getClassName());
        Intent approvals = click(mine, R.id.my_approval_btn_layout);
        assertEquals(AccountApprovalActivity.class.getName(), approvals.getComponent().getClassName());
        // The approval screen gets the signed-in user's uid as the "uid" extra, here "1234".
        assertEquals("1234", approvals.getExtras().getString("uid"));
        assertEquals(MineMoreActivity.class.getName(), click(mine, R.id.more_btn_layout).getComponent().getClassName());

        MineMoreActivity more = Robolectric.buildActivity(MineMoreActivity.class).setup().get();
        assertEquals(DarenActivity.class.getName(), click(more, R.id.daren_btn_layout).getComponent().getClassName());
    }

    @Test
    public void aPlacePickedFromFaXianIsShownOnTheMap() {
        FaXianActivity faxian = Robolectric.buildActivity(FaXianActivity.class).setup().get();
        faxian.findViewById(R.id.faxian_button_3).performClick();
        // The picker is started for a result, so it is read as an IntentForResult; its intent is
        // then passed to receiveResult so the result is routed back to this request.
        ShadowActivity.IntentForResult pick = shadowOf(faxian).getNextStartedActivityForResult();
        assertEquals(PoiAroundSearchActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The result carries the coordinates as strings, and the map intent must hold them as
        // doubles: "120.1551" becomes 120.1551, compared within 1e-9.
        shadowOf(faxian).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("loc_x", "120.1551").putExtra("loc_y", "30.2741").putExtra("address", "西湖"));
        Intent map = shadowOf(faxian).getNextStartedActivity();
        assertEquals(MapOptionActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(120.1551, map.getDoubleExtra("loc_x", 0), 1e-9);
        assertEquals(30.2741, map.getDoubleExtra("loc_y", 0), 1e-9);
    }
}
