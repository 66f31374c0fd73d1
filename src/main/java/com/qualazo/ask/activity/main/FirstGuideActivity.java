/*
 * Shows a four-page welcome pager: three full-page images and then an inflated last layout whose
 * done button opens GuideLoginClickListener. The point indicator gets one dot per page. The
 * adapter and page-change listener are built at field initialisation with this activity and are
 * attached once the page list is filled.
 */
package com.qualazo.ask.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualazo.ask.R;

import java.util.ArrayList;

public class FirstGuideActivity extends Activity {
	
    /** 欢迎页视图选择区域 */
    private ViewPager viewPager;
    /** 页卡标示*/
    PointWidget pointWidget;
    /** 页卡内容 */
    ArrayList<View> pageViews;
    /** 页卡滚动事件 */
    private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);
    /** 页卡数据填充 */
    private PagerAdapter pagerAdapter = new GuidePagerAdapter(this);
    
	/**
	 * 获取元素
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firstguide);
		pointWidget = ((PointWidget) findViewById(R.id.litu_welcome_ponit));
		// pageViews must be created and filled before addPoints and setAdapter run, because both
		// depend on the page count.
		this.pageViews = new ArrayList<View>();
		this.viewPager = ((ViewPager) findViewById(R.id.viewPager));
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		ImageView firstPage = new ImageView(this);
		ImageView secondPage = new ImageView(this);
		ImageView thirdPage = new ImageView(this);
		View lastPage = getLayoutInflater().inflate(
				R.layout.guide_last_layout, null);
		firstPage.setBackgroundResource(R.drawable.yd01);
		secondPage.setBackgroundResource(R.drawable.yd02);
		thirdPage.setBackgroundResource(R.drawable.yd03);
		((View) lastPage).findViewById(R.id.done_btn).setOnClickListener(new GuideLoginClickListener(this));
		this.pageViews.add(firstPage);
		this.pageViews.add(secondPage);
		this.pageViews.add(thirdPage);
		this.pageViews.add(lastPage);
		// Adds four points, one for each page added above.
		this.pointWidget.addPoints(pageViews.size());
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this.pageChangeListener);
	}
}
