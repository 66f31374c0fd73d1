/*
 * List adapter for Star rows, built on ItemListAdapter, whose state, items, inflater, context and
 * loadImage it uses. When state is 3 the parent class supplies the row view. Otherwise it inflates
 * or reuses vip_list_item and binds the identity badge, name, text, recommend marker and avatar,
 * and attaches a StarClickListener that opens the star's profile.
 */
package com.qualazo.ask.activity.vip.star;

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
import com.qualazo.ask.model.Star;
import com.qualazo.ask.weiget.circleimageview.CustomShapeImageView;

public class StarAdapter extends ItemListAdapter {

	public StarAdapter(Context context, ListView listView, String listName,
			ImageTagFactory imageFactory, ImageManager imageManager) {
		super(context, listView, listName, imageFactory, imageManager);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 状态为3时由父类提供条目视图
		if (this.state == 3) {
			convertView = super.getView(position, convertView, parent);
		} else {
			// Recycled views keep their old state, so every branch below sets badge, colour and
			// visibility again instead of leaving a previous star's values.
			if (convertView == null) {
				convertView = this.inflater
						.inflate(R.layout.vip_list_item, null);
			}
			
			ImageView identityImage = (ImageView) convertView.findViewById(R.id.identity_img);
			CustomShapeImageView vipItemIcon = (CustomShapeImageView) convertView
					.findViewById(R.id.vip_item_icon);
			TextView vipItemName = (TextView) convertView
					.findViewById(R.id.vip_item_name);
			TextView vipItemContent = (TextView) convertView
					.findViewById(R.id.vip_item_content);
			ImageView vipItemRecommendImage = (ImageView) convertView
					.findViewById(R.id.vip_item_recommend);

			Star star = (Star) this.items.get(position);

			// Identity "2" and "1" pick different badges; any other value clears the image.
			if (star.getIdentity().equals("2")) {
				identityImage.setImageResource(R.drawable.v_dr);
			}  else if (star.getIdentity().equals("1")) {
				identityImage.setImageResource(R.drawable.v);
			} else {
				identityImage.setImageDrawable(null);
			}
			
			// A new listener is made on each bind so that a recycled row opens the star it now
			// shows.
			convertView.findViewById(R.id.item_body).setOnClickListener(
					new StarClickListener(this, star));

			vipItemName.setText(star.getUname());
			vipItemContent.setText(star.getScontent());

			// Writing "1".equals also treats a null flag as not recommended.
			if ("1".equals(star.getIs_recommend())) {
				vipItemName.setTextColor(this.context.getResources().getColor(
						R.color.text_red));
				vipItemRecommendImage.setVisibility(View.VISIBLE);
			} else {
				vipItemName.setTextColor(this.context.getResources().getColor(
						R.color.text_black));
				// INVISIBLE keeps the marker's space, so the row layout does not shift.
				vipItemRecommendImage.setVisibility(View.INVISIBLE);
			}

			// The avatar is loaded through the parent class's loadImage.
			this.loadImage(star.getAvatar(), vipItemIcon);
		}

		return convertView;
	}
}
