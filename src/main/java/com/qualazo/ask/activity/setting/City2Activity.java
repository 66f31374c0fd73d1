/*
 * Second step of a location picker: it receives a JSON list of provinces and the index of the
 * chosen one, lists that province's cities, and on selection returns the joined names and both ids
 * to the caller. selectCity also finishes each CityActivity on AppConfig.activityStack with the
 * same result, so the first step closes too.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.setting.location.LocationAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.LocationModel;

import java.util.List;

public class City2Activity extends BaseActivity{
	private AQuery query;
	private ListView listView;
	private LocationAdapter adapter;
	private List<LocationModel> locations;
	
	private int selectedPosition = -1;
	private String provinceId;
	private String cityId;
	private String selectedCity = "";
	
	/**
	 * position indexes the children of the province at selectedPosition; for example, province
	 * "Hubei" with city "Wuhan" returns city "Hubei Wuhan" plus the province's pid and the city's
	 * cid.
	 */
	public void selectCity(int position){
		provinceId = locations.get(selectedPosition).getPid();
		cityId = ((LocationModel) locations.get(selectedPosition).getChilds().get(position)).getCid();
		selectedCity = locations.get(selectedPosition).getName() + " " 
					+((LocationModel) locations.get(selectedPosition).getChilds().get(position)).getName();
		Intent intent = new Intent();
		intent.putExtra("city", selectedCity);
		intent.putExtra("pid", provinceId);
		intent.putExtra("cid", cityId);
		setResult(RESULT_OK, intent);
		finish();
		
		for (int i = 0; i < AppConfig.activityStack.size(); i++) {
			if (AppConfig.activityStack.get(i) instanceof CityActivity) {
				((CityActivity)AppConfig.activityStack.get(i)).setResult(RESULT_OK, intent);
				((CityActivity)AppConfig.activityStack.get(i)).finish();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			onBack();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.location_province);
		query.id(R.id.btn_left).clicked(this);
		
		selectedPosition = getIntent().getIntExtra("curPosition", -1);
		String listJS = getIntent().getStringExtra("list");
		
		// The list extra is parsed back into LocationModel objects using the type described by
		// City2ListToken; a null result leaves the adapter empty.
		locations = (List<LocationModel>) JsonUtils.fromJson(new City2ListToken(this), listJS);
		
		listView = (ListView) findViewById(R.id.listview);
		
		adapter = new LocationAdapter(context, listView,  getString(R.string.location_province), imageTagFactory, imageManager);
		listView.setAdapter(adapter);
		listView.setDividerHeight(1);
		listView.setDivider(context.getResources().getDrawable(R.drawable.line));
		
		// curPosition must be a valid index whenever the list parses; the default -1 makes
		// locations.get throw.
		if (locations != null) {
			adapter.appendItemsOrClear(locations.get(selectedPosition).getChilds(), false);
			setTitleText(locations.get(selectedPosition).getName());
		}
	}
	
	

}
