/*
 * Row click handler for TemaiListAdapter that opens TemaiDetailActivity with the extras id, title
 * and type.
 */
package com.qualazo.ask.activity.main.adapter;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.activity.shop.TemaiDetailActivity;
import com.qualazo.ask.entity.TemaiData;

class TemaiClickListener implements View.OnClickListener {
	final TemaiListAdapter owner;
	final int position;
	final String title;
	final String type;

	TemaiClickListener(TemaiListAdapter owner, int position, String title, String type) {
		this.owner = owner;
		this.position = position;
		this.title = title;
		this.type = type;
	}

	@Override
	public void onClick(View view) {
		// The id is read from the adapter's list by position at click time, while title and type
		// were fixed when the row was bound.
		TemaiData data = this.owner.items.get(this.position);
		String id = data.getId();

		Intent intent = new Intent(this.owner.context, TemaiDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", this.title);
		intent.putExtra("type", this.type);
		this.owner.context.startActivity(intent);
	}
}
