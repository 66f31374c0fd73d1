/*
 * Opens the full-screen image pager for one content image when that image is tapped.
 */
package com.qualazo.ask.activity.shop;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.activity.main.ImagePagerActivity;
import com.qualazo.ask.response.DetailImage;

class ImageClickListener implements View.OnClickListener {

	final TemaiDetailActivity activity;
	final DetailImage image;

	ImageClickListener(TemaiDetailActivity activity, DetailImage image) {
		this.activity = activity;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity.context, ImagePagerActivity.class);
		// The pager takes an array of URLs, and here the array holds only this image's URL.
		String[] imageUrls = {image.getUrl()};
		intent.putExtra("position", -1);
		intent.putExtra("ImgUriArr", imageUrls);
		this.activity.context.startActivity(intent);
	}

}
