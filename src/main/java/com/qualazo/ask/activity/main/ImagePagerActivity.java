/*
 * Full-screen, swipeable image viewer. It reads URIs from the "ImgUriArr" extra and a start index
 * from "position", or from "STATE_POSITION" after a restore. A "n / total" label appears unless
 * the position is -1. The inner adapter inflates one page per URI and loads each image through
 * Universal Image Loader with the shared displayOptions. Loading and progress listeners receive
 * each page's progress views.
 */
package com.qualazo.ask.activity.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.widget.view.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImagePagerActivity extends Activity {
	String[] imageUris;
	AQuery queryHelper;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_pager);
		queryHelper = new AQuery(this);
		imageLoader = MyApplication.getImageLoader();

		Bundle bundle = getIntent().getExtras();
		assert bundle != null;
		imageUris = bundle.getStringArray("ImgUriArr");
		// A saved instance position takes priority over the intent extra, so rotation keeps the
		// current page.
		int pagerPosition = bundle.getInt("position");
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt("STATE_POSITION");
		}
		// A position of -1 hides the counter. Otherwise it shows one-based text, for example
		// position 2 of 5 images gives " 3 / 5 ".
		if (pagerPosition == -1) {
			queryHelper.id(R.id.position_tv).visibility(View.GONE);
		} else {
			queryHelper
					.id(R.id.position_tv)
					.text(" " + (pagerPosition + 1) + " / " + imageUris.length	+ " ").visibility(View.VISIBLE);
		}

		// Empty or failed URIs show default_img. Loading waits 1000 ms, results are cached in
		// memory and on disk, and bitmaps are decoded as RGB_565.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.delayBeforeLoading(1000).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
		displayOptions = builder.build();

		pager = (ViewPager) queryHelper.id(R.id.pager).getView();
		pager.setOnPageChangeListener(new ImagePageChangeListener(this));
		pager.setAdapter(new ImagePagerAdapter(imageUris));
		// ViewPager clamps a negative item to 0, so a position of -1 opens the first image.
		pager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the page being viewed, which onCreate reads back as STATE_POSITION.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

	class ImagePagerAdapter extends PagerAdapter {

		private String[] uris;
		private LayoutInflater inflater;
		final ImagePagerActivity activity = ImagePagerActivity.this;

		/**
		 * Holds the URI array given by the activity; getCount is its length.
		 */
		ImagePagerAdapter(String[] images) {
			this.uris = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return uris.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.img_pager_item, view,
					false);
			assert imageLayout != null;
			TouchImageView imageView = ((TouchImageView) imageLayout
					.findViewById(R.id.image));
			imageView.setOnClickListener(new ImageBackClickListener(this));
			final LinearLayout processLayout = (LinearLayout) imageLayout
					.findViewById(R.id.process_layout);
			final TextView processTextView = (TextView) imageLayout
					.findViewById(R.id.process_number);

			// The image loads asynchronously, and its state and progress listeners update this
			// page's process layout and number text.
			imageLoader.displayImage(uris[position], imageView,
					displayOptions, new ImageLoadingStateListener(this,
							processLayout), new ImageProgressListener(this,
							processTextView));

			// Each image view is sized to the full display width and height, and zoom is capped at
			// 2x.
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			// 获取屏幕参数：主要是分辨率
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int screenW = display.getWidth();
			int screenH = display.getHeight();

			layoutParams.width = screenW;
			layoutParams.height = screenH;
			imageView.setLayoutParams(layoutParams);
			imageView.setMaxZoom(2.0f);

			// The inflated layout is both added to the container and returned as the page key;
			// isViewFromObject matches them by equals, and destroyItem removes that same view.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * No adapter state is saved or restored.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

}
