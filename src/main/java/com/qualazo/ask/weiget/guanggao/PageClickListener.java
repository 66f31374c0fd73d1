/*
 * Click listener for one page image. It keeps the position given by ImagePagerAdapter and prints
 * that position to standard output on click.
 */
package com.qualazo.ask.weiget.guanggao;

import android.view.View;

class PageClickListener implements View.OnClickListener {

    final GuangGaoViewPageActivity.ImagePagerAdapter adapter;
    final int position;

    PageClickListener(GuangGaoViewPageActivity.ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        System.out.println("========>>> 点击了viewpager的第 " + position + " 项");
    }
}
