/*
 * Horizontal tab bar: setParams stores the selected position plus per-tab resource arrays, then
 * initView inflates one equally weighted tab_bar_item for each entry in items. Each tab takes its
 * background, text, count badge, left icon and text colour from arrays indexed by tab, and a
 * feature is skipped for any tab its array is null or too short for. A click goes through
 * setSelected, which puts the previously selected tab back to the default look, gives the clicked
 * tab the selected look, records it in position and then notifies OnTabItemClick. setTxtBg,
 * setTextColors, setLeftIcon and setNumberBg only store values, so they take effect on the next
 * setParams or selection; setNumbers also updates tabs already built.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualazo.ask.R;

public class TabView extends LinearLayout
{
	private Context context;
	private OnTabItemClick mOnTabItemClick;
	private int[] items;
	private int[] itemTxts;
	private int[] itemTextColors;			//字体颜色
	private int[] itemNumbers;
	private int[] itemLeftIcons;			//字体左边的图标
	private int[] itemLeftIocnSelecteds;	//字体左边的图标（选中）
	private int[] itemsSelected;
	/**
	 * -1 means nothing is selected yet; setSelected then uses the clicked index as the "previous"
	 * tab.
	 */
	private int position = -1;
	/**
	 * 0 keeps the badge background from the layout; only setNumbers applies a non-zero value.
	 */
	private int numberBg = 0; 				//消息数目背景
	/**
	 * One params object is shared by every tab; initView sets weight 1, so the tabs split the
	 * width equally.
	 */
	private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  
            LinearLayout.LayoutParams.MATCH_PARENT);
	
	/** 为true时切换文字的背景，否则切换图标的背景 */
	private boolean isSetTxtBg = false;

	public TabView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public TabView(Context context)
	{
		super(context);
		init(context);
	}

	/**
	 * Returns the last selected index, or the position given to setParams, which may be -1.
	 */
	public int getSelecter()
	{
		return position;
	}

	public void init(Context context)
	{
		setBackgroundColor(Color.WHITE);
		this.context = context;
		// Top padding of 12 raw pixels, not density-scaled.
		this.setPadding(0, 12, 0, 0);//控制lin的padding
		this.setGravity(Gravity.CENTER);
	}

	/**
	 * Rebuilds every tab from scratch, and the length of items sets the tab count. itemsSelected
	 * must cover every index that can be selected, because setSelected indexes it without a length
	 * check.
	 */
	public void initView()
	{
		removeAllViews();
		// 将LayoutParams的weight属性设置为1，各项平分宽度
		params.weight = 1;
		if (items == null || items.length <= 0)
		{
			return;
		}
		for (int i = 0; i < items.length; i++)
		{
			final int index = i;
			// Inflated with a null root; the shared params are applied at the end of the loop.
			View view = LayoutInflater.from(context).inflate(R.layout.tab_bar_item, null);
			//图标和文字
			ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
			TextView tabTxt = (TextView) view.findViewById(R.id.tab_text);
			//消息框
			TextView tabNumber = (TextView) view.findViewById(R.id.tab_munber);
			//消息框的背景
			RelativeLayout tabNumberBgLayout = (RelativeLayout) view.findViewById(R.id.tab_munber_bg_layout);
			
					
			// Added before styling because setDefault and setSelected find the tab through
			// getChildAt(i).
			addView(view);
			
			//固定text字体颜色
			if (itemTxts != null && itemTxts.length > i)
			{
				tabTxt.setText(itemTxts[i]);
				// When colours are set, element 0 is the default colour, used here for the initial
				// text colour.
				if (itemTextColors != null)
				{
					tabTxt.setPadding(14, 0, 14, 0);
					tabTxt.setTextColor(itemTextColors[0]);
				}
				else {
					tabTxt.setTextColor(context.getResources().getColor(R.color.white));
				}
			
			}else {
				tabTxt.setVisibility(View.GONE);  //没有文字时隐藏
			}
			
			//设置消息框
			if (itemNumbers != null && itemNumbers.length > i && itemNumbers[i] > 0)
			{
				tabNumber.setVisibility(View.VISIBLE);
				tabNumber.setText(String.valueOf(itemNumbers[i]));
				tabNumberBgLayout.setVisibility(View.VISIBLE);
			}
			else {
				tabNumber.setVisibility(View.GONE);
				tabNumberBgLayout.setVisibility(View.GONE);
			}

			//字体左边的图标
			if (itemLeftIcons != null && itemLeftIcons.length > i)
			{
				Drawable drawable = getResources().getDrawable(itemLeftIcons[i]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tabTxt.setCompoundDrawables(drawable, null, null, null); 
			}
			
			//选中逻辑
			if (position != i)
			{
				setDefault(i);
			}
			else {
				setSelected(i);
			}
		
			view.setLayoutParams(params);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					// Tapping the tab that is already selected still goes through setSelected and
					// notifies the listener again.
					setSelected(index);
				}
			});

		}
	}

	/**
	 * Gives tab i the unselected look: background items[i] on the text or the icon, depending on
	 * isSetTxtBg.
	 */
	public void setDefault(int i)
	{
		//默认label文本样式
		if (isSetTxtBg) {
			getChildAt(i).findViewById(R.id.tab_text).setBackgroundResource(items[i]);
		}else {
			getChildAt(i).findViewById(R.id.tab_icon).setBackgroundResource(items[i]);
		}
		// The default left icon is restored only when both icon arrays were set through
		// setLeftIcon.
		if(itemLeftIcons != null && itemLeftIocnSelecteds != null && itemLeftIcons.length > i){
			Drawable drawable = getResources().getDrawable(itemLeftIcons[i]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			((TextView) getChildAt(i).findViewById(R.id.tab_text)).setCompoundDrawables(drawable, null, null, null); 
		}
		if (itemTextColors == null)
		{
			((TextView) getChildAt(i).findViewById(R.id.tab_text)).setTextColor(context.getResources().getColor(R.color.tab_text_color_default));
		}
		else {
			((TextView) getChildAt(i).findViewById(R.id.tab_text)).setPadding(14, 0, 14, 0);
			((TextView) getChildAt(i).findViewById(R.id.tab_text)).setTextColor(context.getResources().getColor(itemTextColors[0]));
		}
	}

	/**
	 * @param itemLeftIcons
	 *            字体左边的默认图标
	 * @param itemLeftIocnSelecteds
	 *            字体左边的选中图标
	 */
	public void setLeftIcon(int[] itemLeftIcons , int[] itemLeftIocnSelecteds)
	{
		this.itemLeftIcons = itemLeftIcons;
		this.itemLeftIocnSelecteds = itemLeftIocnSelecteds;
	}

	/**
	 * 设置消息框的背景
	 */
	public void setNumberBg(int numberBg) 
	{
		this.numberBg = numberBg;
	}
	
	/**
	 * @param itemNumbers
	 *            设置消息框
	 */
	public void setNumbers(int[] itemNumbers)
	{
		// The array is stored for the next initView, and existing tabs are updated in place
		// without a rebuild. A null array is stored, but the loop is skipped, so the current
		// badges stay as they are.
		this.itemNumbers = itemNumbers;
		for (int i = 0; itemNumbers != null && i < this.getChildCount(); i++)
		{
			TextView itemNumber = (TextView) this.getChildAt(i).findViewById(R.id.tab_munber);
			RelativeLayout itemNumberBg = (RelativeLayout) this.getChildAt(i).findViewById(R.id.tab_munber_bg_layout);
			if (itemNumbers != null && itemNumbers.length > i && itemNumbers[i] > 0)
			{
				itemNumber.setText(String.valueOf(itemNumbers[i]));
				itemNumber.setVisibility(View.VISIBLE);
				itemNumberBg.setVisibility(View.VISIBLE);
				//设置消息框的背景
				if (numberBg != 0) {
					itemNumber.setBackgroundResource(numberBg);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemNumber.getLayoutParams();
					layoutParams.topMargin = 10;
				}
			}
			else {
				itemNumber.setVisibility(View.GONE);
				itemNumberBg.setVisibility(View.GONE);
			}
		}
	}

	
	/**
	 * @param items 默认背景
	 * @param itemsSelected 选中背景
	 */
	public void setParams(int position, int[] items, int[] itemsSelected, OnTabItemClick mOnTabItemClick)
	{
		// This overload leaves itemTxts and itemNumbers as earlier calls set them; the longer
		// overload replaces both.
		this.position = position;
		this.items = items;
		this.itemsSelected = itemsSelected;
		this.mOnTabItemClick = mOnTabItemClick;
		initView();
	}

	/**
	 * @param items 默认背景
	 * @param itemsSelected 选中背景
	 * @param itemTxts
	 * @param itemNumbers
	 * @param mOnTabItemClick
	 */
	public void setParams(int position, int[] items, int[] itemsSelected, int[] itemTxts, int[] itemNumbers, OnTabItemClick mOnTabItemClick)
	{
		this.position = position;
		this.items = items;
		this.itemTxts = itemTxts;  
		this.itemNumbers = itemNumbers;
		this.itemsSelected = itemsSelected;
		this.mOnTabItemClick = mOnTabItemClick;
		initView();
	}

	/**
	 * @param index 要选中的项
	 */
	public void setSelected(int index)
	{
		// With no previous selection, the target stands in as the previous tab. Example: position
		// -1 and index 2 make position 2, so tab 2 is reset to default and then set to selected.
		if (position < 0) position = index;
		if (isSetTxtBg) {
			getChildAt(position).findViewById(R.id.tab_text).setBackgroundResource(items[position]);
			getChildAt(index).findViewById(R.id.tab_text).setBackgroundResource(itemsSelected[index]);
		}else {
			getChildAt(position).findViewById(R.id.tab_icon).setBackgroundResource(items[position]);
			getChildAt(index).findViewById(R.id.tab_icon).setBackgroundResource(itemsSelected[index]);
		}
		
		// The previous tab gets its default icon and the new tab its selected icon. Each array
		// must reach the index used on it.
		if(itemLeftIcons != null && itemLeftIocnSelecteds != null && itemLeftIcons.length > position && itemLeftIocnSelecteds.length > index){
			Drawable drawable = getResources().getDrawable(itemLeftIcons[position]);
			Drawable drawableSelected = getResources().getDrawable(itemLeftIocnSelecteds[index]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			drawableSelected.setBounds(0, 0, drawableSelected.getMinimumWidth(), drawableSelected.getMinimumHeight());
			((TextView) getChildAt(position).findViewById(R.id.tab_text)).setCompoundDrawables(drawable, null, null, null); 
			((TextView) getChildAt(index).findViewById(R.id.tab_text)).setCompoundDrawables(drawableSelected, null, null, null); 
		}
		
		// Without custom colours, the colour resources tab_text_color_default and
		// tab_text_color_selected are used; otherwise element 1 is the selected colour.
		if (itemTextColors == null)
		{
			((TextView) getChildAt(position).findViewById(R.id.tab_text)).setTextColor(context.getResources().getColor(R.color.tab_text_color_default));
			((TextView) getChildAt(index).findViewById(R.id.tab_text)).setTextColor(context.getResources().getColor(R.color.tab_text_color_selected));
		}
		else {
			((TextView) getChildAt(position).findViewById(R.id.tab_text)).setPadding(14, 0, 14, 0);
			((TextView) getChildAt(position).findViewById(R.id.tab_text)).setTextColor(context.getResources().getColor(itemTextColors[0]));

			((TextView) getChildAt(index).findViewById(R.id.tab_text)).setPadding(14, 0, 14, 0);
			((TextView) getChildAt(index).findViewById(R.id.tab_text)).setTextColor(context.getResources().getColor(itemTextColors[1]));
		}

		// Updated before the callback, so getSelecter called inside the listener already returns
		// the new index.
		position = index;

		if (mOnTabItemClick != null)
		{
			mOnTabItemClick.onItemClick(index, getChildAt(index));
		}
		
	}

	public void setTextColors(int allLineResId, int rightIndexLineResId)
	{
		// Both values are treated as colour resource ids, resolved through getColor when tabs are
		// restyled.
		itemTextColors = new int[2];
		itemTextColors[0] = allLineResId;  //默认颜色
		itemTextColors[1] = rightIndexLineResId;  //选中颜色
	}

	public interface OnTabItemClick
	{
		public void onItemClick(int index, View v);
	}

	public void setTxtBg(boolean isSetTxtBg)
	{
		this.isSetTxtBg = isSetTxtBg;
	}

}
