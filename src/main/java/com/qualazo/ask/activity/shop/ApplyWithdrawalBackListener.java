/*
 * Click handler that hands any tap on its view to the withdrawal activity's onBack method.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

class ApplyWithdrawalBackListener implements View.OnClickListener {

	final ApplyWithdrawalActivity activity;

	ApplyWithdrawalBackListener(ApplyWithdrawalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBack();
	}

}
