/*
 * Screen that shows a grid of the images passed in the "imagelist" intent extra and lets the user
 * select them. onCreate initializes the shared AlbumHelper, reads the list and several string
 * extras, and then builds the grid. GridAdapter receives the handler for max-selection messages
 * and reports counts through ActivityCountListener. The cancel and confirm buttons are wired to
 * listener classes that receive this activity.
 */
package com.qualazo.ask.activity.testPic;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.entity.ImageItem;

import java.util.List;

public class ImageGridActivity extends Activity {

	GridView gridView;
	GridAdapter gridAdapter;
	AlbumHelper imageLoader;
	Button confirmButton;
	List<ImageItem> imageItems;
	private String type = "";
	private String title="";
	private String todo = "";
	private String content = "";
	private String tab = "";
	
	private void initGridView() {
		gridView = (GridView)findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridAdapter = new GridAdapter(this, imageItems, handler);
		gridView.setAdapter(gridAdapter);
		gridAdapter.setCountListener(new ActivityCountListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}
	
	/**
	 * Created during field initialization, before onCreate, so it already exists when initGridView
	 * passes it to the adapter.
	 */
	Handler handler = new MaxSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_grid);
		imageLoader = AlbumHelper.getInstance();
		imageLoader.init(getApplicationContext());
		
		// Unchecked cast of the serialized extra; initGridView must run after this line so the
		// adapter receives the list rather than null.
		imageItems = (List<ImageItem>)this.getIntent().getSerializableExtra("imagelist");
		tab = this.getIntent().getStringExtra("tab");
		todo = this.getIntent().getStringExtra("todo");
		type = this.getIntent().getStringExtra("type");
		title = this.getIntent().getStringExtra("title");
		content = this.getIntent().getStringExtra("content");
		
		initGridView();
		TextView cancelText = (TextView)findViewById(R.id.cancel_btn);
		cancelText.setOnClickListener(new CloseClickListener(this));
		confirmButton = (Button)findViewById(R.id.bt);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

}
