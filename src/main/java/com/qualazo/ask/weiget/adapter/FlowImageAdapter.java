package com.qualazo.ask.weiget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualazo.ask.R;

/**
 * Placeholder pictures for a ViewFlow until its real banners have loaded: the same default
 * picture at every position of an endless list.
 */
public class FlowImageAdapter extends BaseAdapter {
    private final Context context;

    public FlowImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(R.drawable.default_img);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.default_img);
        return image;
    }
}
