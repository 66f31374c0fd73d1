/*
 * Grid of products for the category_id passed in the intent, with pull-to-refresh. onCreate starts
 * a product request (code 1) and a brand request (code 2), then builds the adapter over the shared
 * products list. Both replies come back through onCallBackFromThread, which routes them by code.
 * refreshMode, set by the header or footer gesture, decides whether new products replace the list
 * or are appended. The footer sends the last product's id so the server can continue after it.
 */
package com.qualazo.ask.activity.shop;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.shop.adapter.ProductGridAdapter;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.ProductBrandResult;
import com.qualazo.ask.response.ProductResult;
import com.qualazo.ask.model.ProductBrandItem;
import com.qualazo.ask.model.ProductItem;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private AQuery aq;

	private GridView gridView;
	/** gridView的刷新view **/
	private PullToRefreshView refreshView;
	/** 刷新模式 **/
	String refreshMode = "down";

	private ProductGridAdapter adapter;

	/**
	 * The same list object is handed to ProductGridAdapter, so changing it and calling
	 * notifyDataSetChanged updates the grid.
	 */
	ArrayList<ProductItem> products = new ArrayList<ProductItem>();

	/**
	 * Filled from the brand reply; each reply replaces the previous brand list.
	 */
	ArrayList<ProductBrandItem> brands = new ArrayList<ProductBrandItem>();

	static ListView listView;

	String brandId;

	// 开启线程加载数据
	private void loadInitialData() {
		loadProducts(null, null);
		loadBrands();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_grid_layout);
		aq = new AQuery(this);
		loadInitialData();
		initViews();
	}

	private void initViews() {
		aq.id(R.id.btn_left).clicked(new ProductBackClickListener(this));
		aq.id(R.id.top_title).text(getIntent().getStringExtra("title"));
		aq.id(R.id.btn_right).image(R.drawable.btn_shaixuan_topbar_selector)
				.clicked(new ProductFilterClickListener(this));

		// gridView
		adapter = new ProductGridAdapter(imageBigTagFactory, imageBigManager,
				context, products);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ProductItemClickListener2(this));
	}

	public void loadBrands() {
		String categoryId = getIntent().getStringExtra("category_id");
		List params = new ArrayList();
		params.add(new StringPair("category_id", categoryId));
		String url = "https://mqa.example/shop/list_brand";
		startHttpRequest("POST", url, params, false,
				com.qualazo.ask.common.AppConfig.loadingMessageShort, true, 30000, 60000, 2);
	}

	/**
	 * A null brandId or previousId leaves that parameter out, so (null, null) asks for the first
	 * page of the whole category.
	 */
	public void loadProducts(String brandId, String previousId) {
		String categoryId = getIntent().getStringExtra("category_id");
		List loadParams = new ArrayList();
		loadParams.add(new StringPair("category_id", categoryId));
		if (brandId != null) {
			loadParams.add(new StringPair("brand_id", brandId));
		}
		if (previousId != null) {
			loadParams.add(new StringPair("id", previousId));
		}
		String loadUrl = "https://mqa.example/shop/list_product";
		// Tag 1 routes the reply to the product branch of onCallBackFromThread.
		startHttpRequest("POST", loadUrl, loadParams, false,
				com.qualazo.ask.common.AppConfig.loadingMessageShort, true, 30000, 60000, 1);
	}

	public void onCallBackFromThread(String result, int statusCode) {
		super.onCallBackFromThread(result, statusCode);
		switch (statusCode) {
		// 获取商品列表
		case 1: {
			try {
				System.out.println(result);
				ProductResult productResult = new ProductResult();
				productResult.parse(result);
				List<ProductItem> moreProducts = productResult.getProducts();
				// A null or empty page leaves the grid unchanged, but the refresh indicator below
				// is still completed.
				if (moreProducts != null && moreProducts.size() > 0) {
					if (refreshMode.equals("down")) {// 下拉刷新
						products.clear();
						products.addAll(moreProducts);
						adapter.notifyDataSetChanged();
					} else {// 上拉刷新
						products.addAll(moreProducts);
						adapter.notifyDataSetChanged();
					}
				}
				// Only the indicator for the current gesture is closed, based on refreshMode.
				if (refreshMode.equals("up")) {
					refreshView.onFooterRefreshComplete();
				} else {
					refreshView.onHeaderRefreshComplete();
				}
				System.out.println("解析完毕");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		// 获取品牌子菜单
		case 2: {
			try {
				System.out.println(result);
				ProductBrandResult brandResult = new ProductBrandResult();
				brandResult.parse(result);
				List<ProductBrandItem> moreBrands = brandResult
						.getProductBrands();
				// A null brand list keeps the old brands, while an empty list clears them.
				if (moreBrands != null) {
					brands.clear();
					brands.addAll(moreBrands);
				}
				System.out.println("品牌列表解析完毕");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		default:
			break;
		}
	};

	// 上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshMode = "up";// 上拉加载
		// 刷新数据

		int count = adapter.getCount();
		// The id of the last item in the grid is the paging cursor. With 20 items it is the id at
		// index 19. With an empty grid nothing is requested and the footer just closes.
		if (count > 0) {
			ProductItem productItem = adapter.getProduct(count - 1);
			String lastId = productItem.getId();

			loadProducts(brandId, lastId);
		} else {
			refreshView.onFooterRefreshComplete();
		}
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down clears the cursor, and the reply replaces the whole list.
		refreshMode = "down";// 下拉刷新
		// 刷新数据
		loadProducts(brandId, null);
	}

}
