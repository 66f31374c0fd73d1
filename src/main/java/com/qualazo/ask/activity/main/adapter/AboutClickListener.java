/*
 * Grid item click handler that starts the about screen for whichever position is clicked, using
 * the context of the DiscoverListAdapter it belongs to.
 */
package com.qualazo.ask.activity.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.activity.setting.AboutActivity;

class AboutClickListener implements AdapterView.OnItemClickListener {

	final DiscoverListAdapter owner;

	AboutClickListener(DiscoverListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> ava, View view, int position, long id) {
		Intent intent = new Intent(this.owner.context, AboutActivity.class);
		// Starting an activity from a context that is not an Activity fails unless it runs in a
		// new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.owner.context.startActivity(intent);
	}

}
