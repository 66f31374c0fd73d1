/*
 * Turns each Cat in the shared items list into a row inflated from cateogry_list_item, adding one
 * chip per tag. Every clickable part gets an OpenListener carrying a type code and the Cat or Tag
 * as JSON, serialised when the row is built. A tap passes these as the "type" and "info" extras to
 * CategorySecondActivity.launch.
 */
package com.qualazo.ask.activity.category.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.activity.category.CategorySecondActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Cat;
import com.qualazo.ask.model.Tag;
import com.qualazo.ask.util.StringUtils;

/**
 * The categories of CategoryActivity: each row shows the category's name in its colour, a "全部"
 * button that opens the category's questions and a chip per tag that opens the tag's questions
 * (CategorySecondActivity with type 0 or 1 and the Cat / Tag as JSON "info").
 */
public class CategoryListAdapter extends ItemListAdapter {

    public CategoryListAdapter(Context context, ListView listView, String emptyHint,
                               ImageTagFactory imageTagFactory, ImageManager imageManager) {
        super(context, listView, emptyHint, imageTagFactory, imageManager);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // In the empty state items holds no rows while getCount reports one, so the base hint row
        // must be returned before items.get(position) could throw.
        if (state == STATE_EMPTY) {
            return super.getView(position, convertView, parent);
        }
        // A fresh row is inflated on every call and convertView is ignored; reusing it would keep
        // the chips added below, and new ones would pile on top.
        View view = inflater.inflate(R.layout.cateogry_list_item, null);
        // Every non-empty row is cast to Cat, so items must hold only Cat objects.
        Cat cat = (Cat) items.get(position);
        TextView title = (TextView) view.findViewById(R.id.category_item_title);
        title.setText(cat.getName());
        title.setTextColor(colorOf(cat.getColor()));
        title.setOnClickListener(new OpenListener(0, JsonUtils.toJson(cat)));
        view.findViewById(R.id.category_item_all).setOnClickListener(new OpenListener(0, JsonUtils.toJson(cat)));
        LinearLayout table = (LinearLayout) view.findViewById(R.id.category_item_table);
        if (cat.getTags() != null) {
            for (Tag tag : cat.getTags()) {
                TextView chip = new TextView(context);
                chip.setText(tag.getTname());
                chip.setGravity(Gravity.CENTER);
                chip.setTextColor(context.getResources().getColor(R.color.text_black));
                chip.setBackgroundResource(R.drawable.category_tag_bg);
                chip.setOnClickListener(new OpenListener(1, JsonUtils.toJson(tag)));
                // Width 0 with weight 1 makes the chips split the table's free width evenly when
                // it lays out horizontally; the margins of 6 are pixels, not dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(6, 6, 6, 6);
                table.addView(chip, params);
            }
        }
        return view;
    }

    /** The category colour given as six hex digits; the app's text colour otherwise. */
    int colorOf(String hex) {
        // Only a bare six-digit hex string passes: "ff6600" becomes Color.parseColor("#ff6600"),
        // while "#ff6600" or "f60" fall back to text_black, so parseColor never sees a value it
        // would reject.
        if (StringUtils.isNotEmpty(hex) && hex.matches("[0-9a-fA-F]{6}")) {
            return Color.parseColor("#" + hex);
        }
        return context.getResources().getColor(R.color.text_black);
    }

    /** Opens the questions of a category (type 0) or a tag (type 1). */
    class OpenListener implements View.OnClickListener {
        final int type;
        final String info;

        OpenListener(int type, String info) {
            this.type = type;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // A new Bundle is made on each tap, so extras from earlier taps never carry over.
            Bundle extras = new Bundle();
            extras.putInt("type", type);
            extras.putString("info", info);
            CategorySecondActivity.launch(context, extras);
        }
    }
}
