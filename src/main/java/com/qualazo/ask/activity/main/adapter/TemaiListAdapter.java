/*
 * Binds TemaiData rows whose look depends on the item's flag. "now" rows show a pink border, the
 * now marker and the countdown. "coming" rows show the top bar with a time icon picked by the
 * item's time. "past" rows get a gray border, and the first row of a run of past rows shows a
 * header. Every row also gets a name, a cover when a URL exists, a countdown text and a
 * TemaiClickListener.
 */
package com.qualazo.ask.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.entity.TemaiData;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.RoundedImageView;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;

import java.util.ArrayList;

public class TemaiListAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor's list; TemaiClickListener reads it by position.
	 */
	ArrayList<TemaiData> items = new ArrayList<TemaiData>();
	Context context;
	/**
	 * One row's views, made on first inflate and kept as the row's tag.
	 */
	static class TemaiViewHolder {

		RoundedImageView coverImg;
		TextView countdownView;
		RelativeLayout coverLayout;
		TextView nameView;
		TextView willTimeView;
		TextView comingFlag;
		LinearLayout topLayout;
		ImageView timeIcon;
		ImageView nowFlag;
	}

	private ImageManager imageCache;

	private ImageTagFactory imageLoader;

	public TemaiListAdapter(ImageTagFactory imageLoader, ImageManager imageCache, Context context, ArrayList<TemaiData> items) {
		this.imageLoader = imageLoader;
		this.imageCache = imageCache;
		// The placeholder is set on the passed factory object itself.
		this.imageLoader.setDefaultImageResId(R.drawable.default_temai_pic);
		this.context = context;
		this.items = items;
	}

	public TemaiData getTemaiData(int position) {
		return items.get(position);
	}

	/**
	 * The loader reads the request from the view's tag, so the tag must be set first.
	 */
	protected void loadCover(String url, ImageView imageView) {
		imageView.setTag(imageLoader.build(url, context));
		imageCache.getLoader().load(imageView);
	}

	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getTemaiData(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TemaiViewHolder holder = null;
		if (convertView == null) {
			holder = new TemaiViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.temai_list_item_layout, null);
			holder.coverLayout = (RelativeLayout) convertView.findViewById(R.id.cover_img_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.nowFlag = (ImageView) convertView.findViewById(R.id.now_flag_img);
			holder.timeIcon = (ImageView) convertView.findViewById(R.id.time_icon_img);
			holder.countdownView = (TextView) convertView.findViewById(R.id.now_daojishi_tv);
			holder.comingFlag = (TextView) convertView.findViewById(R.id.coming_flag);
			holder.willTimeView = (TextView) convertView.findViewById(R.id.will_time_tv);
			holder.topLayout = (LinearLayout) convertView.findViewById(R.id.item_top_layout);
			holder.coverImg = (RoundedImageView) convertView.findViewById(R.id.cover_img);
			
			convertView.setTag(holder);
		} else {
			holder = (TemaiViewHolder) convertView.getTag();
		}
		String time_text = items.get(position).getTime_text();
		// Set before the flag branches; the first past row overwrites it with a fixed header text.
		holder.willTimeView.setText(time_text);
		final String flag = items.get(position).getFlag();
		// Visibilities are set for each flag because rows are reused; a null or unknown flag
		// changes none of them.
		if (flag != null && flag.equals("now")) {
			holder.topLayout.setVisibility(View.GONE);
			holder.nowFlag.setVisibility(View.VISIBLE);
			holder.countdownView.setVisibility(View.VISIBLE);
			holder.comingFlag.setVisibility(View.INVISIBLE);
			holder.coverLayout.setBackgroundResource(R.drawable.layout_pink_border);
		} else if (flag != null && flag.equals("coming")) {
			holder.coverLayout.setBackgroundResource(R.drawable.layout_gray_border);
			holder.countdownView.setVisibility(View.INVISIBLE);
			holder.comingFlag.setVisibility(View.VISIBLE);
			holder.topLayout.setVisibility(View.VISIBLE);
			holder.nowFlag.setVisibility(View.INVISIBLE);
			
			holder.timeIcon.setVisibility(View.VISIBLE);
			String time = items.get(position).getTime();
			if (time != null) {
				int timeNum = Integer.parseInt(time);
				// Values 0 to 5 pick an icon, with 2 and 3 sharing one; any other value sets none,
				// and a non-numeric time makes parseInt throw.
				switch(timeNum) {
				case 0:
					holder.timeIcon.setImageResource(R.drawable.icon_lingchen);
					break;
				case 1:
					holder.timeIcon.setImageResource(R.drawable.icon_zaoshang);
					break;
				case 2:
					holder.timeIcon.setImageResource(R.drawable.icon_zhongwu);
					break;
				case 3:
					holder.timeIcon.setImageResource(R.drawable.icon_zhongwu);
					break;
				case 4:
					holder.timeIcon.setImageResource(R.drawable.icon_xiawu);
					break;
				case 5:
					holder.timeIcon.setImageResource(R.drawable.icon_wanshang);
					break;
				}
			}
		} else if (flag != null && flag.equals("past")) {
			holder.coverLayout.setBackgroundResource(R.drawable.layout_gray_border);
			// Only a past row whose predecessor is not past shows the header, e.g. flags now,
			// coming, past, past give it on the third row only; a past row at position 0 changes
			// no visibility.
			if (position > 0 ) {
				if (!"past".equals(items.get(position-1).getFlag())) {
					holder.topLayout.setVisibility(View.VISIBLE);
					holder.timeIcon.setVisibility(View.GONE);
					holder.countdownView.setVisibility(View.INVISIBLE);
					holder.comingFlag.setVisibility(View.INVISIBLE);
					holder.nowFlag.setVisibility(View.INVISIBLE);
					holder.willTimeView.setText("往期回顾");
					holder.willTimeView.setVisibility(View.VISIBLE);
				} else {
					holder.topLayout.setVisibility(View.GONE);
					holder.timeIcon.setVisibility(View.VISIBLE);
					holder.countdownView.setVisibility(View.INVISIBLE);
					holder.comingFlag.setVisibility(View.INVISIBLE);
					holder.nowFlag.setVisibility(View.INVISIBLE);
				}
			}
		}
		String name = items.get(position).getName();
		// Otherwise a fixed default title is shown, but the click listener below still gets the
		// raw name.
		if (StringUtils.isNotEmpty(name)) {
			holder.nameView.setText(name);
		} else {
			holder.nameView.setText("默认标题，该条没有名字噢。");
		}
		
		String picName = items.get(position).getPic_url();
		// Without a URL no load starts, so the cover keeps whatever it showed before.
		if (StringUtils.isNotEmpty(picName)) {
			this.loadCover(items.get(position).getPic_url(), holder.coverImg);
		}
		
		// A new listener on each bind, carrying the raw name and flag as the detail screen's title
		// and type.
		convertView.setOnClickListener(new TemaiClickListener(this, position, name, flag));
		
		// countdown shown as total hours, minutes and seconds
		long time = items.get(position).getCountDown();
		// getCountDown is in milliseconds, e.g. 90061000 gives atime 90061, hour 1 and hour_left
		// 1, so hour becomes 25, minute 1 and second 1, shown as " 25   01    01".
		long atime = time / 1000;
		long hour = atime / (24*3600);
		long hour_left = atime % (24*3600) / 3600;
		long minute = atime % 3600 / 60;
		long second = atime % 60;
		hour = hour * 24 + hour_left;
		// Each part is padded to two digits; 100 or more hours show three.
		String hourStr = hour < 10 ? "0" + hour : "" + hour;  
		String minuteStr = minute < 10 ? "0" + minute : "" + minute;
		String secondStr = second < 10 ? "0" + second : "" + second;
		holder.countdownView.setText(" " + hourStr + "   " + minuteStr + "    " + secondStr);

		return convertView;
	}
}
