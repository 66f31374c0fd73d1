/*
 * Shows the comments on one article in a pull-to-refresh list and lets the user report a comment.
 * onCreate reads the article id from the "sid" extra, sends the first list request and then wires
 * the views. Each request passes a code to startHttpRequest, 1 for the list and 2 for a report,
 * and onCallBackFromThread switches on that code when the answer arrives. The refreshMode field is
 * set by the header or footer pull before each list request. It decides whether the answer
 * replaces or extends commentList, which the adapter reads, and which refresh indicator is closed
 * afterwards.
 */
package com.qualazo.ask.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.entity.SpecialCommentItemData;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.SpecialCommentResult;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.weiget.circleimageview.CustomShapeImageView;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class SpeciallyCommentActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{
	int initialOffset = 0;
	int startPage = 1;
	// "up" appends the next page, "down" reloads the list from the start
	private String refreshMode = "down";
	/**
	 * Created in onCreate before initViews runs; getView also uses it to set the reply views of
	 * each row.
	 */
	AQuery query;
	private CommentAdapter adapter;
	/**
	 * The adapter is given this same list, so changing it and then calling notifyDataSetChanged
	 * updates the rows.
	 */
	List<SpecialCommentItemData> commentList = new ArrayList<SpecialCommentItemData>();
	/**
	 * Read from the "sid" extra in onCreate and sent with every list request.
	 */
	String articleId;
	private PullToRefreshView refreshView;
	/**
	 * Needs query to be set first, so onCreate calls it after building the AQuery; the adapter it
	 * creates wraps commentList, which the callback fills later.
	 */
	@SuppressLint("NewApi")
	protected void initViews() {
		query.id(R.id.top_title).text("评论");
		query.id(R.id.btn_left)
			.clicked(new SpecialCommentBackClickListener(this));
		query.id(R.id.btn_right)
			.image(R.drawable.btn_special_comment_selector)
			 .clicked(new SpecialCommentSubmitClickListener(this));
		refreshView = (PullToRefreshView) query.id(R.id.pull_refresh_view).getView();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		adapter = new CommentAdapter(context, commentList);
		query.id(R.id.listview).adapter(adapter).itemClicked(new SpecialCommentItemClickListener(this));
	}
	/**
	 * The answer comes back with code 2, where onCallBackFromThread shows a toast from the status.
	 */
	public void reportComment(String comment_id){
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("comment_id", comment_id));
		startHttpRequest("POST",
			"http://api.example/choice/Report_article_comment",
			params, false, AppConfig.loadingMessageShort, true, 30000, 60000, 2);	
	}
	/**
	 * Adds last_id and num only when they are non-null, so a null last_id asks for the first page;
	 * the footer pull passes the id of the last loaded comment to get the page after it. The
	 * answer comes back with code 1.
	 */
	public void requestComments(String article_id, String last_id, String num){
    	List<StringPair> params = new ArrayList<StringPair>();
    	params.add(new StringPair("article_id", article_id));
    	if(last_id != null){
    		params.add(new StringPair("last_id", last_id));  
    	}
    	if(num != null){
       	 	params.add(new StringPair("num", num));
    	}
    	startHttpRequest("POST",
    			 "http://api.example/choice/list_article_comments",
    			 params, false, AppConfig.loadingMessageShort, true, 30000, 60000, 1);
    }	

	class CommentAdapter extends BaseAdapter{
		final SpeciallyCommentActivity activity = SpeciallyCommentActivity.this;
		private Context context;
		private List<SpecialCommentItemData> items;
		public CommentAdapter(Context context, List<SpecialCommentItemData> items){
			this.context = context;
			this.items = items;
		}
		/**
		 * setOnClickListener keeps one listener per view, so binding a recycled row replaces the
		 * listener left by its earlier comment.
		 */
		public void setUserClickListener(View view, String uid){
			view.setOnClickListener(new SpecialCommentUserClickListener(this,uid));
		}
		
		public SpecialCommentItemData getItemAt(int position){
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return this.getItemAt(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup arg2) {
			ViewHolder holder;
			// Inflates only when there is no recycled row; the holder is stored as the tag so
			// later binds skip the findViewById lookups.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.special_comment_list_item_layout, null);
				holder.content = (TextView) convertView.findViewById(R.id.question_item_content);
				holder.date = (TextView) convertView.findViewById(R.id.question_item_date);
				holder.icon =(CustomShapeImageView) convertView.findViewById(R.id.question_item_icon);
				holder.name = (TextView) convertView.findViewById(R.id.question_item_name);
				holder.ago = (TextView) convertView.findViewById(R.id.question_item_ago);
				holder.pic = (ImageView) convertView.findViewById(R.id.question_item_pic);
				holder.replyContent = (TextView) convertView.findViewById(R.id.reply_content);
				holder.replyDate = (TextView) convertView.findViewById(R.id.reply_date);
				holder.replyIcon = (ImageView) convertView.findViewById(R.id.reply_icon);
				holder.replyName = (TextView) convertView.findViewById(R.id.reply_name);
				holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			SpecialCommentItemData item = items.get(position);
			holder.date.setText(item.getAge());
			SmileyParser parser = SmileyParser.getInstance(SpeciallyCommentActivity.this.context);
			holder.content.setText(parser.addSmileys(item.getContent()));
			holder.name.setText(item.getUname());
			holder.ago.setText(item.getCreate_at());
			// A per-row AQuery bound to convertView loads the avatar and picture into this row's
			// views.
			AQuery query = new AQuery(convertView);
			query.id(holder.icon).image(item.getAvatar());
			this.setUserClickListener(holder.icon, item.getUid());
			// The height string must be numeric, because Integer.valueOf throws on anything else
			// and nothing in getView catches it; for example "120" sets a height of 120.
			query.id(holder.pic)
				 .height(Integer.valueOf(item.getHeight()), false)
				 .visibility(View.VISIBLE)
				 .image(item.getPic_url());
			// Both branches set the visibility because rows are recycled; without the GONE branch
			// a reused row would keep the reply block of an earlier comment.
			if(item.getParent() != null){
				SpeciallyCommentActivity.this.query.id(holder.replyLayout).visibility(View.VISIBLE);
				SpeciallyCommentActivity.this.query.id(holder.replyContent).text(item.getParent().getContent());
				SpeciallyCommentActivity.this.query.id(holder.replyIcon).image(item.getParent().getAvatar());
				SpeciallyCommentActivity.this.query.id(holder.replyDate).text(item.getParent().getCreate_at());
				SpeciallyCommentActivity.this.query.id(holder.replyName).text(item.getParent().getUname());
			}else{
				SpeciallyCommentActivity.this.query.id(holder.replyLayout).visibility(View.GONE);
			}
			return convertView;
		}
		class ViewHolder{
			CustomShapeImageView icon;
			TextView content, name, date, ago;
			ImageView pic;
			TextView replyContent, replyName, replyDate;
			LinearLayout replyLayout;
			ImageView replyIcon;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any requestCode and resultCode, and reloads the list from the first page.
		refreshMode = "down";
		requestComments(articleId, null,null);
	}

	@Override
	public void onCallBackFromThread(String json, int code) {
		super.onCallBackFromThread(json, code);
		switch(code){
		case 1:
			try {
				SpecialCommentResult result = new SpecialCommentResult();
				
				 result.parse(json);
				 List<SpecialCommentItemData> comments = result.getSpecialComments();
				// With "up" the page is appended; otherwise the list is cleared first. For
				// example, with 20 loaded, a footer pull that returns 10 leaves 30, while a header
				// pull that returns 20 leaves 20.
				if(comments != null && comments.size() > 0){
					if(refreshMode.equals("up")){
						this.commentList.addAll(comments);
						this.adapter.notifyDataSetChanged();
					}else{
						this.commentList.clear();
						this.commentList.addAll(comments);
						this.adapter.notifyDataSetChanged();
					}
				}else{
					// Only attaches the empty view; commentList is left as it was, so an empty
					// next page keeps the rows already shown.
					query.id(R.id.listview).getListView().setEmptyView(query.id(R.id.empty).getView());
				}
			}catch(NumberFormatException e){
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes whichever indicator started the request. This runs whether or not the
				// page had comments, and when the answer could not be handled.
				if(refreshMode.equals("down")){
					refreshView.onHeaderRefreshComplete();
				}else{
					refreshView.onFooterRefreshComplete();
				}
			}
			break;
			case 2:
				try {
					// Shows res when status_no is "0" and error otherwise; no toast appears when
					// json is empty or there is no status.
					if(StringUtils.isNotEmpty(json)){
						StatusResponse responese = new StatusResponse();
						responese.parseChecked(json, true);
						StatusInfo status = responese.getStatus2();
						if(status != null ){
							if(status.getStatus_no().equals("0")){
								this.showToast(status.getRes());
							}else{
								this.showToast(status.getError());
							}
						}
					}
				}catch(NumberFormatException e){
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.simple_list_layout);
	    query = new AQuery(this);
		// getExtras must be non-null, which means the starting intent has to carry extras.
		articleId = this.getIntent().getExtras().getString("sid");
		// The request goes out before initViews, while the callback uses the adapter and
		// refreshView that initViews creates.
		requestComments(articleId, null,null);
	    initViews();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		this.refreshMode = "up";
		if(adapter != null && adapter.getCount() > 0){
			requestComments(articleId, adapter.getItemAt(adapter.getCount() -1 ).getId(),null);
		}else{
			refreshView.onFooterRefreshComplete();
		}
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {	
		// Sets "down" so the answer replaces the list, and sends no last_id so the first page
		// comes back.
		this.refreshMode = "down";
		if(adapter != null){
			requestComments(articleId, null,null);
		}else{
			refreshView.onHeaderRefreshComplete();
		}
	}
}
