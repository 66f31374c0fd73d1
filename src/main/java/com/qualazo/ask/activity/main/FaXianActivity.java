/*
 * Sets up a screen with a fixed title, a hidden apply button and three buttons, each wired to a
 * listener given this activity. When a PICK_PLACE result comes back successfully, it turns the
 * returned coordinate strings into doubles and opens MapOptionActivity with them.
 */
package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.location.MapOptionActivity;

public class FaXianActivity extends BaseActivity{
	/** Request code of the nearby-place picker; the place it returns is shown on the map. */
	static final int PICK_PLACE = 1;
	
	AQuery viewQuery;
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_faxian);
		
		// Each id() call selects a view in this activity's layout, and the chained call after it
		// acts on that view.
		viewQuery = new AQuery(this);
		viewQuery.id(R.id.infrastructure_title).text("发现");
		viewQuery.id(R.id.apply_button).visibility(View.INVISIBLE);
		
		/*
		 * 发现的三个按钮监听器
		 */
		viewQuery.id(R.id.faxian_button_1).clicked(new FaXianButtonOneListener(this));
		viewQuery.id(R.id.faxian_button_2).clicked(new FaXianButtonTwoListener(this));
		viewQuery.id(R.id.faxian_button_3).clicked(new FaXianButtonThreeListener(this));
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and other request codes are ignored, and a null data intent is skipped
		// before any extra is read.
		if (requestCode == PICK_PLACE && resultCode == RESULT_OK && data != null) {
			Intent map = new Intent(this, MapOptionActivity.class);
			// The string extras are parsed to doubles, so "12.5" arrives at the map screen as
			// 12.5. A missing or non-numeric extra makes parseDouble throw.
			map.putExtra("loc_x", Double.parseDouble(data.getStringExtra("loc_x")));
			map.putExtra("loc_y", Double.parseDouble(data.getStringExtra("loc_y")));
			startActivity(map);
		}
	}
}
