/*
 * Shows a list of cities, taken first from the local cache and otherwise from a POST to the
 * city-list endpoint. onCreate builds the adapter and loads the cached entries, and it asks the
 * network only when nothing usable was found. The response handler parses the reply, caches it and
 * displays it. Choosing a row opens a second screen with the whole list as JSON. An OK result from
 * that screen is passed back up before this one closes.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.setting.location.CityAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Cache;
import com.qualazo.ask.model.LocationModel;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.LocationResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity {

	private List<LocationModel> cities;
	private ListView listView;
	private CityAdapter adapter;
	/**
	 * Request tag given to startHttpRequest and matched in onCallBackFromThread; because it is
	 * final with a constant value, it can serve as a case label.
	 */
	private final int initialState = 0;

	private String title  = "";
	/**
	 * Stays -1 until a row is chosen through openCityDetail.
	 */
	private int selectedPosition = -1 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);

		findViewById(R.id.btn_left).setOnClickListener(new CityBackListener(this));
		
		
		setTitleText(this.getString(R.string.location_province));
		
		findViewById(R.id.btn_right).setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.listview);
		adapter = new CityAdapter(context, listView, getString(R.string.location_province), imageTagFactory, imageManager);
		listView.setAdapter(adapter);
		listView.setDivider(context.getResources().getDrawable(R.drawable.line));
		
		
		// Must run after the adapter is set, because parsing pushes rows into it. A non-empty
		// cached list skips the network request.
		loadCachedCities();
		if(cities==null || cities.size()==0 ) {
			requestCityList();
		}
	}

	
	/**
	 * The request carries no parameters, and its reply comes back through onCallBackFromThread
	 * tagged with initialState.
	 */
	public void requestCityList() {
		startHttpRequest("POST",
				"http://api.example/default/list_city",
				new ArrayList<StringPair>(), 
				true,
				AppConfig.loadingMessageShort,
				true, 30000, 60000,
				initialState);
	}

	/**
	 * Sends the entire current list, not one item, so the next screen gets every city plus the
	 * chosen index. Request code 1122 is not checked when the result returns.
	 */
	public void openCityDetail(int position) {
		this.selectedPosition = position ;
		Intent intent = new Intent(context, City2Activity.class);		
		intent.putExtra("list", JsonUtils.toJson(cities));
		intent.putExtra("curPosition", selectedPosition);
		this.startActivityForResult(intent, 1122);
	}

	/**
	 * Reads entries stored under -1 and 21, the same pair that onCallBackFromThread saves under.
	 * Each entry is parsed in turn, so with several entries cities ends up holding the last one's
	 * result. Errors are only logged.
	 */
	public void loadCachedCities() {
		try {
			List<Cache> list = cacheDB.getCacheList(context, -1L, 21);		
			for(int i=0;i<list.size();i++) {
				parseCityList(list.get(i).getContent());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty data leaves cities and the adapter untouched; a parse failure shows a toast instead of
	 * propagating.
	 */
	private void parseCityList(String data) {
		try {
			if (StringUtils.isNotEmpty(data)) {
				LocationResponse response = new LocationResponse();
				response.parse(data);
				cities = response.getLocations();
				if(cities!=null) {
					adapter.appendItemsOrClear(cities, false);
				}
			}
		}catch (Exception e) {
			showToast("加载失败");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted: an OK result is forwarded unchanged to this screen's
		// caller and the screen closes, so a pick made further down reaches the original opener.
		if(resultCode == RESULT_OK) {
			setResult(RESULT_OK,data);
			this.finish();
		}
	}

	@Override
	public void onCallBackFromThread(String data, int state) {
		super.onCallBackFromThread(data, state);
		try {
			switch (state) {
			case initialState:
				// Empty data does nothing, while a non-empty reply without a location list shows
				// the failure toast.
				if (StringUtils.isNotEmpty(data)) {
					LocationResponse response = new LocationResponse();
					response.parse(data);
					cities = response.getLocations();
					// The raw reply is cached only when it parsed into a list, so a later onCreate
					// can skip the request.
					if(cities!=null)
						cacheDB.saveCache(context,-1,21,data,0,true);

					if(cities!=null) {
						adapter.appendItemsOrClear(cities, false);
					} else {
						showToast("加载失败");
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

}
