/*
 * Builds a mail from resources and hands it to AppUtils.sendMail. The recipients come from a
 * string-array resource, the subject embeds today's date, and the body is a fixed string.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.DateUtils;

import java.util.Date;

class MoreSettingMailListener implements View.OnClickListener {
    final MoreSettingActivity activity;

    MoreSettingMailListener(MoreSettingActivity moreSettingActivity) {
	  this.activity = moreSettingActivity;
	}
	
	@Override
	public void onClick(View view) {
        String [] addresses = this.activity.getResources().getStringArray(R.array.mail_address_item);
        // The date is formatted with the first entry of DateUtils.DATE_PATTERNS and inserted as
        // the subject string's format argument.
        String subject = this.activity.getString(R.string.mail_subject, DateUtils.formatDate(new Date(), DateUtils.DATE_PATTERNS[0]));
        String content = this.activity.getString(R.string.mail_content);
        AppUtils.sendMail(this.activity.context, addresses, subject, content);
    }
}
