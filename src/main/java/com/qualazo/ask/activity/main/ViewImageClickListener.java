/*
 * Opens ImagePagerActivity for this listener's single DetailImage: the image URL goes into a
 * one-element array under "ImgUriArr", and "position" is set to -1.
 */
package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.response.DetailImage;

/**
 * 展示图片监听：查看大图
 */
class ViewImageClickListener implements View.OnClickListener {
    final SpeciallyDetailActivity owner;
    final DetailImage item;

    ViewImageClickListener(SpeciallyDetailActivity activity, DetailImage image) {
        super();
        this.owner = activity;
        this.item = image;
    }

    //进入ImagePager页面
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, ImagePagerActivity.class);
        String[] arr = new String[1];
        intent.putExtra("position", -1);
        arr[0] = this.item.getImageUrl();
        intent.putExtra("ImgUriArr", arr);
        // The activity is started through the owner's context; since the image is fixed at
        // construction, every click opens the same picture.
        this.owner.context.startActivity(intent);
    }
}
