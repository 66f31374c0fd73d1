/*
 * Click listener whose click has no effect; it only keeps the owning ReplyListAdapter.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ReplyListAdapter owner;
	
	NoOpClickListener(ReplyListAdapter a){
		this.owner = a;
	}

	@Override
	public void onClick(View v) {

	}
}
