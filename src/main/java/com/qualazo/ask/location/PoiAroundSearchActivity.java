/*
 * Lets the user pick a place near them. The first location fix sets the search center, drops a
 * marker and starts a category search within 2000 metres; location updates then stop. Results fill
 * listView through PoiResultAdapter, whose first row is always the current address. Typed text
 * fetches autocomplete tips, and the search button runs a city-wide keyword query handled by
 * PoiSearchCallback, which fills listView2 from the same adapter. The titles and snippets lists,
 * searchQuery, poiResult and pageIndex are shared by both result callbacks and by the helper
 * listeners through package-private fields.
 */
package com.qualazo.ask.location;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiAroundSearchActivity extends FragmentActivity implements
		TextWatcher, AMapLocationListener, AMap.InfoWindowAdapter,
		AMap.OnInfoWindowClickListener, AMap.OnMapClickListener,
		AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener {

	private ProgressDialog progressDialog = null;
	AMap aMap;
	private Marker centerMarker;
	private Marker selectedMarker;
	AutoCompleteTextView keyWordInput;
	private ListView listView;
	private View shadowView;
	private String cityCode;
	private String[] poiTypes = { "餐饮", "景区", "酒店", "影院" };
	private String[] discountTypes = { "所有poi", "有团购", "有优惠", "有团购或者优惠" };

	PoiResult poiResult; // poi返回的结果
	PoiSearch.Query searchQuery;// Poi查询条件类
	private PoiSearch poiSearch;
	private PoiOverlay poiOverlay;
	List<PoiItem> poiItems;// poi数据
	View footerView;
	View searchLayout;// 窗口

	private LocationManagerProxy locationManager;
	private AMapLocation location;
	/**
	 * Null until the first location fix or an info-window confirmation. searchAround sends nothing
	 * while it is null, and the row listeners read it directly.
	 */
	LatLonPoint searchCenter = null;
	PoiResultAdapter adapter;
	private String address;
	private AQuery query;
	/**
	 * titles and snippets are parallel lists that every result page appends to. A keyword search
	 * clears them, but searchAround does not. Index i in both describes the same POI, shown at
	 * adapter row i+1.
	 */
	ArrayList<String> snippets = new ArrayList<String>();
	ArrayList<String> titles = new ArrayList<String>();

	private String poiType = "餐饮";
	private int poiTypeIndex = 4;
	private int defaultTypeIndex = 0;
	/**
	 * Zero-based page of the current query. Each new search resets it to 0, and loadNextPage
	 * advances it.
	 */
	private int pageIndex = 0;

	/**
	 * footerAdded true means listView has no footer or adapter yet; onPoiSearched attaches them
	 * once and sets it false. adapterSet plays the same role for listView2 in PoiSearchCallback.
	 */
	boolean footerAdded = true;
	boolean adapterSet = true;

	private String keyWord = "";

	// 显示中心点的标注
	private void showCenterMarker(double longitude, double latitude) {
		// Anchor 0.5,1.0 puts the icon's bottom centre on the point. The info window is opened so
		// the user can tap it to confirm the point in onInfoWindowClick.
		centerMarker = aMap
				.addMarker(new MarkerOptions()
						.anchor(0.5f, 1.0f)
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.point))
						.position(new LatLng(latitude, longitude))
						.title("当前位置为中心点，查其周边"));
		centerMarker.showInfoWindow();
	}

	// 显示推荐城市
	void showSuggestionCities(List<SuggestionCity> cities) {
		// Builds one line per city with its name, area code and ad code, and shows them all in a
		// single toast.
		String infomation = "推荐城市\n";
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
					+ cities.get(i).getCityCode() + "城市编码:"
					+ cities.get(i).getAdCode() + "\n";
		}
		ToastUtil.showToast(this, infomation);
	}

	// 地图初始化以及搜索框显示，加监听器等
	private void initViews() {
		// The spinner opened here stays up until a search reply calls dismissProgress, which first
		// happens after a location fix triggers searchAround.
		showProgress();
		// aMap doubles as the initialised flag, so the wiring below runs once.
		if (aMap == null) {
			aMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			initPoiTypes();
			initDiscountTypes();
			searchLayout = findViewById(R.id.search_layout);
			listView = ((ListView) findViewById(R.id.listView1));
			keyWordInput = ((AutoCompleteTextView) findViewById(R.id.keyWord));
			shadowView = findViewById(R.id.shadowView);
			shadowView.setOnClickListener(new ShowSearchClickListener(this));
			keyWordInput.addTextChangedListener(this);
			findViewById(R.id.search_btn).setOnClickListener(
					new SearchClickListener(this));

			// query is the AQuery helper built in onCreate, so initViews must run after it.
			query.id(R.id.btn_left)
			.clicked(new CloseSearchClickListener(this));
			query.id(R.id.top_title).text("我在这里");

		}
	}

	private void initPoiTypes() {
		new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, poiTypes)
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// These two registrations are the lasting effect of this method; initDiscountTypes repeats
		// them.
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);

	}

	private void initDiscountTypes() {
		new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, discountTypes)
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	// 显示进度框
	private void showProgress() {
		// A single dialog instance is reused, and its settings are reapplied before each show.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在搜索中");
		progressDialog.show();
	}

	// 隐藏进度框
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	// 以中心点为圆心搜索周边
	protected void searchAround() {
		// Builds a category query for poiType with no keyword and no city, 10 results per page
		// from page 0. It then searches a 2000 m circle around searchCenter, and replies arrive in
		// this activity's onPoiSearched. If searchCenter is null the query is stored but nothing
		// is sent.
		pageIndex = 0;
		// 第二个参数表示Poi搜索类型，比如：餐饮
		searchQuery = new PoiSearch.Query("", poiType, "");
		searchQuery.setPageSize(10);
		searchQuery.setPageNum(pageIndex);
		poiTypeIndex = defaultTypeIndex;
		searchQuery.setLimitGroupbuy(false);
		searchQuery.setLimitDiscount(false);

		if (searchCenter != null) {
			poiSearch = new PoiSearch(this, searchQuery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new PoiSearch.SearchBound(searchCenter, 2000, true));
			poiSearch.searchPOIAsyn();
		}
	}

	// 点击marker搜索该位置的详细信息
	public void searchPoiDetail(String poiId) {
		// Requires an earlier search to have created poiSearch. The reply goes to whatever
		// listener that search registered.
		if (poiSearch != null) {
			if (poiId != null)
				poiSearch.searchPOIDetailAsyn(poiId);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	// 加载更多pager
	public void loadNextPage() {
		// Only works after a reply has arrived. With getPageCount() 3 and pageIndex 1, the test 2
		// > 1 holds, so page 2 is requested. At pageIndex 2 the no-result toast shows instead. The
		// page number is changed on searchQuery itself.
		if (searchQuery != null && poiSearch != null && poiResult != null) {
			if (poiResult.getPageCount() - 1 > pageIndex) {
				pageIndex++;
				searchQuery.setPageNum(pageIndex);
				poiSearch.searchPOIAsyn();
			} else {
				ToastUtil.showToast(this, R.string.no_result);
			}
		}
	}

	// 停止定位
	public void stopLocation() {
		// Nulling the field after destroying it makes later calls, such as from onDestroy after
		// the first fix, skip the manager.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	// 搜索关键字
	public void searchKeyword() {
		// An empty keyword only shows a prompt. Otherwise the old rows are cleared first so the
		// new results do not follow them.
		keyWord = SearchTextUtil.getText(keyWordInput);
		if ("".equals(keyWord)) {
			ToastUtil.showToast(this, "请输入搜索关键字");
			return;
		} else {
			snippets.clear();
			titles.clear();
			searchPoiByKeyword();
		}
	}

	protected void searchPoiByKeyword() {
		// Unlike searchAround, this query has no bound and no category, only keyword and cityCode.
		// cityCode falls back to an empty string if no fix has set it. Replies go to a new
		// PoiSearchCallback, not to this activity.
		showProgress();
		pageIndex = 0;
		if (cityCode == null)
			cityCode = "";
		searchQuery = new PoiSearch.Query(keyWord, "", cityCode);
		searchQuery.setPageSize(10);
		searchQuery.setPageNum(pageIndex);
		poiSearch = new PoiSearch(this, searchQuery);
		poiSearch.setOnPoiSearchListener(new PoiSearchCallback(this));
		poiSearch.searchPOIAsyn();
	}

	/**
	 * Returning null from both this and getInfoWindow leaves the map's default info window in use.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_search_activity);
		// The 10 below is the minimum distance argument. Each update reaches
		// onLocationChanged(AMapLocation), and the first non-null one ends the updates.
		locationManager = LocationManagerProxy.getInstance(this);
		// 每隔2000ms读取一次
		locationManager.requestLocationUpdates("lbs", 2000, 10, this);
		query = new AQuery(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Stops updates that are still running if no fix ever arrived.
		stopLocation();
		super.onDestroy();
	}

	// 确认自己的位置
	@Override
	public void onInfoWindowClick(Marker marker) {

		// Reads centerMarker rather than the marker argument, so a center marker must already
		// exist. Its position becomes searchCenter, which the result-row listeners return. No new
		// search is started here.
		centerMarker.hideInfoWindow();
		searchCenter = new LatLonPoint(centerMarker.getPosition().latitude,
				centerMarker.getPosition().longitude);
		centerMarker.destroy();
	}

	// 按返回键隐藏搜索框和搜索列表
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a visible search panel and consumes the key. Only when the panel is
		// already gone does it fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& searchLayout.getVisibility() != View.GONE) {
			searchLayout.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// desc from the extras becomes the address shown in the first list row, and cityCode
			// takes the value of getCity().
			location = amapLocation;
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			String desc = "";
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				locBundle.getString("citycode");

				desc = locBundle.getString("desc");
			}

			this.cityCode = amapLocation.getCity();
			this.address = desc;
			// 使用经纬度生成点
			searchCenter = new LatLonPoint(geoLat, geoLng);
			showCenterMarker(geoLng, geoLat);
			searchAround();
			stopLocation();
		}

	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Each click adds a new marker without removing the previous one. centerMarker then refers
		// to the newest marker, which onInfoWindowClick reads.
		centerMarker = aMap
				.addMarker(new MarkerOptions()
						.anchor(0.5f, 1.0f)
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.point))
						.position(latLng).title("点击选择为中心点"));
		centerMarker.showInfoWindow();
	}

	// 点击商铺标记时查看详细信息
	@Override
	public boolean onMarkerClick(Marker marker) {

		// getPoiIndex maps a marker back to its position in poiItems; markers not in the overlay
		// give a negative index and are skipped. Returning false keeps the map's default marker
		// handling.
		if (poiOverlay != null) {
			if (poiItems != null && poiItems.size() > 0) {
				selectedMarker = marker;
				int poiIndex = poiOverlay.getPoiIndex(marker);
				if (poiIndex >= 0) {
					searchPoiDetail(poiItems.get(poiIndex).getPoiId());
				}
			}
		}
		return false;
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail item, int rCode) {
	}

	// 获得搜索结果
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Handles the around search and its later pages. A reply whose query differs from
		// searchQuery only closes the spinner. On a match, the page's items are appended to titles
		// and snippets, so the list accumulates pages while the overlay shows only the current
		// one.
		dismissProgress();
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {
				if (result.getQuery().equals(searchQuery)) {
					poiResult = result;
					poiItems = poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始

					for (int i = 0; i < poiItems.size(); i++) {
						snippets.add(poiItems.get(i).getSnippet());
						titles.add(poiItems.get(i).getTitle());
					}

					// A footer view is inflated for every matching reply, but only the first is
					// attached here. PoiSearchCallback adds whichever one is current to listView2.
					footerView = LayoutInflater.from(getBaseContext()).inflate(
							R.layout.listview_foot_view, null);
					footerView.findViewById(R.id.btn1).setOnClickListener(
							new LoadMoreClickListener(this));

					// Runs once. The footer goes in before setAdapter, the order ListView required
					// before Android 4.4.
					if (footerAdded) {
						listView.addFooterView(footerView);
						footerAdded = false;
						adapter = new PoiResultAdapter();
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(new ResultItemClickListener(this));
					}

					adapter.notifyDataSetChanged();
					listView.invalidate();

					List<SuggestionCity> suggestionCities = poiResult
							.getSearchSuggestionCitys();
					if (poiItems != null && poiItems.size() > 0) {
						// Only the previous overlay is removed, so the center marker stays.
						// zoomToSpan fits the camera to this page's POIs.
						if (poiOverlay != null) {
							poiOverlay.removeFromMap();
						}
						poiOverlay = new PoiOverlay(aMap, poiItems);
						poiOverlay.addToMap();
						poiOverlay.zoomToSpan();

					} else if (suggestionCities != null
							&& suggestionCities.size() > 0) {
						showSuggestionCities(suggestionCities);
					} else {
						ToastUtil.showToast(this, R.string.no_result);
					}
				}
			} else {
				ToastUtil.showToast(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.showToast(this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.showToast(this, R.string.error_key);
		} else {
			ToastUtil.showToast(this, getString(R.string.error_other) + rCode);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	// 输入提示
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke sends a tips request for the trimmed text in cityCode, which may still
		// be null before a fix or keyword search. Replies reach InputTipsListener.
		String newText = s.toString().trim();
		Inputtips inputTips = new Inputtips(this, new InputTipsListener(this));
		try {
			inputTips.requestInputtips(newText, cityCode); // 第一个参数表示提示关键字，第二个参数为城市
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	/**
	 * There is one row more than there are results: row 0 is the fixed current-location row
	 * showing address, and row n shows item n-1. With 10 results, getCount is 11 and row 10 shows
	 * item 9.
	 */
	class PoiResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return PoiAroundSearchActivity.this.snippets.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Both branches inflate the same layout with the same holder, so a view recycled from
			// either kind of row works in the other.
			ViewHolder holder;
			if (position == 0) {
				if (view == null) {
					holder = new ViewHolder();
					view = LayoutInflater.from(getBaseContext()).inflate(
							android.R.layout.simple_list_item_2, null);
					holder.titleView = (TextView) view
							.findViewById(android.R.id.text1);
					holder.snippetView = (TextView) view
							.findViewById(android.R.id.text2);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
				holder.titleView.setText("当前位置");
				holder.titleView.setTextColor(Color.BLACK);
				holder.snippetView.setText(address);
				holder.snippetView.setTextColor(Color.BLACK);
			} else {
				if (view == null) {
					holder = new ViewHolder();
					view = LayoutInflater.from(getBaseContext()).inflate(
							android.R.layout.simple_list_item_2, null);
					holder.titleView = (TextView) view
							.findViewById(android.R.id.text1);
					holder.snippetView = (TextView) view
							.findViewById(android.R.id.text2);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
				holder.titleView.setText(titles.get(position - 1));
				holder.titleView.setTextColor(Color.BLACK);
				holder.snippetView.setText(snippets.get(position - 1));
				holder.snippetView.setTextColor(Color.BLACK);
			}
			return view;
		}

		class ViewHolder {
			TextView titleView;
			TextView snippetView;
		}
	}
}
