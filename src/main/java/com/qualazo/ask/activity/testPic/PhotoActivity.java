/*
 * Full-screen pager for previewing picked images, with exit, delete and save buttons and an upload
 * request. onCreate copies the bitmap references and the queue item data out of ImageUtils' static
 * lists into this activity's own lists, wraps each bitmap in an ImageView, and opens the pager at
 * the "ID" extra. Network calls go through uploadFile, which appends device and app parameters and
 * runs a POST or GET task on the shared thread pool. Results come back through the ThreadCallback
 * methods.
 */
package com.qualazo.ask.activity.testPic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.entity.PicQueueItem;
import com.qualazo.ask.net.BaseTask;
import com.qualazo.ask.net.DefaultThreadPool;
import com.qualazo.ask.net.GetRequest;
import com.qualazo.ask.net.PostRequest;
import com.qualazo.ask.net.ThreadCallback;
import com.qualazo.ask.net.param.NetworkUtil;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity implements ThreadCallback{
	
	RelativeLayout rootLayout;
	ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
	PhotoPagerAdapter pagerAdapter;
	/**
	 * Null until the first addImageView call, and stays null when there are no bitmaps;
	 * PhotoPagerAdapter treats a null list as zero pages.
	 */
	ArrayList<View> viewList = null;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<PicQueueItem> queueItems = new ArrayList<PicQueueItem>();
	public List<PicQueueItem> uploadItems = new ArrayList<PicQueueItem>();
	public int position;
	
	int index;
	
	private void addImageView(Bitmap bitmap){
		if (viewList == null) {
			viewList = new ArrayList<View>();
		}
		ImageView iv = new ImageView(this);
		iv.setBackgroundColor(0xff000000);
		iv.setImageBitmap(bitmap);
		iv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		viewList.add(iv);
	}
	
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		context = this;
		rootLayout = (RelativeLayout)findViewById(R.id.photo_relativeLayout);
		// 0x70000000 is black with alpha 0x70, about 44% opacity.
		rootLayout.setBackgroundColor(0x70000000);
		
		for (int i=0; i<ImageUtils.bitmaps.size(); i++){
			// The same Bitmap objects are shared with ImageUtils.bitmaps; only the list itself is
			// new.
			bitmaps.add(ImageUtils.bitmaps.get(i));
		}
		
		for (int i=0; i<ImageUtils.queueItems.size(); i++){
			// Builds new PicQueueItem objects holding the same url, submit flag and result url, so
			// changing them here does not alter the entries in ImageUtils.queueItems.
			PicQueueItem piccQueueItem = new PicQueueItem(ImageUtils.queueItems.get(i).getImgUrl());
			piccQueueItem.setIs_submit(ImageUtils.queueItems.get(i).getIs_submit());
			piccQueueItem.setResultUrl(ImageUtils.queueItems.get(i).getResultUrl());
			queueItems.add(piccQueueItem);
		}
		position = ImageUtils.selectedPosition;
		
		Button cancelButton = (Button)findViewById(R.id.photo_bt_exit);
		cancelButton.setOnClickListener(new FinishClickListener(this));
		Button deleteButton = (Button)findViewById(R.id.photo_bt_del);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		Button saveButton = (Button)findViewById(R.id.photo_bt_enter);
		saveButton.setOnClickListener(new SaveClickListener(this));
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageListener);
	
		for (int i=0; i<bitmaps.size(); i++){
			addImageView(bitmaps.get(i));
		}
		pagerAdapter = new PhotoPagerAdapter(viewList);
		viewPager.setAdapter(pagerAdapter);
		
		int id = getIntent().getIntExtra("ID", 0);
		// The pager starts at the "ID" extra, defaulting to 0, while the position field comes
		// separately from ImageUtils.selectedPosition.
		viewPager.setCurrentItem(id);
	}
	
	/**
	 * Pager adapter over a list of views whose count is cached when the list is set, so later
	 * changes to the list are only picked up through setViews.
	 */
	class PhotoPagerAdapter extends PagerAdapter {
		private int count;
		private ArrayList<View> views;
		
		public PhotoPagerAdapter(ArrayList<View> views) {
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}
		
		public void setViews(ArrayList<View> views) {
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}
		
		/**
		 * 将position位置的View滑出显示区域
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(views.get(position % count));
		}

		@Override
		public void finishUpdate(View container) {
			
		}

		/**
		 * 获取要显示的VIEW的总数
		 */
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page, so a list passed to
			// setViews is shown.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// position % count maps the pager index into the list. Any exception from addView,
			// such as the view already having a parent, is ignored, and the same view is still
			// returned as the page key.
			try {
				((ViewPager)container).addView(views.get(position % count), 0);
			} catch (Exception e) {

			}
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the view itself, which is what instantiateItem returns.
			return arg0 == arg1;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_OK, finishes and returns true to consume the key; all other keys go to
		// the default handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	protected void uploadFile(File uploadFile, String method, String requestUrl, List<StringPair> params, boolean showNetworkWarning, String loadingMessage, boolean cancellable, int connectTimeout, int soTimeout, int retryCount){
		// Sends the request when the warning flag is off or the network is reachable; with the
		// flag on and no network, nothing is sent.
		if (!showNetworkWarning || NetworkUtil.isNetworkAvailable(this)){
			if( params != null)
			{
				// The same device and app fields are appended to the caller's parameter list,
				// which is changed in place.
				params.add(new StringPair("appver", AppUtils.getAppVersion(context)));
				params.add(new StringPair("width", MyApplication.userAgent));
				params.add(new StringPair("height",MyApplication.channelName));
				params.add(new StringPair("device", AppConfig.platform));
				params.add(new StringPair("devname", MyApplication.deviceId));
				params.add(new StringPair("sysver", MyApplication.appVersion));
				params.add(new StringPair("system", AppConfig.platform));
				params.add(new StringPair("source", AppConfig.platform));
				params.add(new StringPair("imei", AppConfig.channelId));
				params.add(new StringPair("ver", AppUtils.getAppVersion(context)));
			}
			Logger.log("requestUrl", requestUrl);
			for (int i=0; i<params.size(); i++){
				StringPair pair = params.get(i);
				Logger.log("requestParameter", pair.getKey()+"="+pair.getValue());
			}
			BaseTask task;
			// Only POST carries uploadFile; any other method builds a GetRequest without the file.
			if ("POST".equalsIgnoreCase(method)){
				task = new PostRequest(uploadFile, context, this, requestUrl, params, showNetworkWarning, loadingMessage, cancellable, connectTimeout, soTimeout, retryCount);
				
			} else {
				task = new GetRequest(context, this, requestUrl, params, showNetworkWarning, loadingMessage, cancellable, connectTimeout, soTimeout, retryCount);
			}
			// The task runs on the shared pool with this activity as callback, so its result
			// arrives through onCallBackFromThread.
			DefaultThreadPool.getInstance().execute(task);
		}
	}
	
	/**
	 * Posts the file url as the "pic" parameter with a null file, a 30 s connect timeout, a 60 s
	 * socket timeout and a retry count of 1, and skips the network check.
	 */
	public void uploadPic(String fileUrl){

		List<StringPair> params = new ArrayList<StringPair>();
		if (fileUrl != null)
			params.add(new StringPair("pic", fileUrl));
		uploadFile(null, "POST", "http://api.example/experience/upload", params, false, AppConfig.loadingMessageShort, true, 30000, 60000, 1);
	}
	
	@Override
	public void onCallbackFromThread(String result) {
	}
	
	@Override
	public void onCallBackFromThread(String result, int code) {
		// A result is only looked at when code is 1, and any exception while handling it is
		// printed and swallowed.
		try {
			if (code == 1) {
				StringUtils.isNotEmpty(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
