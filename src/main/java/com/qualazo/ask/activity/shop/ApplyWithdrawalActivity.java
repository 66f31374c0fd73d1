/*
 * Screen for asking to withdraw cash. onCreate sets the layout and wires the title, the back
 * button and the done button, whose listener is bound to this activity. submitWithdrawal posts the
 * weixin account and amount. The reply comes back through onCallBackFromThread, which shows the
 * server's message and closes the screen on success, or shows the error message and stays open.
 */
package com.qualazo.ask.activity.shop;

import android.os.Bundle;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.ToastUtil;
import com.qualazo.ask.model.StatusInfo;

import java.util.ArrayList;
import java.util.List;

public class ApplyWithdrawalActivity extends BaseActivity{
	AQuery aq;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_withdrawal_layout);
		aq = new AQuery(this);
		initViews();
		initData();
	}
	
	private void initViews() {
		aq.id(R.id.top_title).text("申请提现");
		aq.id(R.id.btn_left).clicked(new ApplyWithdrawalBackListener(this));
		aq.id(R.id.done_btn).clicked(new WithdrawSubmitClickListener(this));
		
	}
	
	
	private void initData() {
		
		
		
	}
	
	
	public void submitWithdrawal(String weixin, String cash) {
		List params = new ArrayList();
		params.add(new StringPair("weixin", weixin));
		params.add(new StringPair("amount", cash));
		String url = "https://mqa.example/mamatuan/cashout";
		// The callback below never looks at statusCode, so every reply is handled as the
		// withdrawal result.
		startHttpRequest("POST", url, params, false, com.qualazo.ask.common.AppConfig.loadingMessageShort, true, 30000, 60000,1);
	}
	
	public void onCallBackFromThread(String result, int statusCode) {
		super.onCallBackFromThread(result, statusCode);
		StatusResponse response = new StatusResponse();
		// A parse failure is only printed; the status checks still run on whatever the response
		// holds.
		try {
			response.parse(result);
		} catch (org.a.a.a.c e) {
			e.printStackTrace();
		}
		StatusInfo status = response.getStatus2();
		// Success needs status 0 and a non-null inner StatusInfo; anything else shows
		// getErrorMessage and leaves the screen open.
		if(response.getStatus()==0 && status!=null){
			
			ToastUtil.showToast(context,status.getRes());
			this.finish();
			
		}else{
			
			ToastUtil.showToast(context,response.getErrorMessage());
			
		}
		
	};
}
