/*
 * Commission tab. Creating its view posts an account request with flag 0 and wires the withdraw
 * button. PopularizeAccountParser parses the reply. On a non-zero status the server's error is
 * shown. Otherwise the yesterday, recent, total and withdrawable amount labels are filled, and the
 * account history is listed through HistoryAdapter, whose rows show each entry's mobile and
 * content.
 */
package com.qualazo.ask.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseFragment;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.PopularizeAccount;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.PopularizeAccountParser;

import org.json.simple.parser.ParseException;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class YongjinFragment extends BaseFragment{
	private AQuery query;
	protected final int requestId = 5001;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("onAttach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("onCreateView");
		View rootView = inflater.inflate(R.layout.commission_layout, container, false);
		query = new AQuery(rootView);
		// query is set first because the reply handler writes through it.
		createDisplayOptions();
		bindEvents(rootView);
		return rootView;
	}
	
	private void bindEvents(View rootView) {
		query.id(R.id.withdraw_btn).clicked(new CommissionWithdrawClickListener(this));
	}

	public void createDisplayOptions() {
		// Flag 0 is what case 0 in onCallBackFromThread handles.
		requestDataNoFile("POST", "http://mqa.example/popularize/account", new ArrayList<StringPair>(), false, AppConfig.loadingMessageShort, false, 30*1000, 60*1000, 0);
	}
	
	@Override
	public void onCallBackFromThread(String message, int resultFlags) {
		super.onCallBackFromThread(message, resultFlags);
		switch (resultFlags) {
		case 0:{
			try {
				PopularizeAccountParser accountParser = new PopularizeAccountParser();
				accountParser.parse(message);
				PopularizeAccount account = accountParser.getAccount();
				// A non-zero status shows the error and leaves the labels as they are.
				if (accountParser.getStatus() != 0) {
					showToast(accountParser.getErrorMessage());
				} else if (account != null) {
					query.id(R.id.yesterday_commissions_tv).text(account.getYesterday());
					query.id(R.id.monthly_commissions_tv).text(account.getLast_week());
					query.id(R.id.all_commissions_tv).text(account.getTotal());
					query.id(R.id.can_withdrawal_amount_tv).text(account.getAmount());
					ArrayList<PopularizeAccount.historyItem> items = account.getHistory();
					// A new adapter is built on each reply, replacing any earlier list content.
					query.id(R.id.listView).adapter(new HistoryAdapter(getActivity(), items));
				}
			} catch (org.a.a.a.c e) {
				e.printStackTrace();
			}
		}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * List adapter over the history entries. It inflates one item layout per row and reuses rows
	 * through a ViewHolder stored in the view's tag.
	 */
	class HistoryAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<PopularizeAccount.historyItem> items;
		
		@Override
		public int getCount() {
			// The row count is the size of the list given at construction.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is none to recycle; otherwise its holder is
			// read back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.yongjin_info_item_layout, null);
				holder.title = (TextView)convertView.findViewById(R.id.title_tv);
				holder.content = (TextView)convertView.findViewById(R.id.content_tv);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			// Both fields are set on every call, so recycled rows never keep stale text.
			holder.title.setText(items.get(position).getMobile());
			holder.content.setText(items.get(position).getContent());
			return convertView;
		}
		
		/**
		 * Stores the context used to inflate rows and the entries to show, in their given order.
		 */
		HistoryAdapter(Context context, ArrayList<PopularizeAccount.historyItem> items){
			this.context = context;
			this.items = items;
		}
		/**
		 * 历史纪录
		 */
		class ViewHolder{
			TextView title;
			TextView content;
		}
	}
	
}
