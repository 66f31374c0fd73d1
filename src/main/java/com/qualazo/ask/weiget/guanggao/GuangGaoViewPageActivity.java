/*
 * Shows a pager of images whose URLs come from the launching intent, scrolls it automatically,
 * then opens the next screen. AutoScrollHandler advances one page every scrollDelay ms.
 * NavigationHandler calls openNextScreen when its delayed message arrives. That message is posted
 * when page 0 is selected while the last item is current, or directly for a single image. onResume
 * starts both timers, and onPause clears them and app.imeiReady.
 */
package com.qualazo.ask.weiget.guanggao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.BabyInfoActivity;
import com.qualazo.ask.activity.main.FirstGuideActivity;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.activity.setting.LoginActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.json.JsonUtils;

public class GuangGaoViewPageActivity extends BaseActivity {

    private LoggingPagerAdapter pagerAdapter;
    InfiniteLoopViewPager viewPager;

	private ImageView[] imageViews;

	private Handler scrollHandler;
    /**
     * Milliseconds; also used as the wait before leaving the screen.
     */
    int scrollDelay = 3000;//轮询时间间隔

	Handler navigationHandler = new NavigationHandler(this);
	MyApplication app ;

    private AQuery query;

    /**
     * Picks the next activity from stored preferences. On first launch it goes to
     * FirstGuideActivity and clears is_first_type_tag, so later launches skip the guide.
     * Otherwise, a non-empty user_info_vo is parsed into AppConfig.currentUser: birthday "0" goes
     * to BabyInfoActivity, anything else to MainActivity. No stored user goes to LoginActivity.
     */
    final void openNextScreen() {
        boolean isFirst = preferencesUtils.getBoolean("is_first_type_tag", true);
        preferencesUtils.getBoolean("user_seting_baby_info", false);
        String userInfoJSON = preferencesUtils.getString("user_info_vo", null);
        Intent intent = new Intent();
        if (isFirst) {
            preferencesUtils.putBoolean("is_first_type_tag", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(getApplicationContext(), FirstGuideActivity.class);
        } else {
            if (null != userInfoJSON && !"".equals(userInfoJSON)) {
                AppConfig.currentUser = (UserInfo) JsonUtils.fromJson(new UserInfoTypeToken(this), userInfoJSON);
                if ("0".equals(AppConfig.currentUser.getBaby_birthday())) {
                    intent.setClass(getApplicationContext(), BabyInfoActivity.class);
                } else {
                    intent.setClass(getApplicationContext(), MainActivity.class);
                }
            } else {
                intent.setClass(getApplicationContext(), LoginActivity.class);
            }
        }
        startActivity(intent);
        // Removes this screen so Back does not return to the images.
        finish();
    }
	
	/**
	 * 装填图片
	 */
	private void setupImages(String[] urls){
		// Expects the imagepaths extra; a missing array makes urls.length throw.
		imageViews = new ImageView[urls.length];
		
		for(int i = 0; i < urls.length; i++){
			ImageView imageView = new ImageView(this);
			imageViews[i] = imageView;
            // AQuery fills each view from its URL; the views are created once and reused as pages.
            query.id(imageView).image(urls[i]);
		}

		viewPager = (InfiniteLoopViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new LoggingPagerAdapter(new ImagePagerAdapter());
		// The pager keeps scrollHandler so touches can stop and restart auto-scrolling; it must
		// already exist here.
		viewPager.setAdapterWithHandler(scrollHandler,pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
        // A single page never changes selection, so leaving is scheduled directly.
        if (imageViews.length==1){
            navigationHandler.sendEmptyMessageDelayed(0, scrollDelay);
        }
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanggao_layout);
        query = new AQuery(this);
        app = (MyApplication) getApplicationContext();
        // Created before setupImages, which hands it to the pager.
        scrollHandler = new AutoScrollHandler(this);
        setupImages(getIntent().getStringArrayExtra("imagepaths"));
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Stops both timers so nothing scrolls or navigates while the screen is hidden.
		app.imeiReady = false;
		scrollHandler.removeCallbacksAndMessages(null);
		navigationHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		app.imeiReady = true;
		scrollHandler.sendEmptyMessageDelayed(0, scrollDelay);
		// The hasMessages check matters on the first resume, where setupImages has already posted
		// the navigation message.
		if (imageViews.length == 1 && !navigationHandler.hasMessages(0)) {
			navigationHandler.sendEmptyMessageDelayed(0, scrollDelay);
		}
	}

	/**
	 * 填充ImageView数据的adapter
	 *
	 */
    class ImagePagerAdapter extends PagerAdapter2 {

        @Override
		public int getCount() {
			return imageViews.length;
		}

		@Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each instantiation attaches a listener carrying that page's position.
            imageViews[position] .setOnClickListener(new PageClickListener(this,position));

			container.addView(imageViews[position]);
			return imageViews[position];
		}

		@Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
		}

		@Override
        public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the ImageViews themselves, so identity decides the match.
			return arg0 == (View) arg1;
		}

	}

	/**
	 * ViewPager的监听器
	 * 当ViewPager中页面的状态发生改变时调用
	 *
	 */
	private class PageChangeListener implements MyViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
        public void onPageSelected(int position) {
			
			switch(position){

			case 0:
				// Example: with 3 images, this schedules leaving only when position 0 is reported
				// while getCurrentItem() returns 2.
				if(viewPager.getCurrentItem() == pagerAdapter.getCount() - 1){
					navigationHandler.sendEmptyMessageDelayed(0, scrollDelay);
				}
				break;
			default:
				break;
			}
		}
	}

}
