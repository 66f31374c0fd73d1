package com.qualazo.ask.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Push;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.TabView;
import com.google.gson.reflect.TypeToken;

/**
 * The main screen: four tabs, 精选, 问答, 特卖 and 我的. Each tab is a screen of its own, started
 * on top of this one with the foot bar added under its content; switching tabs, from the foot bar
 * or by the broadcast "reback_window_refersh_filter" (int extra "select"), brings that tab's screen
 * to the front. The intent extra "selectTab" picks the first tab shown.
 */
public class MainActivity extends BaseActivity {
    /** Intent extra of a tab's screen: its tab index. */
    public static final String EXTRA_TAB = "main_tab";
    static final String[] TAB_SCREENS = {
            "com.qualazo.ask.activity.main.SpeciallyActivity",
            "com.qualazo.ask.activity.main.qa.QaFramentActivity",
            "com.qualazo.ask.activity.main.TeMaiActivity",
            "com.qualazo.ask.activity.main.MineActivity"};
    /** What each tab's screen listens to for a refresh when the tab is selected again. */
    static final String[] TAB_REFRESH = {"speciallly_all_refersh_filter", null, null, "mine_refersh_filter"};
    static final int[] TAB_TEXTS = {R.string.tab_jingxuan, R.string.tab_wenda, R.string.tab_temai, R.string.tab_mine};
    static final int[] TAB_ICONS = {R.drawable.nav_jingxuan, R.drawable.nav_wenda, R.drawable.nav_temai, R.drawable.nav_mine};
    static final int[] TAB_ICONS_SELECTED = {R.drawable.nav_jingxuan_h, R.drawable.nav_wenda_h, R.drawable.nav_temai_h, R.drawable.nav_mine_h};

    int currentTab = -1;
    /** Set when the main screen is started again (sign-in, push …) rather than uncovered by Back. */
    private boolean reopened;

    private final BroadcastReceiver selectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            showTab(intent.getIntExtra("select", 0));
        }
    };

    /** "main_refersh_filter": the stored unread counts changed; every open foot bar shows them again. */
    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            for (Activity screen : AppConfig.activityStack.toArray(new Activity[0])) {
                updateTabBar(screen);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        registerReceiver(selectReceiver, new IntentFilter("reback_window_refersh_filter"));
        registerReceiver(unreadReceiver, new IntentFilter("main_refersh_filter"));
        showTab(getIntent().getIntExtra("selectTab", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reopened = true;
        showTab(intent.getIntExtra("selectTab", Math.max(currentTab, 0)));
    }

    /** Back from a tab's screen uncovers this one: the app closes, as it does from any tab. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!reopened) {
            finish();
        }
        reopened = false;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(selectReceiver);
        unregisterReceiver(unreadReceiver);
        super.onDestroy();
    }

    /** Brings the screen of tab index (0..3; others are ignored) to the front; a tab shown again is told to refresh. */
    void showTab(int index) {
        if (index < 0 || index >= TAB_SCREENS.length) {
            return;
        }
        Intent intent = new Intent().setClassName(this, TAB_SCREENS[index]);
        intent.putExtra(EXTRA_TAB, index);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        if (TAB_REFRESH[index] != null && currentTab == index) {
            sendBroadcast(new Intent(TAB_REFRESH[index]));
        }
        currentTab = index;
    }

    /**
     * Adds the foot bar under the content of a screen started as a tab (called once its content is
     * set); does nothing for other screens.
     */
    public static void attachTabBar(final Activity screen) {
        final int index = screen.getIntent().getIntExtra(EXTRA_TAB, -1);
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        if (index < 0 || content == null || content.getChildCount() != 1 || screen.findViewById(R.id.foot_bar) != null) {
            return;
        }
        View page = content.getChildAt(0);
        content.removeView(page);
        LinearLayout box = new LinearLayout(screen);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TabView bar = (TabView) screen.getLayoutInflater().inflate(R.layout.main_foot_bar, box, false);
        box.addView(bar);
        content.addView(box);
        bar.setParams(index, TAB_ICONS, TAB_ICONS_SELECTED, TAB_TEXTS, unreadCounts(), new TabView.OnTabItemClick() {
            @Override
            public void onItemClick(int i, View v) {
                if (i != index) {
                    screen.sendBroadcast(new Intent("reback_window_refersh_filter").putExtra("select", i));
                }
            }
        });
    }

    /** Shows the stored unread count again on the 我的 tab of a tab screen's foot bar. */
    public static void updateTabBar(Activity screen) {
        View bar = screen.findViewById(R.id.foot_bar);
        if (bar instanceof TabView) {
            ((TabView) bar).setNumbers(unreadCounts());
        }
    }

    /** The badge numbers: the signed-in user's unread notices and messages on 我的. */
    static int[] unreadCounts() {
        int unread = 0;
        if (AppConfig.currentUser != null && MyApplication.prefs != null) {
            String json = MyApplication.prefs.getString(AppConfig.currentUser.getUid() + "push_last_number", "");
            Push push = StringUtils.isNotEmpty(json) ? JsonUtils.fromJson(new TypeToken<Push>() { }, json) : null;
            unread = push == null ? 0 : push.getCount();
        }
        return new int[] {0, 0, 0, Math.max(unread, 0)};
    }
}
