/*
 * Builds the "more" page of 我的. Most rows get their own listener object, each handed this
 * activity, while the expert and gold-rule rows use this activity as their listener. The back
 * button also has its own listener, so this page's onClick never sees it.
 */
package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.setting.GoldActivity;
import com.qualazo.ask.activity.vip.DarenActivity;

/**
 * The "more" page of 我的: experts and certified users, the gold leaderboard, the gold mall and its
 * rules, recommended apps and the blacklist.
 */
public class MineMoreActivity extends BaseActivity {

    AQuery aQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_more_layout);
        aQuery = new AQuery(this);
        aQuery.id(R.id.top_title).text(R.string.mine_more);
        aQuery.id(R.id.btn_left).clicked(new MineMoreBackClickListener(this));
        aQuery.id(R.id.zjdr_btn_layout).clicked(new VipClickListener(this));
        aQuery.id(R.id.phb_btn_layout).clicked(new RichTopClickListener(this));
        aQuery.id(R.id.jbsc_btn_layout).clicked(new WelfareClickListener(this));
        aQuery.id(R.id.app_btn_layout).clicked(new QualityAppClickListener(this));
        aQuery.id(R.id.hmd_btn_layout).clicked(new AccountBlackClickListener(this));
        // These two rows share one listener, so onClick must tell them apart by id.
        aQuery.id(R.id.daren_btn_layout).clicked(this);
        aQuery.id(R.id.gold_rule_btn_layout).clicked(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first. Any id other than the two checked below does
        // nothing more here.
        super.onClick(v);
        if (v.getId() == R.id.daren_btn_layout) {
            showActivity(context, DarenActivity.class);
        } else if (v.getId() == R.id.gold_rule_btn_layout) {
            showActivity(context, GoldActivity.class);
        }
    }
}
