/*
 * Opens the image grid for the tapped bucket, passing that bucket's image list and the bucket
 * screen's context values, then finishes the bucket screen.
 */
package com.qualazo.ask.activity.testPic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class OpenGridListener implements AdapterView.OnItemClickListener {
	final TestPicActivity activity;

	OpenGridListener(TestPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		// The activity's tab is sent under the key "type", and its type under the key "tab".
		intent.putExtra("type",activity.tab);
		intent.putExtra("title", activity.title);
		intent.putExtra("tab", activity.type);
		intent.putExtra("todo", activity.todo);
		intent.putExtra("content", activity.content);
		// The cast requires the bucket's image list to be Serializable, since the whole list
		// travels in the intent.
		intent.putExtra("imagelist",
				(Serializable) activity.buckets.get(position).imageList);
		activity.startActivity(intent);
		activity.finish();
	}
}
