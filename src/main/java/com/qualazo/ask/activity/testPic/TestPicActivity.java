/*
 * Album picker screen that initializes the shared AlbumHelper, reads intent extras, decodes an
 * add-picture icon into a static field and fills a grid with the image buckets. If external
 * storage is missing, initExtras shows a toast and returns early, leaving the string fields empty
 * and addPicBitmap unchanged, but initView still runs.
 */
package com.qualazo.ask.activity.testPic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import com.qualazo.ask.R;
import com.qualazo.ask.entity.ImageBucket;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TestPicActivity extends Activity {

	GridView gridView;
	BucketAdapter gridAdapter;
	AlbumHelper bucketLoader;
	List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	String tab = "";
	String title = "";
	String content = "";
	String todo = "";
	String type = "";

	/**
	 * Static, so it is shared across instances; it stays null until initExtras decodes it with
	 * storage available.
	 */
	public static Bitmap addPicBitmap = null;

	private void initExtras() {

		String resultString = "无法找到外存设备，请检查内存卡状态。";
		if (!AppUtils.isExternalStorageAvailable()) {
			ToastUtil.showToast(getBaseContext(), resultString);
			return;
		}
		type = this.getIntent().getStringExtra("tab");
		tab = this.getIntent().getStringExtra("type");
		title = this.getIntent().getStringExtra("title");
		todo = this.getIntent().getStringExtra("todo");
		content = this.getIntent().getStringExtra("content");
		addPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
	}

	private void initView() {

		findViewById(R.id.cancel_btn).setOnClickListener(new BackClickListener(this));

		gridView = (GridView) findViewById(R.id.gridview);
		// Buckets are requested with false, and the list must be non-empty before the adapter and
		// item click listener are attached.
		buckets = bucketLoader.getBucketList(false);
		if (buckets.size() > 0) {
			gridAdapter = new BucketAdapter(this, buckets);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new OpenGridListener(this));
		} else {
			// With no buckets the grid is left without an adapter and only a toast is shown.
			String resultString = "获取相册数据失败，请重试。";
			ToastUtil.showToast(getBaseContext(), resultString);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_bucket);
		// AlbumHelper must be initialized here, before initView calls getBucketList.
		bucketLoader = AlbumHelper.getInstance();
		bucketLoader.init(getApplicationContext());

		initExtras();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
