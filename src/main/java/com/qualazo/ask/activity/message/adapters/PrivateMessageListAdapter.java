/*
 * Lists private-message conversations as rows with avatar, name, relative time, last content and
 * an unread badge. For each row, getView parses the unread count and shows the badge only when the
 * count is positive. It gives the row body an UnreadClickListener that holds that count, the Pm
 * and the badge views, so a tap can clear the badge in place and open the conversation. The empty
 * state is drawn as a single placeholder sized to the list.
 */
package com.qualazo.ask.activity.message.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.model.Pm;
import com.qualazo.ask.util.DateUtils;
import com.qualazo.ask.util.StringUtils;

public class PrivateMessageListAdapter extends ItemListAdapter {



    public PrivateMessageListAdapter(Context context, ListView listView,
                              String imageDir, ImageTagFactory contentDisplayOptions,
                              ImageManager imageLoader) {
        super(context, listView, imageDir, contentDisplayOptions, imageLoader);
        attachList(listView);
    }

    public void attachList(ListView listView) {

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //self-defined empty item
        if (state == 3) {
            // The placeholder is inflated fresh each time and sized to the list's current height,
            // so that it fills the visible area.
            convertView = inflater.inflate(R.layout.msg_empty_layout, null);

            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.FILL_PARENT);
            param.height = this.listView.getHeight();
            convertView.setLayoutParams(param);

        } else {
            if (convertView == null) {
                // Only a null convertView is inflated; a recycled row has its badge, texts and
                // listener reassigned below.
                convertView = inflater.inflate(R.layout.message_private_list_item, null);
            }

            ImageView icon = (ImageView) convertView .findViewById(R.id.msg_private_item_icon);
            TextView name = (TextView) convertView.findViewById(R.id.msg_private_item_name);
            TextView date = (TextView) convertView.findViewById(R.id.msg_private_item_date);
            TextView text = (TextView) convertView.findViewById(R.id.msg_private_item_content);
            TextView count = (TextView) convertView.findViewById(R.id.msg_private_item_munber);
            RelativeLayout countNumber = (RelativeLayout) convertView.findViewById(R.id.msg_private_item_munber_layout);

            Pm pm = (Pm) items.get(position);
            // An empty count_unread leaves the count at 0; a non-numeric value makes parseInt
            // throw.
            int numberCount = 0;
            if (StringUtils.isNotEmpty(pm.getCount_unread())) {
                numberCount = Integer.parseInt(pm.getCount_unread());
            }


            // The listener is recreated on every bind because the count and views it holds change
            // when a row is recycled; for example, a row bound with count_unread "3" gets count 3
            // and shows badge text 3.
            convertView.findViewById(R.id.item_body).setOnClickListener(
                    new UnreadClickListener(this, numberCount, pm, count, countNumber));
            // Both badge views are toggled because a recycled row may still show an earlier count.
            if (numberCount > 0) {
                countNumber.setVisibility(View.VISIBLE);
                count.setVisibility(View.VISIBLE);
                count.setText(String.valueOf(numberCount));
            } else {
                countNumber.setVisibility(View.GONE);
                count.setVisibility(View.GONE);
            }
            name.setText(pm.getUname());
            // create_at must parse as a long, or binding the row throws NumberFormatException.
            date.setText(DateUtils.formatRelativeTime(Long.parseLong(pm.getCreate_at())));
            text.setText(pm.getMcontent());

            this.bindUserClick(icon, pm.getUser_id());
            this.loadImage(pm.getAvatar(), icon);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

}
