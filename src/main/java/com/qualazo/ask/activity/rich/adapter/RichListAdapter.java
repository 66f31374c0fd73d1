/*
 * Renders each ranking row with the user's avatar, name, gold count, rank marker and optional star
 * badge, and registers the click listener that opens that user's profile. Row views are recycled,
 * so every shared widget is reset before the row's own values are applied. When the inherited
 * state field is 3, row building is left entirely to the base adapter's getView.
 */
package com.qualazo.ask.activity.rich.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.model.Rich;
import com.qualazo.ask.weiget.circleimageview.CustomShapeImageView;

/**
 * 富豪榜列表适配器
 */
public class RichListAdapter extends ItemListAdapter {

    public RichListAdapter(Context context, ListView list, String emptyTipStr, ImageTagFactory imageManager, ImageManager options) {
        super(context, list, emptyTipStr, imageManager, options);
        // The listener is attached in the constructor, so any list given to this adapter opens
        // profiles on tap.
        setItemClickListener(list);
    }

    public void setItemClickListener(ListView list) {
        list.setOnItemClickListener(new RichItemClickListener(this));
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (state != 3) {
            if (view == null) {
                // A new row is inflated only when there is no recycled view to reuse.
                view = inflater.inflate(R.layout.top_list_item, null);
            }
            CustomShapeImageView icon = (CustomShapeImageView) view.findViewById(R.id.top_item_icon);
            ImageView star = (ImageView) view.findViewById(R.id.top_item_star);
            TextView name = (TextView) view.findViewById(R.id.top_item_name);
            TextView jinb = (TextView) view.findViewById(R.id.top_item_jinb);
            TextView no = (TextView) view.findViewById(R.id.top_item_no);
            Rich item = (Rich) items.get(position);
            name.setText(item.getUname());
            jinb.setText(item.getCount_gold_mqa());
            // The text and background are reset first, because a recycled view may still show
            // another row's rank or medal.
            no.setText("");
            no.setBackgroundResource(R.drawable.gold);
            // Ranks 1 to 3 get a medal background and no text. Any other rank shows its number
            // over the plain gold background; rank 7, for example, shows "7".
            switch (item.getNo()) {
                case 1:
                    // 金色
                    no.setBackgroundResource(R.drawable.icon_gold);
                    break;
                case 2:
                    // 银色
                    no.setBackgroundResource(R.drawable.icon_silver);
                    break;
                case 3:
                    // 古铜
                    no.setBackgroundResource(R.drawable.icon_copper);
                    break;
                default:
                    no.setText(String.valueOf(item.getNo()));
                    break;
            }
            // The is_star values "0", "1" and "2" hide the badge, show the first badge or show the
            // second badge.
            if ("0".equals(item.getIs_star())) {
                //隐藏标志
                star.setVisibility(View.GONE);
            } else if ("1".equals(item.getIs_star())) {
                star.setVisibility(View.VISIBLE);
                star.setImageResource(R.drawable.v);
            } else if ("2".equals(item.getIs_star())) {
                star.setVisibility(View.VISIBLE);
                star.setImageResource(R.drawable.v_dr);
            }
            // The avatar loads through the base adapter's image loader.
            loadImage(item.getAvatar(), icon);
            return view;
        }
        return super.getView(position, view, parent);
    }
}
