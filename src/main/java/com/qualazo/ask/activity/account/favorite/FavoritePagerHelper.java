/*
 * Builds the tabbed pager for the favorites screen. setupPager pairs one fragment with each tab
 * title, creates a TabBar, wires a FavoritePagerAdapter to the bar's pager and strip, then adds
 * the bar's root to the supplied layout, filling it. Each successful call adds another tab view to
 * that layout.
 */
package com.qualazo.ask.activity.account.favorite;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualazo.ask.viewpager.CustomViewPager;
import com.qualazo.ask.viewpager.TabBar;

import java.util.ArrayList;

public class FavoritePagerHelper {

    public FavoritePagerHelper(Context ctx, FragmentManager fm, LinearLayout pagerLayout) {
        context = ctx;
        fragmentManager = fm;
        parentView = pagerLayout;
    }

    public boolean setupPager(ArrayList<Fragment> fragments, String tabs[]) {

        // Titles and fragments are paired by index, so a count mismatch returns false before any
        // view is built or added.
        if (tabs.length != fragments.size())
            return false;

        tabView = new TabBar(context, tabs);
        strip = tabView.getTabStrip();
        pager = tabView.getPager();
        pager.setOffscreenPageLimit(3);
        pagerAdapter = new FavoritePagerAdapter(fragmentManager, tabView, fragments, pager, strip);
        pager.setAdapter(pagerAdapter);
        parentView.addView(tabView.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return true;
    }

    private Context context;
    private CustomViewPager pager;
    private LinearLayout strip;
    private FragmentManager fragmentManager;
    private FavoritePagerAdapter pagerAdapter;
    private LinearLayout parentView;
    private TabBar tabView;
}
