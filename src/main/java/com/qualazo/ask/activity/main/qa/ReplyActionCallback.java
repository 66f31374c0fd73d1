package com.qualazo.ask.activity.main.qa;

import com.qualazo.ask.model.Reply;
import com.qualazo.ask.util.DialogFactory;

/**
 * Reports the reply with the reason picked in the report dialog: item 0 as type "2" and item 1 as
 * type "1". value must be a Reply, and the call acts only inside QuestionDetailActivity.
 */
class ReplyActionCallback implements DialogFactory.ItemSelectListener {
	final ReplyListAdapter owner;
	
	ReplyActionCallback(ReplyListAdapter a){
		this.owner = a;
	}

	@Override
	public void onItemSelected(int itemFlag, Object value) {
		Reply reply = (Reply) value;
		switch (itemFlag) {
		case 0:
			if (owner.context instanceof QuestionDetailActivity) {
				((QuestionDetailActivity) owner.context)
						.reportReply(reply.getReply_id(),
								"2");
			}
			break;
		case 1:
			if (owner.context instanceof QuestionDetailActivity) {
				((QuestionDetailActivity) owner.context)
						.reportReply(reply.getReply_id(),
								"1");
			}
			break;
		}
		
	}

}
