/*
 * Drives the account screens against the in-process stub server, starting each test from an
 * account that @Before fills with two children, makes the first the default and signs in. Actions
 * go through the screens' own widgets, and outcomes are checked twice: on screen, and in the
 * server's User record and its AccountApi child lists. When a screen opens another, the test
 * builds the second from the Intent the first started. Screens that answer with a result have it
 * fed back through receiveResult with that same Intent as the request.
 */
package com.qualazo.ask.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.setting.AccountManagerActivity;
import com.qualazo.ask.activity.setting.AddChildActivity;
import com.qualazo.ask.activity.setting.City2Activity;
import com.qualazo.ask.activity.setting.CityActivity;
import com.qualazo.ask.activity.setting.UserInfoActivity;
import com.qualazo.ask.bitmap.util.ImagePicker;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.server.AccountApi;
import com.qualazo.ask.server.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My account: nickname, identity, city and avatar; my children added, edited and made the default. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends AccountTestBase {
    /**
     * The server-side record of the signed-in user; assertions read its fields to see what the app
     * actually saved.
     */
    private User me;
    /**
     * The server's account part, keyed by uid: the children list and the id of the default child.
     */
    private AccountApi accounts;

    @Before
    public void account() throws Exception {
        // phoneUser already gives the baby gender "1" and birthday "2020-05-01", which is why
        // babyBirthday still reads that date after the first save.
        me = phoneUser("13500001111", "secret1");
        // Set before signing in, because openSettings waits for exactly this nickname to appear in
        // the name field.
        me.uname = "老用户";
        accounts = server.part(AccountApi.class);
        List<AccountApi.Child> kids = new ArrayList<AccountApi.Child>();
        // Birthdays are kept in seconds since the epoch, so the parsed date's milliseconds are
        // divided by 1000; the settings screen shows it back as "2020-05-01".
        kids.add(child("大宝", "1", new SimpleDateFormat("yyyy-MM-dd").parse("2020-05-01").getTime() / 1000));
        // A birthday of 0 with gender "0" is what the screens show as the not-yet-pregnant state:
        // the "备孕期" label in settings and "准备怀孕/其他" on the edit screen.
        kids.add(child("二宝", "0", 0));
        accounts.children.put(me.uid, kids);
        // The first child is the default, which the settings screen marks with flag_1_img.
        accounts.defaultChild.put(me.uid, kids.get(0).id);
        signIn(me);
    }

    private AccountApi.Child child(String name, String gender, long birthday) {
        // Each child takes a fresh id from the server's counter, so the ids never clash with users
        // or other children.
        AccountApi.Child c = new AccountApi.Child(server.nextId());
        c.name = name;
        c.gender = gender;
        c.birthday = birthday;
        return c;
    }

    private AccountManagerActivity openSettings() {
        AccountManagerActivity screen = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // Both the nickname and the first child's name must be on screen before returning, so
        // callers act on a filled-in screen rather than on the empty layout.
        waitFor("the account", () -> "老用户".equals(text(screen, R.id.user_name_et)) && text(screen, R.id.baby_name_1_tv).length() > 0);
        return screen;
    }

    /** Clicks a row of a screen's list the way a finger would reach it. */
    private static void clickRow(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The row is made by the adapter with no recycled view and then clicked on its own, so
        // only a click handler set on the row view reacts, not the ListView's item-click listener.
        list.getAdapter().getView(position, null, list).performClick();
    }

    /**
     * Today moved by the given number of days in the default calendar and time zone, as
     * yyyy-MM-dd; -1 gives yesterday, 90 a date three months ahead.
     */
    private static String inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void theAccountIsShownAndNameIdentityAndCityAreSaved() {
        AccountManagerActivity screen = openSettings();
        assertEquals("大宝", text(screen, R.id.baby_name_1_tv));
        assertEquals("生日", text(screen, R.id.baby_birthday_1_tv_text));
        assertEquals("2020-05-01", text(screen, R.id.baby_birthday_1_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flag_1_img).getVisibility());
        assertEquals("备孕期", text(screen, R.id.baby_birthday_2_tv_text));
        // With only two children, the third slot is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.baby_info_layout3).getVisibility());

        // "妈妈" is identity "1" on the server; after the switch to "爸爸" below, the saved identity
        // becomes "2".
        assertEquals("妈妈", text(screen, R.id.user_gender));
        type(screen, R.id.user_name_et, "新名字");

        click(screen, R.id.address_btn_layout);
        Intent toCities = shadowOf(screen).getNextStartedActivity();
        CityActivity provinces = Robolectric.buildActivity(CityActivity.class, toCities).setup().get();
        // Six provinces come from the server; the test waits for all of them so that row positions
        // are stable.
        waitFor("the provinces", () -> ((ListView) provinces.findViewById(R.id.listview)).getAdapter().getCount() == 6);
        // Row 2 is 广东, as the cities screen's title confirms; row 1 among its cities is 深圳, with
        // city id 302.
        clickRow(provinces, 2);
        City2Activity cities = Robolectric.buildActivity(City2Activity.class, shadowOf(provinces).getNextStartedActivity()).setup().get();
        assertEquals("广东", text(cities, R.id.top_title));
        clickRow(cities, 1);
        // Picking a city finishes the province screen, which holds the result that the settings
        // screen receives next.
        assertTrue(provinces.isFinishing());
        shadowOf(screen).receiveResult(toCities, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        assertEquals("广东 深圳", text(screen, R.id.user_address_tv));

        click(screen, R.id.btn_right_btn);
        waitFor("the save", () -> "新名字".equals(me.uname));
        // Only the nickname and the city were changed, so identity and baby birthday go back to
        // the server unchanged.
        assertEquals("1", me.identity);
        assertEquals("广东 深圳", me.city);
        assertEquals("302", me.cityId);
        assertEquals("2020-05-01", me.babyBirthday);
        waitFor("the toast", () -> "保存成功".equals(latestToast()));

        click(screen, R.id.user_identity_layout);
        // The second menu item is "爸爸", which the server saves as identity "2".
        pickMenuItem(1);
        assertEquals("爸爸", text(screen, R.id.user_gender));
        click(screen, R.id.btn_right_btn);
        waitFor("the new identity", () -> "2".equals(me.identity));

        type(screen, R.id.user_name_et, "");
        click(screen, R.id.btn_right_btn);
        waitFor("the refusal", () -> "昵称不能为空".equals(latestToast()));
        // The empty nickname is refused locally with a toast, and the name saved earlier stays on
        // the server.
        assertEquals("新名字", me.uname);
    }

    @Test
    public void aCroppedPictureBecomesTheAvatar() throws Exception {
        AccountManagerActivity screen = openSettings();
        click(screen, R.id.user_avatar_layout);
        // Item 1 of the avatar dialog is the gallery, as the ACTION_PICK Intent checked next
        // shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // After a picture is chosen, the screen asks for a crop that is 500 pixels wide.
        assertEquals(500, crop.getIntExtra("outputX", 0));

        // No crop screen runs here, so the test puts a picture at the crop's output path itself
        // before answering for it.
        writeTinyJpeg(ImagePicker.pickedUri.getPath());
        String before = me.avatar;
        // The crop result carries no Intent, so the uploaded avatar can only come from the file
        // written above.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor("the upload", () -> !before.equals(me.avatar));
        // Beyond the server, the app's stored user must also end up with the new avatar URL.
        waitFor("the new avatar kept", () -> me.avatar.equals(AppConfig.currentUser.getAvatar()));
    }

    @Test
    public void aThirdChildCanBeAddedAsTheDefaultButNoFourth() {
        // The flag "add" opens the screen for a new child; the settings screen opens it with
        // "change" for an existing one.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddChildActivity.class).putExtra("flag", "add");
        AddChildActivity screen = Robolectric.buildActivity(AddChildActivity.class, add).setup().get();
        type(screen, R.id.user_name_et, "三宝");
        click(screen, R.id.user_state_layout);
        pickMenuItem(0);
        click(screen, R.id.user_sex_layout);
        // Sex item 1 is stored as baby gender "2", as the assertion below shows.
        pickMenuItem(1);
        type(screen, R.id.user_birthday_tv, "2023-03-03");
        // Setting the default saves the child as well: the list grows to three, and the user's own
        // baby fields now mirror this child.
        click(screen, R.id.set_default_btn);
        waitFor("the default", () -> "默认变更成功".equals(latestToast()));
        assertEquals("默认宝宝", text(screen, R.id.set_default_btn));
        assertEquals(3, accounts.children.get(me.uid).size());
        assertEquals("2", me.babyGender);
        assertEquals("2023-03-03", me.babyBirthday);

        // The same "add" Intent again; a fourth child is refused on save with a toast, since at
        // most three are kept.
        AddChildActivity fourth = Robolectric.buildActivity(AddChildActivity.class, add).setup().get();
        type(fourth, R.id.user_name_et, "四宝");
        click(fourth, R.id.user_state_layout);
        pickMenuItem(2);
        click(fourth, R.id.btn_right_btn);
        waitFor("the refusal", () -> "最多只能添加三个宝宝".equals(latestToast()));

        AccountManagerActivity settings = openSettings();
        assertEquals("三宝", text(settings, R.id.baby_name_3_tv));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.flag_3_img).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.flag_1_img).getVisibility());
        // The settings screen refuses to add a fourth child on its own, with a toast worded
        // differently from the one on the add screen.
        click(settings, R.id.addChild_btn);
        assertEquals("最多只能添加三个宝宝信息.", latestToast());
    }

    @Test
    public void editingAChildChangesThatChildAndTheListShowsIt() {
        AccountManagerActivity settings = openSettings();
        // Tapping the second child opens the edit screen with flag "change", filled with that
        // child's data.
        click(settings, R.id.baby_info_layout2);
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals("change", edit.getStringExtra("flag"));
        AddChildActivity screen = Robolectric.buildActivity(AddChildActivity.class, edit).setup().get();
        assertEquals("二宝", text(screen, R.id.user_name_et));
        assertEquals("准备怀孕/其他", text(screen, R.id.user_state));

        click(screen, R.id.user_state_layout);
        // State item 1 shows the date field, which the settings list later labels as a due date
        // ("预产期").
        pickMenuItem(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.user_birthday_layout).getVisibility());
        // Yesterday is refused as a due date before anything is sent; the screen stays open.
        type(screen, R.id.user_birthday_tv, inDays(-1));
        click(screen, R.id.btn_right_btn);
        waitFor("the refusal", () -> "预产期不能早于今天".equals(latestToast()));

        type(screen, R.id.user_birthday_tv, inDays(90));
        click(screen, R.id.btn_right_btn);
        waitFor("the save", screen::isFinishing);
        assertEquals("保存成功", latestToast());
        List<AccountApi.Child> kids = accounts.children.get(me.uid);
        // Editing keeps the count at two, so the change went to the existing child and no new one
        // was added.
        assertEquals(2, kids.size());
        assertTrue(kids.get(1).birthday > 0);
        // Back on settings, the list reloads and the second child now shows the due-date label and
        // the date typed in.
        waitFor("the list again", () -> "预产期".equals(text(settings, R.id.baby_birthday_2_tv_text)));
        assertEquals(inDays(90), text(settings, R.id.baby_birthday_2_tv));
    }

    @Test
    public void theOlderProfilePageSavesNameIdentityAndState() {
        // The older page reads its starting values from the app's stored user rather than the
        // server, so they are set before the screen is built.
        AppConfig.currentUser.setGender("妈妈");
        AppConfig.currentUser.setBaby_gender("1");
        AppConfig.currentUser.setBaby_birthday("2020-05-01");
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("已有小朋友", text(screen, R.id.user_state));
        assertEquals("男孩", text(screen, R.id.user_sex));
        type(screen, R.id.user_nice, "新名字");
        click(screen, R.id.user_state_layout);
        // State item 2 hides the birthday field, so no date is sent with the save.
        pickMenuItem(2);
        assertEquals(View.GONE, screen.findViewById(R.id.user_birthday_layout).getVisibility());
        click(screen, R.id.btn_right);

        waitFor("the save", () -> "新名字".equals(me.uname));
        assertEquals("1", me.identity);
        // With state item 2, the save sends baby gender "0" and birthday "1", while the identity
        // stays "1".
        assertEquals("0", me.babyGender);
        assertEquals("1", me.babyBirthday);
        waitFor("the toast", () -> "保存成功".equals(latestToast()));
    }
}
