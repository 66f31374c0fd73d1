/*
 * Shows one article: its header fields, cover, intro and a sequence of content blocks, along with
 * collect, uncollect and share actions. onCreate reads the "id" extra, sends the detail request
 * with the loading indicator on, and then wires the buttons. Answers come back to
 * onCallBackFromThread, which switches on the code given to startHttpRequest: 1 for the detail, 2
 * for collect, 3 for uncollect and 4 for share. A detail answer is stored in detail and bound by
 * bindDetail, and its blocks are stored in sections and turned into table rows by renderSections.
 * The collect button's background tracks the collected state, set from is_collected on load and
 * from each collect or uncollect answer.
 */
package com.qualazo.ask.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.entity.SpecialDetailData;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.DetailImage;
import com.qualazo.ask.response.SpecialDetailResponse;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeciallyDetailActivity extends BaseActivity{
	int initialTab = 0;
	int pageStep = 1;
	AQuery query;
	ScrollView scrollView;
	String articleId;
	/**
	 * renderSections appends one row per block here.
	 */
	private TableLayout tableLayout;
	/**
	 * Replaced on every detail answer, even when no detail came with it.
	 */
	private List<SpecialDetailResponse.ArticleBlock> sections;
	/**
	 * The last detail that parsed; bindDetail reads it.
	 */
	SpecialDetailData detail;
	/**
	 * Expects this.detail to be non-null, which the callback ensures before calling it. from_tv
	 * shows only for a non-empty uname. An is_collected value other than "0" or "1" leaves the
	 * collect background unchanged.
	 */
	private void bindDetail(){
		SpecialDetailData detail = this.detail;
		String uname = detail.getUname();
		if(uname != null && !uname.equals("")){
			query.id(R.id.from_tv)
			.text(uname)
			.visibility(View.VISIBLE);
		}else{
			query.id(R.id.from_tv)
			.visibility(View.GONE);
		}
		 query.id(R.id.age_tv).text(detail.getAge());
		 if(detail.getIs_collected().equals("0")){
			 query.id(R.id.special_collect).background(R.drawable.btn_collect_selector); 
		 }else if(detail.getIs_collected().equals("1")){
			 query.id(R.id.special_collect).background(R.drawable.btn_collect_ed_selector);
		 }
		 query.id(R.id.comment_count_tv).text("评论" + detail.getComment_count());
		 query.id(R.id.read_count_tv).text("浏览" + detail.getRead_count());
		 // The license text is set, but the view stays hidden.
		 query.id(R.id.copy_right_tv).visibility(View.GONE).text(detail.getLicense());
	
		String cover = detail.getPic_url();
		query.id(R.id.top_title)
			.text(detail.getTitle());
		// Memory and file caching are on, and a ratio of Float.MAX_VALUE tells AQuery to keep the
		// image's own aspect ratio.
		query.id(R.id.cover_img)
			 .image(cover, true, true, 0, 0, null, 0, Float.MAX_VALUE);
		query.id(R.id.intro_tv).text(detail.getIntro());
		// The helper's article id is stored as the view tag, for OpenSpecialClickListener to read
		// when the view is clicked.
		if(detail.getHelper() != null){
			query.id(R.id.helper_tv)
				.visibility(View.VISIBLE)
				.text(detail.getHelper().getText())
				.tag(detail.getHelper().getArticleId())
				.clicked(new OpenSpecialClickListener(this));
		}else{
			query.id(R.id.helper_tv).visibility(View.GONE);
		}
	}
	/**
	 * The title starts empty, and bindDetail fills it once the detail arrives.
	 */
	protected void initViews() {
		query.id(R.id.top_title).text("");
		query.id(R.id.btn_left)
			 .clicked(new SpecialDetailBackClickListener(this));
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		tableLayout = (TableLayout) findViewById(R.id.table_layout);
		query.id(R.id.special_reply_btn).clicked(new SpecialDetailCommentClickListener(this));
		query.id(R.id.special_collect).clicked(new SpecialDetailCollectClickListener(this));
		query.id(R.id.special_share_btn).clicked(new SpecialDetailShareClickListener(this));
	}
	/**
	 * The answer comes back with code 2, which sets the collected background on success.
	 */
	public void addCollect(String article_id){
		List<StringPair> params = new ArrayList<StringPair>();
		 params.add(new StringPair("article_id",article_id));
		 startHttpRequest("POST",
				 "http://api.example/choice/add_article_collect",
				 params, false, AppConfig.loadingMessageShort, true, 30000, 60000, 2);
	}
	 /**
	  * showLoading is passed straight to startHttpRequest; onCreate passes true. The answer comes
	  * back with code 1.
	  */
	 public void requestDetail(String articleId, boolean showLoading){
		 List<StringPair> params = new ArrayList<StringPair>();
		 params.add(new StringPair("id", articleId));
		 startHttpRequest("POST",
				 "http://api.example/choice/article_info",
				 params, showLoading, AppConfig.loadingMessageShort, true, 30000, 60000, 1);
	 }
	 /**
	  * Builds one TableRow per block, with children in a fixed order: heading1 at 20sp, heading2
	  * at 18sp, heading3 at 16sp, text, each image, price, then link. Each part is added only when
	  * present, and all of them share params with 10px top and bottom margins. For example, a
	  * block with heading2, text and two images gives a row of four views. Rows are appended
	  * without clearing tableLayout, so a second call adds them again after the first.
	  */
	 public void renderSections(){
		 TableRow.LayoutParams params =
					new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
										TableRow.LayoutParams.WRAP_CONTENT);
		 params.bottomMargin = 10;
		 params.topMargin = 10;
		 
		 if(sections == null || sections.size()<= 0){
			 return;
		 }else{
			 for(int i = 0; i < sections.size(); i++){
				 TableRow row = new TableRow(this);
				 SpecialDetailResponse.ArticleBlock sectionData = sections.get(i);
				 String title1=sectionData.getHeading1();
				 String title2=sectionData.getHeading2();
				 String title3=sectionData.getHeading3();
				 String content=sectionData.getText();
				 ArrayList<DetailImage> imgs=sectionData.getImages();
				 SpecialDetailResponse.PriceInfo price=sectionData.getPrice();
				sectionData.getAltLink();
				
				 SpecialDetailResponse.LinkInfo detailLink = sectionData.getLink();
				 
				 if(title1!=null&&!title1.equals("")){
					 View v=LayoutInflater.from(context).inflate(R.layout.text, null);
					 TextView tv=(TextView)v.findViewById(R.id.tv);
					 DisplayMetrics metric = new DisplayMetrics();
						WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);	
						wm.getDefaultDisplay().getMetrics(metric);
						tv.setTextSize(20.0F);
						tv.setTextColor(0xff434343);
						tv.setText(title1);
						row.addView(v,params);
					}
				if(title2!=null&&!title2.equals("")){
					 View v=LayoutInflater.from(context).inflate(R.layout.text, null);
					 TextView tv=(TextView)v.findViewById(R.id.tv);
					 tv.setText(title2);
					 DisplayMetrics metric = new DisplayMetrics();
						WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);	
						wm.getDefaultDisplay().getMetrics(metric);
						tv.setTextSize(18.0F);
						tv.setTextColor(0xff434343);
						row.addView(v,params);
					}
				if(title3!=null&&!title3.equals("")){
					 View v=LayoutInflater.from(context).inflate(R.layout.text, null);
					 TextView tv=(TextView)v.findViewById(R.id.tv);
					 DisplayMetrics metric = new DisplayMetrics();
						WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);	
						wm.getDefaultDisplay().getMetrics(metric);
						tv.setTextSize(16.0F);
						tv.setTextColor(0xff434343);
					 tv.setText(title3);
					 row.addView(v,params);
				}
				
				

			if(content!=null&&!content.equals("")){
					 View v=LayoutInflater.from(context).inflate(R.layout.text, null);
					 TextView tv=(TextView)v.findViewById(R.id.tv);
					 tv.setText(content);
					 row.addView(v,params);
				}
				
			if(imgs!=null&&imgs.size()>0){
					for(int j=0;j<imgs.size();j++){
						 View v=LayoutInflater.from(context).inflate(R.layout.img, null);
						 AQuery imageQuery=new AQuery(v);
						 DetailImage d=imgs.get(j);
						 int height = d.getHeight();
						 // A height of 0 from the server becomes WRAP_CONTENT, so the image view
						 // sizes itself to the image instead.
						 if(height == 0){
							 height = TableRow.LayoutParams.WRAP_CONTENT;
						 }
						// Sets the default image first so something shows while the url loads; the
						// next call loads the url into the same view and replaces it.
						imageQuery.id(R.id.image)
							.height(height, false)
							 .image(R.drawable.default_img);
						 imageQuery.id(R.id.image)
						 	.height(height, false)
							 .image(d.getUrl(),true,true,0,0,null,0,Float.MAX_VALUE)
							 .clicked(new ViewImageClickListener(this,d));
						 row.addView(v,params);
					}
				}


			if(price!=null&&!price.equals("")){
					View v=LayoutInflater.from(context).inflate(R.layout.price, null);
					TextView usd=(TextView)v.findViewById(R.id.usd_tv);
					TextView cny=(TextView)v.findViewById(R.id.cny_tv);
					usd.setText(price.getUsd());
					cny.setText(price.getCny());
					row.addView(v,params);
				}

			// Shown only when the link has both text and a url; the link object becomes the tag,
			// for ProductDetailClickListener to read on click.
			if(detailLink!=null && !detailLink.getText().equals("") && !detailLink.getUrl().equals("")){
				View v=LayoutInflater.from(context).inflate(R.layout.text, null);
				TextView tv=(TextView)v.findViewById(R.id.tv);
				tv.setText(detailLink.getText());
				tv.setTextColor(0xff35acdd);
				tv.setTag(detailLink);
				tv.setOnClickListener(new ProductDetailClickListener(this));
				row.addView(v,params);
			}
			tableLayout.addView(row);
		}
	}
}
	 /**
	  * The answer comes back with code 3, which sets the uncollected background on success.
	  */
	 public void removeCollect(String article_id){
		 List<StringPair> params = new ArrayList<StringPair>();
		 params.add(new StringPair("article_id", article_id));
		 startHttpRequest("POST",
				 "http://api.example/choice/del_article_collect",
				 params, false, AppConfig.loadingMessageShort, true, 30000, 60000, 3);
	 }
	 /**
	  * Unlike collect and uncollect, this request shows the loading indicator. The answer comes
	  * back with code 4.
	  */
	 public void shareArticle(String article_id){
		 List<StringPair> params = new ArrayList<StringPair>();
		 params.add(new StringPair("article_id", article_id));
		 startHttpRequest("POST",
				 "http://api.example/choice/share_article",
				 params, true, AppConfig.loadingMessageShort, true, 30000, 60000, 4);
	 }
	@Override
	public void onCallBackFromThread(String json, int code) {
		super.onCallBackFromThread(json, code);
		 switch(code){
		 case 1:
			 try {
				System.out.println(json);
				 SpecialDetailResponse result = new SpecialDetailResponse();
				 result.parse(json);
				 SpecialDetailData detail = result.getDetail();
				 sections = result.getBlocks();
				 // With no detail (the answer failed or did not parse), nothing is bound or
				 // rendered and a toast says so, though the blocks are still stored.
				 if(detail != null){
					 this.detail = detail;
					 bindDetail();
					 renderSections();
				 }else{
					 showToast("加载失败");
				 }
			}catch(NumberFormatException e){
				e.printStackTrace();
			}  catch (org.a.a.a.c e) {
				e.printStackTrace();
			}
		 break;
		 // Status "0" means the article is now collected; any other status puts back the
		 // uncollected background.
		 case 2:
			 try {	
			System.out.println(json);
			 if(StringUtils.isNotEmpty(json)){
					StatusResponse response = new StatusResponse();
					response.parseChecked(json, true);
					String status = response.getStatus2().getStatus_no();
				if(status.equals("0")){
					this.query.id(R.id.special_collect).background(R.drawable.btn_collect_ed_selector);
					showToast("收藏成功");	
				}else{
					this.query.id(R.id.special_collect).background(R.drawable.btn_collect_selector);
					showToast("收藏失败");
				}	
			 }
			}catch(NumberFormatException e){
				e.printStackTrace();
			}  catch (org.a.a.a.c e) {
				e.printStackTrace();
			}
		 break;
		 // The reverse of case 2: success shows the uncollected background, and failure keeps the
		 // collected one.
		 case 3:
			 try {	
			System.out.println(json);
			 if(StringUtils.isNotEmpty(json)){
					StatusResponse response = new StatusResponse();
					response.parseChecked(json, true);
					String status = response.getStatus2().getStatus_no();
				if(status.equals("0")){
					this.query.id(R.id.special_collect).background(R.drawable.btn_collect_selector);
					showToast("取消收藏成功");	
				}else{
					this.query.id(R.id.special_collect).background(R.drawable.btn_collect_ed_selector);
					showToast("取消收藏失败");
				}	
			 }
			}catch(NumberFormatException e){
				e.printStackTrace();
			}  catch (org.a.a.a.c e) {
				e.printStackTrace();
			}
		 break;
		 // Only a toast is shown, and no view state changes.
		 case 4:
			 try {
					System.out.println(json);
					 if(StringUtils.isNotEmpty(json)){
							StatusResponse response = new StatusResponse();
							response.parseChecked(json, true);
							String status = response.getStatus2().getStatus_no();
						if(status.equals("0")){
							showToast("微博分享成功");	
						}else{
							showToast("微博分享失败");
						}	
					 }
					}catch(NumberFormatException e){
						e.printStackTrace();
					}  catch (org.a.a.a.c e) {
						e.printStackTrace();
					}
					break;

		 }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special);
		query = new AQuery(this);
		// Read with getStringExtra, which gives null when the extra is absent; that value is sent
		// as the request id.
		articleId = this.getIntent().getStringExtra("id");
		requestDetail(articleId, true);
		initViews();
	}
}
