package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

public class FaXianActivity extends BaseActivity{
	
	AQuery viewQuery;
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_faxian);
		
		// Created only after setContentView, because its id lookups search the inflated layout;
		// earlier, the title, apply button and three buttons would not be found.
		viewQuery = new AQuery(this);
		((AQuery) viewQuery.id(R.id.infrastructure_title)).text("发现");
		((AQuery) viewQuery.id(R.id.apply_button)).visibility(View.INVISIBLE);
		
		/*
		 * 发现的三个按钮监听器
		 */
		((AQuery) viewQuery.id(R.id.faxian_button_1)).clicked(new FaXianButtonOneListener(this));
		((AQuery) viewQuery.id(R.id.faxian_button_2)).clicked(new FaXianButtonTwoListener(this));
		((AQuery) viewQuery.id(R.id.faxian_button_3)).clicked(new FaXianButtonThreeListener(this));
		
	}

}
