/*
 * Receives the choice from a question's long-press menu; choice 0 asks the question screen to
 * delete the question whose id the long press left in the adapter's pendingQid.
 */
package com.qualazo.ask.activity.account.adapter;

import com.qualazo.ask.activity.account.AccountQuestionActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.DialogFactory;

class QuestionCallback implements DialogFactory.ItemSelectListener{
	
	final QuestionListAdapter owner;
	
	QuestionCallback(QuestionListAdapter owner){
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int which, Object data) {
		if (which == 0) {
			if (owner.context instanceof AccountQuestionActivity) {
				((AccountQuestionActivity) owner.context).requestDelete(
						owner.pendingQid, AppConfig.platform);
			}
		}
		
	}

}
