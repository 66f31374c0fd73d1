/*
 * Unblock button handler: asks the blacklist activity to remove the user, then drops the entry
 * from the adapter and refreshes at once, without waiting for a result.
 */
package com.qualazo.ask.activity.account.adapter;

import android.view.View;

import com.qualazo.ask.activity.account.AccountBlackActivity;
import com.qualazo.ask.model.BlackInfo;

class BlackRemoveListener implements View.OnClickListener{
	
	final BlackListAdapter adapter;
	final BlackInfo info;
	
	BlackRemoveListener(BlackListAdapter adapter,BlackInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		// The cast assumes the adapter was built with an AccountBlackActivity context; any other
		// context throws ClassCastException.
		AccountBlackActivity activity = (AccountBlackActivity) adapter.context;
		activity.removeFromBlacklist(String.valueOf(info.getUid()));
		// remove(Object) drops the first entry equal to this row's object.
		adapter.items.remove(info);
		adapter.notifyDataSetChanged();
	} 
}
