/*
 * Shows a list of Tag items as a vertical stack of two-column rows on a rounded background.
 * setAdapter copies the list and calls initView, which uses a single-row layout for up to two
 * items and otherwise chooses a top, center or bottom layout for each row. Each cell click reports
 * the position given to setAdapter, the item index and the Tag to OnTableItemClickListener.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.model.BaseBean;
import com.qualazo.ask.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class TableView extends LinearLayout
{
	/**
	 * Supplied by the caller and passed back unchanged in every click callback.
	 */
	int position;  //parent position
	private Context context;
	OnTableItemClickListener mOnTableItemClickListener;
	/**
	 * Owned copy of the caller's list; the click listeners read from it when a click happens.
	 */
	List<Tag> beanList = new ArrayList<Tag>();
	private LayoutInflater mInflater;
	private final static int unspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	private LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	private LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

	public TableView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public TableView(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context)
	{
		this.context = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setOrientation(LinearLayout.VERTICAL);
		//将LayoutParams的weight属性设置为1
		childParams.weight = 1;
		setBackgroundResource(R.drawable.round_bg);
		//设置padding
		int padding = context.getResources().getDimensionPixelSize(R.dimen.line_size);
		setPadding(padding, padding, padding, padding);
	}
	

	/**
	 * Needs beanList to be non-empty because it reads element 0; setAdapter makes sure of this.
	 */
	private void initView()
	{
		// Each row holds two items, so two or fewer fit in one row.
		if (beanList.size() <= 2)
		{//只有一排
			View lin = mInflater.inflate(R.layout.table_item_single, null);
			TextView tvLeft = (TextView) lin.findViewById(R.id.item_left);
			TextView tvRight = (TextView) lin.findViewById(R.id.item_right);
			tvLeft.setText(beanList.get(0).getTname());
			tvLeft.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mOnTableItemClickListener != null)
					{
						mOnTableItemClickListener.onItemClick(position, 0, beanList.get(0));
					}
				}
			});
			// With a single item, the right cell is made INVISIBLE, so it keeps its space without
			// showing text.
			if (beanList.size() == 2)
			{
				tvRight.setText(beanList.get(1).getTname());
				tvRight.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mOnTableItemClickListener != null)
						{
							mOnTableItemClickListener.onItemClick(position, 1, beanList.get(1));
						}
					}
				});
			}
			else
			{
				tvRight.setVisibility(INVISIBLE);
			}
			addView(lin);  //添加一排的item
		}
		else
		{//动态添加item
			// Steps two items per row. With 5 items: i=0 uses the top layout (0,1), i=2 uses
			// center because 4<5 (2,3), and i=4 uses bottom with the right cell hidden. With 4
			// items, i=2 is bottom, since 4<4 fails.
			for (int i = 0; i < beanList.size(); i = i + 2)
			{
				final int index = i;
				View lin;
				if (i == 0)
				{//第一排
					lin = mInflater.inflate(R.layout.table_item_top, null);
				} 
				else if (i + 2 < beanList.size())
				{//中间的排
					lin = mInflater.inflate(R.layout.table_item_center, null);
				} 
				else
				{//最后一排
					lin = mInflater.inflate(R.layout.table_item_bottom, null);
				}

				TextView tvLeft = (TextView) lin.findViewById(R.id.item_left);
				TextView tvRight = (TextView) lin.findViewById(R.id.item_right);

				tvLeft.setText(beanList.get(i).getTname());//左边设置title

				if ((i + 1) < beanList.size())
				{
					tvRight.setText(beanList.get(i + 1).getTname());
				} 
				else
				{
					tvRight.setVisibility(INVISIBLE);
				}

				tvLeft.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mOnTableItemClickListener != null)
						{
							mOnTableItemClickListener.onItemClick(position, index, beanList.get(index));
						}
					}
				});

				tvRight.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mOnTableItemClickListener != null)
						{
							mOnTableItemClickListener.onItemClick(position, index + 1, beanList.get(index + 1));
						}
					}
				});
				addView(lin);
			}
		}
	}

	/**
	 * The listener and position are replaced even for a null or empty list, but then the old rows
	 * stay on screen.
	 */
	public void setAdapter(List<Tag> beanList,int position, OnTableItemClickListener mOnTableItemClickListener)
	{
		this.position = position;
		this.mOnTableItemClickListener = mOnTableItemClickListener;
		if (beanList != null && beanList.size() > 0)
		{
			// Old rows are removed first so that rebuilding does not stack new rows under them.
			removeAllViews();
			this.beanList.clear();
			this.beanList.addAll(beanList);
			initView();
		}
	}

	public interface OnTableItemClickListener
	{
		public void onItemClick(int position, int index, BaseBean bean);
	}
}
