/*
 * List adapter that shows one brand-name string per row. It keeps the caller's list itself rather
 * than a copy, so the size and items are read from that list on every call.
 */
package com.qualazo.ask.activity.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualazo.ask.R;

import java.util.ArrayList;

public class BrandNameAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> brands;

    public BrandNameAdapter(Context context2, ArrayList<String> brands2) {
        context = context2;
        brands = brands2;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rows are recycled. A row is inflated, and a ViewHolder stored in its tag, only when
     * convertView is null. Otherwise the holder is read back from the tag, so a recycled view's
     * tag must always be this ViewHolder type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.brand_list_item_layout, null);
            vh.nameView = (TextView) convertView.findViewById(R.id.textView1);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, including for recycled rows, so a reused view never shows the
        // previous brand.
        vh.nameView.setText(brands.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
    }
}
