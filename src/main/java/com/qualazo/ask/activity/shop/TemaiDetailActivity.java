/*
 * Detail screen for one sale topic. onCreate reads the topic id from the intent, posts a topic
 * request and then builds the views. The reply arrives in onCallBackFromThread with flag 1, which
 * fills the product grid, cover image and intro. It then decides from the start and stop times
 * whether a live countdown runs, and renders the rich content through parseContentJson and
 * showContent. Countdown ticks come from CountdownTask on a timer thread and reach the views
 * through CountdownHandler. The listener classes in this package read and write its
 * package-private fields, such as expanded, query and products.
 */
package com.qualazo.ask.activity.shop;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.shop.adapter.ProductGridAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.ProductItem;
import com.qualazo.ask.model.TemaiDetail;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.DetailImage;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.TemaiDetailResponse;
import com.qualazo.ask.util.ToastUtil;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class TemaiDetailActivity extends BaseActivity{
	AQuery query;
	String topicId;
	/**
	 * Set from the intent's "type" extra, then replaced with "now" or "coming" when the topic
	 * details arrive.
	 */
	String status;
	String title;
	TableLayout tableLayout;
	TextView countdownView;
	Button toggleButton;
	/**
	 * Backs the product grid. It is cleared and refilled on each topic reply, and
	 * ProductItemClickListener reads it by position.
	 */
	ArrayList<ProductItem> products = new ArrayList<ProductItem>();
	private ProductGridAdapter productAdapter;
	/**
	 * Last parsed topic detail; CountdownTask reads its stop time on every tick.
	 */
	TemaiDetail detail;
	/**
	 * True while the rich content table is shown instead of the intro text; the three toggle
	 * listeners flip it.
	 */
	boolean expanded = false;
	TextView introText;
	private GridView gridView;
	
	private void readIntent(){
		this.topicId = getIntent().getStringExtra("id");
		this.status = getIntent().getStringExtra("type");
		this.title = "特卖专场";
		
		// The request is sent before initViews runs, and the reply handler uses the adapter and
		// views that initViews sets up.
		requestTopicInfo(topicId);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temai_detail_layout);
		query= new AQuery(this);
		readIntent();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so no more ticks are posted to the handler once the screen is gone.
		if (countdownTimer != null) countdownTimer.cancel();
	}
	
	private void initViews(){
		tableLayout = (TableLayout)findViewById(R.id.table_layout);
		introText = (TextView)findViewById(R.id.fragment_content_tv);
		countdownView = query.id(R.id.daojishi_tv).getTextView();
		query.id(R.id.btn_left).clicked(new TemaiDetailBackClickListener(this));
		query.id(R.id.top_title).text(title);
		query.id(R.id.btn_right_btn).text("分享").visibility(View.VISIBLE).clicked(new TemaiDetailShareClickListener(this));
		toggleButton = query.id(R.id.btn).getButton();
		toggleButton.setOnClickListener(new ToggleDetailListener(this));
		// Tapping the content table or the intro text toggles the view the same way the button
		// does.
		query.id(R.id.table_layout).clicked(new ToggleDetailBackgroundListener(this));
		query.id(R.id.fragment_content_tv).clicked(new ToggleDetailViewListener(this));
		productAdapter = new ProductGridAdapter(imageBigTagFactory, imageBigManager, context, products);
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(productAdapter);
		gridView.setOnItemClickListener(new ProductItemClickListener(this));
	}
	
	/**
	 * One content block: text for a "text" entry, image for an "img" entry, and both null for any
	 * other tag.
	 */
	class ContentItem{
		String text;
		DetailImage image;
		public String getText() {
			return text;
		}
		public DetailImage getImage() {
			return image;
		}
	}
	
	@Override
	public void onCallBackFromThread(String message, int resultFlags) {
		super.onCallBackFromThread(message, resultFlags);
		// The flags match the last argument of the request methods: 1 is topic info and 3 is the
		// share request.
		switch (resultFlags) {
		case 1: {
			try {
				System.out.println(message);
				TemaiDetailResponse response = new TemaiDetailResponse();
				response.parse(message);
				
				detail = response.getDetail();
				if (detail != null){
					products.clear();
					products.addAll(detail.getProduct_list());
					productAdapter.notifyDataSetChanged();
					String imgUrl = detail.getTopic().getPic_url();
					query.id(R.id.cover_img).image(imgUrl);
					// Start and stop come in seconds, and "000" turns them into milliseconds so
					// they can be compared with the clock.
					Long countdownStartTime = Long.valueOf(detail.getTopic().getStart_at() + "000");
					Long countdownEndTime = Long.valueOf(detail.getTopic().getStop_at() + "000");
					long currentTime = System.currentTimeMillis();
					// The topic is live only strictly between start and stop; both before start
					// and after stop count as "coming".
					if (countdownStartTime < currentTime && countdownEndTime > currentTime) {
						this.status = "now";
					}else {
						this.status = "coming";
					}
					
					if(status.equals("now")) {
						CountdownTask countdowntast = new CountdownTask(this);
						//倒计时
						if (countdownTimer == null) countdownTimer = new Timer(true);
						else {
							// A cancelled Timer cannot take new tasks, so an existing one is
							// cancelled and replaced, which keeps a single countdown running.
							countdownTimer.cancel();
							countdownTimer = new Timer(true);
						}
						// The first tick comes after one second, then one every second.
						countdownTimer.schedule(countdowntast, 1000, 1000);
					}else {
						query.id(R.id.daojishi_tv).visibility(View.GONE);
					}
					// The parsed blocks are appended as rows to the content table.
					showContent(parseContentJson(detail.getTopic().getContent_json()));
					introText.setText(detail.getTopic().getIntro());
				}
				System.out.println("解析完毕");
				
			} catch (org.a.a.a.c e1) {
				e1.printStackTrace();
			}
		}
			break;
		case 3:{
			try {
				StatusResponse response = new StatusResponse();
				response.parse(message);
				// Status 0 means the share succeeded; otherwise the server's error message is
				// shown.
				if (response.getStatus() == 0) {
					ToastUtil.showToast(context, "分享成功");
				}else {
					ToastUtil.showToast(context, response.getErrorMessage());
				}
			} catch (org.a.a.a.c e) {
				e.printStackTrace();
			}
			break;
		}
		}

	}

	/**
	 * Turns the topic's content JSON array into blocks, in array order. For example,
	 * [{"tag":"text","text":"Hi"},{"tag":"img","attr":{"src":"a.jpg","width":300}}] gives a text
	 * block and an image block of width 300 and height 0. A parse failure is printed and yields an
	 * empty list.
	 */
	public ArrayList<ContentItem> parseContentJson(String contentStr) {
		ArrayList<ContentItem> list = new ArrayList<TemaiDetailActivity.ContentItem>();
		try {

			JSONArray jsonArray = (JSONArray) new JSONParser().parse(contentStr);

			for (int i = 0; i < jsonArray.size(); i++) {
				ContentItem item = new ContentItem();
				JSONObject obj = (JSONObject) jsonArray.get(i);
				String tag;
				tag = obj.get("tag") == null ? null : obj.get("tag").toString();
				if (tag != null && tag.equals("text")) {
					item.text = String.valueOf(obj.get("text"));
				} else if (tag != null && tag.equals("img")) {
					JSONObject obj_attr = (JSONObject) obj.get("attr");
					// A missing width or height stays 0, and showContent treats a height of 0 as
					// wrap content.
					Integer attr_width = 0;
					Integer attr_height = 0;
					if (obj_attr.containsKey("width")) {
						attr_width = Integer.valueOf(String.valueOf(obj_attr.get("width")));
					}
					if (obj_attr.containsKey("height")) {
						attr_height = Integer.valueOf(String.valueOf(obj_attr.get("height")));
					}
					item.image = new DetailImage(String.valueOf(obj_attr.get("src")), attr_width, attr_height);
				}
				// Entries with any other tag are still added, as empty blocks.
				list.add(item);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return list;
	}

	
	/**
	 * 显示内容
	 */
	public void showContent(List<ContentItem> list) {
		// Every view in a row is sized to wrap its content.
		TableRow.LayoutParams tableRowParams=new TableRow.LayoutParams
	            (TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
		if (list != null && list.size() > 0) {
			TableRow tableRow;
			// Each block becomes its own row, appended after any rows already in the table; a
			// block with neither text nor image gives an empty row.
			for (int i = 0; i < list.size(); i++) {
				tableRow = new TableRow(this);
				tableRow.setLayoutParams(tableRowParams);
				ContentItem item = list.get(i);
				String text = item.getText();
				DetailImage image = item.getImage();
				if (text != null && !text.equals("")) {
					View view = LayoutInflater.from(context).inflate(R.layout.text, null);
					TextView textView = (TextView) view.findViewById(R.id.tv);
					textView.setText(text);
					tableRow.addView(view,tableRowParams);
				}
				if (image != null) {
					View view = LayoutInflater.from(context).inflate(R.layout.img, null);
					AQuery imageQuery = new AQuery(view);
					int height = image.getHeight();
					if (height == 0) {
						height = TableRow.LayoutParams.WRAP_CONTENT;
					}
					// Shows the default image first, which the remote image replaces once loaded.
					imageQuery.id(R.id.image).height( height, false).image(R.drawable.default_img);
					// The height is in pixels (false), Float.MAX_VALUE as the ratio keeps the
					// image's aspect ratio in AQuery, and both caches are on.
					imageQuery.id(R.id.image).height(height, false).image(image.getUrl(), true, true, 0, 0, null, 0, Float.MAX_VALUE).clicked(new ImageClickListener(this,image));
					tableRow.addView(view,tableRowParams);
				}
				tableLayout.addView(tableRow);
			}
		}
	}
	
	public void requestTopicInfo(String id){
		List<StringPair> data = new ArrayList<StringPair>();
		data.add(new StringPair("id", id));
		// The final argument, 1, is the flag that onCallBackFromThread switches on.
		startHttpRequest("POST", "http://mqa.example/shop/topic_info", data, false, AppConfig.loadingMessageShort, true, 30*1000, 60*1000, 1);
	}
	
	public void requestShare(String id){
		List<StringPair> datas = new ArrayList<StringPair>();
		datas.add(new StringPair("id", id));
		// The result comes back with flag 3, which shows a toast.
		startHttpRequest("POST", "http://mqa.example/shop/share_topic", datas, false, AppConfig.loadingMessageShort, true, 30*1000, 60*1000, 3);
	}
	
	/**
	 * Null until a live topic is loaded; it is cancelled when the countdown ends or the activity
	 * is destroyed.
	 */
	Timer countdownTimer;
	/**
	 * Created with the activity on the main thread, so its messages run where views may be
	 * changed.
	 */
	Handler handler = new CountdownHandler(this);

}
