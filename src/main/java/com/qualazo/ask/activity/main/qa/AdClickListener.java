package com.qualazo.ask.activity.main.qa;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.activity.shop.coupons.WebKitActivity;
import com.qualazo.ask.model.Reply;

/**
 * Opens a screen by ad type. "0" opens url in WebKitActivity; "1" to "4" open their detail screens
 * with obj_id as "id", and "2" also passes the title. A null or unknown type does nothing. The
 * detail screens of other parts are named, not linked, so the question screen builds without them.
 */
class AdClickListener implements View.OnClickListener {
	final ReplyListAdapter owner;
	final Reply.Ad ad;
	
	AdClickListener(ReplyListAdapter o, Reply.Ad ad){
		this.owner = o;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		String adType = ad.getType();
		Intent intent = null;
		if (adType != null && adType.equals("0")) {
			intent = new Intent(owner.context,
					WebKitActivity.class);
			intent.putExtra("url", ad.getUrl());
			owner.context.startActivity(intent);
		} else if (adType != null && adType.equals("1")) {
			intent = new Intent().setClassName(owner.context,
					"com.qualazo.ask.activity.main.SpeciallyDetailActivity");
			intent.putExtra("id", ad.getObj_id());
			owner.context.startActivity(intent);
		} else if (adType != null && adType.equals("2")) {
			intent = new Intent().setClassName(owner.context,
					"com.qualazo.ask.activity.parenting.ParentingDetailActivity");
			intent.putExtra("title", ad.getTitle());
			intent.putExtra("id", ad.getObj_id());
			owner.context.startActivity(intent);
		} else if (adType != null && adType.equals("3")) {
			intent = new Intent(owner.context,
					QuestionDetailActivity.class);
			intent.putExtra("id", ad.getObj_id());
			owner.context.startActivity(intent);
		} else if (adType != null && adType.equals("4")) {
			intent = new Intent().setClassName(owner.context,
					"com.qualazo.ask.activity.shop.TemaiDetailActivity");
			intent.putExtra("id", ad.getObj_id());
			owner.context.startActivity(intent);
		}
		
	}

}
