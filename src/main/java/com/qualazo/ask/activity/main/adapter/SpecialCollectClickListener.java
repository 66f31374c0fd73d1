/*
 * Toggles the collected state of one special list item when a logged-in user clicks its collect
 * button. It updates the item's flag and count, tells the activity to add or remove the
 * collection, and refreshes the list. With no current user it shows the login popup instead.
 */
package com.qualazo.ask.activity.main.adapter;

import android.view.View;

import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.entity.SpecialItemData;
import com.qualazo.ask.util.DialogFactory;

class SpecialCollectClickListener implements View.OnClickListener {
	final SpecialListAdapter owner;

	final int position;

	SpecialCollectClickListener(SpecialListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (AppConfig.currentUser != null) {

			String tag = String.valueOf(view.getTag());

			// The tag holds is_collected from the last bind; "1" means collected, so this click
			// removes it.
			if (tag != null && tag.equals("1")) {
				SpecialItemData data = (SpecialItemData) this.owner.items.get(this.position);
				data.setIs_collected("0");

				String str = data.getCollect_count();
				if (str != null) {
					// e.g. a count of "5" becomes "4"; a non-numeric count makes valueOf throw.
					data.setCollect_count(String.valueOf(Integer.valueOf(str) - 1));
				}

				this.owner.activity.removeCollect(data.getId());
				this.owner.items.set(this.position, data);

			} else {
				SpecialItemData data = (SpecialItemData) this.owner.items.get(this.position);
				data.setIs_collected("1");

				String str = data.getCollect_count();
				if (str != null) {
					data.setCollect_count(String.valueOf(Integer.valueOf(str) + 1));
				}
				this.owner.activity.addCollect(data.getId());
				this.owner.items.set(this.position, data);
			}

			this.owner.notifyDataSetChanged();
		} else {
			DialogFactory.showLoginPopup(view, this.owner.activity);
		}
	}
}
