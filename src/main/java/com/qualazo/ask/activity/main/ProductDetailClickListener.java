/*
 * Opens the product's web page in WebKitActivity, with the fixed title 商品详情 and the URL taken from
 * the LinkInfo stored as the clicked view's tag.
 */
package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.shop.coupons.WebKitActivity;
import com.qualazo.ask.response.SpecialDetailResponse;

/**
 * 展示图片监听：查看商品详情
 */
class ProductDetailClickListener implements View.OnClickListener {
    final SpeciallyDetailActivity owner;

    ProductDetailClickListener(SpeciallyDetailActivity activity) {
        super();
        this.owner = activity;
    }

    // 进入WebKit页面
    @Override
    public void onClick(View v) {
        // The tag must be a SpecialDetailResponse.LinkInfo with a non-null URL; trim removes
        // surrounding whitespace before the URL is passed on.
        SpecialDetailResponse.LinkInfo linkInfo = (SpecialDetailResponse.LinkInfo) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putString("title", "商品详情");
        bundle.putString("url", linkInfo.getUrl().trim());
        BaseActivity.showActivity(this.owner.context, WebKitActivity.class, bundle);
    }
}
