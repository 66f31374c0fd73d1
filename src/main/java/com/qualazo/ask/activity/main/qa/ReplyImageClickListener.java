/*
 * Opens this reply's picture in ImagePagerActivity, passing the URL under "ImgUriArr" and -1 as
 * the position.
 */
package com.qualazo.ask.activity.main.qa;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.activity.main.ImagePagerActivity;
import com.qualazo.ask.model.Reply;

class ReplyImageClickListener implements View.OnClickListener {
	final ReplyListAdapter owner;
	final Reply reply;
	
	ReplyImageClickListener(ReplyListAdapter a, Reply r){
		this.owner = a;
		this.reply = r;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context,
				ImagePagerActivity.class);
		// The pager takes an array of URLs, so the single picture is wrapped in a one-element
		// array.
		String[] imageUrlArray = new String[1];
		imageUrlArray[0] = reply.getPic_url();
		intent.putExtra("position", -1);
		intent.putExtra("ImgUriArr", imageUrlArray);
		owner.context.startActivity(intent);
	}

}
