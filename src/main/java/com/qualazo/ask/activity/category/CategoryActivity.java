/*
 * Shows the list of question categories. Cached category responses are loaded into the list first,
 * then a POST to the category service fetches fresh data. The reply comes back through
 * onCallBackFromThread with request type 1. On the first non-empty result it replaces the cached
 * rows, and it is written back to the cache database under group -1 and cache type 19, so the next
 * launch can show it before the network answers.
 */
package com.qualazo.ask.activity.category;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.category.adapter.CategoryListAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Cache;
import com.qualazo.ask.model.Cat;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.CatResponse;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity {

    private AQuery aq;
    
    private CategoryListAdapter adapter;
    private ListView listView;
    
    private List<Cat> cats;
    
    private boolean firstLoad = true;
    
    /**
     * Request type tag passed to startHttpRequest; onCallBackFromThread handles only case 1, which
     * matches this value.
     */
    private final int initialType = 1;

    
    void setupList() {
    	listView = (ListView) findViewById(R.id.listview);
    	listView.setDividerHeight(0);
    	adapter = new CategoryListAdapter(context, listView, getString(R.string.menu_category), imageTagFactory, imageManager);
    	listView.setAdapter(adapter);
    	loadCachedCategories();
    	requestCategories(AppConfig.platform);
    }

	public void requestCategories(String source){
		List<StringPair> httpParams = new ArrayList<StringPair>();
		httpParams.add(new StringPair("source", source));
		// The blocking progress dialog appears only when no cached categories were shown, e.g. on
		// a first launch.
		boolean showProgressDialog = adapter.getCount() == 0;
		
    	startHttpRequest("POST", "http://qa.service.example/qa/list_cat", httpParams, 
    			showProgressDialog, AppConfig.loadingMessageShort, true, 30*1000, 60*1000, initialType);
	}
    
    public void loadCachedCategories() {
		try {
			List<Cache> caches = cacheDB.getCaches(
					context,
					-1,
					19);
			// Every stored cache row is parsed and appended in turn, so several rows together add
			// all their categories to the list.
			for (int i = 0; i < caches.size(); i++) {
				parseCategories(caches.get(i).getContent());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private void parseCategories(String msg){
    	try {
    		if (StringUtils.isNotEmpty(msg)) {
    			CatResponse res = new CatResponse();
    			res.parse(msg);
    			cats = res.getCats();
    			adapter.addItems(cats);
    		}	    		
    	} catch (Exception e) {
    		showToast("加载失败");
    	}
    }

	@Override
	public void onCallBackFromThread(String msg, int requestType) {
		super.onCallBackFromThread(msg, requestType);
		switch (requestType) {
		case 1:
			try {
				if (StringUtils.isNotEmpty(msg)) {
					CatResponse res = new CatResponse();
					res.parse(msg);
					cats = res.getCats();
					if (cats != null && cats.size() > 0) {
						// Only the first non-empty reply clears the cached rows and the stored
						// cache, so it replaces them instead of duplicating them; later replies
						// just append.
						if (firstLoad) {							
							firstLoad = false;
							adapter.clearItems();
							cacheDB.clearCaches(context, -1, 19);
						}
						// The cache row is keyed by the first category's id. The stored count is
						// this reply's size plus what the adapter holds after any clear, e.g. 12
						// categories on a first load give 12.
						cacheDB.saveCache(
								context,
								cats.get(0).getId(),
								19,
								msg,
								cats.size() + adapter.getCount(),
								false);
					}
					adapter.addItems(cats);
				}
			} catch (Exception e) {
				uploadError(e);
			}
			break;
		}		
	}
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onCallbackFromThread(String callbackString) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.category);
        super.onCreate(savedInstanceState);

        aq = new AQuery(this);

        // TOP
        aq.id(R.id.top_title).text(R.string.menu_category);
        aq.id(R.id.btn_left).clicked(this);
        
        aq.id(R.id.btn_right).clicked(this);
        setupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) adapter.release();
    }

}
