/*
 * Starts the answer screen for replying to a tapped reply when a user is signed in, passing type
 * 1, the reply as JSON and the show action in a bundle. Otherwise it shows the login popup
 * anchored on the tapped view.
 */
package com.qualazo.ask.activity.parenting.adapter;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.parenting.ParentingDetailActivity;
import com.qualazo.ask.activity.parenting.ParentingPostAnswerActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.ParentingReply;
import com.qualazo.ask.util.DialogFactory;

class ReplyClickListener implements View.OnClickListener {
	final ParentingDetailAdapter adapter;
	final ParentingReply reply;

	ReplyClickListener(ParentingDetailAdapter parentingDetailAdapter,
			ParentingReply reply) {
		this.adapter = parentingDetailAdapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		// A null current user means nobody is signed in.
		if(AppConfig.currentUser!=null){
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("info", JsonUtils.toJson(reply));
			bundle.putString("pAction", ParentingDetailActivity.ACTION_SHOW);
			ParentingPostAnswerActivity.start(adapter.context, bundle);								
		}else{
			DialogFactory.showLoginPopup(v, adapter.context);
		}
	}
}
