/*
 * Serves one banner view per position of a looping list, built afresh on each call. Each is a
 * cropped picture loaded from the banner's URL, with the default picture shown meanwhile, under a
 * single-line title on a translucent strip along the bottom. A tap starts SpeciallyDetailActivity
 * with the banner's article id under the extra "id".
 */
package com.qualazo.ask.weiget.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.SpeciallyDetailActivity;
import com.qualazo.ask.entity.SpecialViewFlow;

import java.util.List;

/**
 * The banners of the featured-article screen for a ViewFlow: the list repeats without end (its
 * count is Integer.MAX_VALUE, position p shows banner p % size); each shows its picture with
 * its title, and a tap opens the banner's article.
 */
public class FlowPagerAdapter extends BaseAdapter {
    private final Context context;
    private final List<SpecialViewFlow> items;

    public FlowPagerAdapter(Context context, List<SpecialViewFlow> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null or empty list gives no positions at all; getItem needs a non-empty list, since
        // its size is the divisor.
        return items == null || items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public SpecialViewFlow getItem(int position) {
        // With 3 banners, position 7 gives 7 % 3 = 1, the second banner.
        return items.get(position % items.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SpecialViewFlow item = getItem(position);
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.default_img);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextColor(0xFFFFFFFF);
        title.setBackgroundColor(0x80000000);
        title.setSingleLine(true);
        // Padding in density-independent units: at density 2, pad is 12 px, giving 24 px at the
        // sides, 12 px on top and 36 px below.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad * 2, pad, pad * 2, pad * 3);
        frame.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // AQuery loads the URL into the image with its memory and file caches on; the default
        // picture stays as the fallback when loading fails.
        new AQuery(image).id(image).image(item.getPic_url(), true, true, 0, R.drawable.default_img);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpeciallyDetailActivity.class);
                intent.putExtra("id", item.getArticle_id());
                context.startActivity(intent);
            }
        });
        return frame;
    }
}
