/*
 * Shows the pictures chosen for publishing from ImageUtils.bitmaps, followed by an add-picture
 * cell, with at most five cells in all. loadImages starts a LoadImagesTask on a new thread. That
 * task decodes queued images into ImageUtils.bitmaps and messages this adapter's PublishHandler to
 * redraw, using readRotation for the EXIF angle that straightens each decoded image.
 */
package com.qualazo.ask.activity.testPic;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualazo.ask.R;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class PublishGridAdapter extends BaseAdapter {

	/**
	 * The Class ViewHolder.
	 */
	public class ViewHolder {
		
		/** The image. */
		public ImageView image;
	}

	/** The last index. */
	private int lastIndex = -1;
	
	/** The handler. */
	Handler	handler	= new PublishHandler(this);

	/** The inflater. */
	private LayoutInflater inflater;
	
	/** The context. */
	private Context	context;

	/**
	 * Instantiates a new publish grid adapter.
	 *
	 * @param context the context
	 */
	public PublishGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context=context;
	}

	/**
	 * <br>
	 * 功能简述:根据路径读取照片的旋转参数 <br>
	 * 功能详细描述:根据EXIF方向信息返回旋转角度<br>
	 * 注意:<br>
	 * 
	 * @param path
	 *            图片所在路径
	 * @return 旋转角度
	 */
	public int readRotation(String path) {
		ExifInterface exifInterface;
		int rotation = 0;
		try {
			exifInterface = new ExifInterface(path);
			// A missing orientation tag falls back to ORIENTATION_NORMAL and gives 0.
			switch (exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_NORMAL:
				rotation = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			// Mirrored and transposed orientations map to 0, so such photos are left unrotated.
			default:
				rotation = 0;
				break;
			}
		} catch (IOException e) {
			// An unreadable file also yields 0, since rotation keeps its initial value.
			e.printStackTrace();
		}
		return rotation;
	}

	/**
	 * Refresh.
	 */
	public void refresh() {
		loadImages();
	}

	/**
	 * Load images.
	 */
	public void loadImages() {
		// Each call starts a new thread, and every such thread reads and advances the same shared
		// ImageUtils position.
		new Thread(new LoadImagesTask(this)).start();
	}

	@Override
	public int getCount() {
		// One cell per bitmap plus the add cell, capped at five. With 2 bitmaps this gives 3
		// cells, and with 5 bitmaps it gives 5 cells and no add cell.
		return ImageUtils.bitmaps.size() + 1 <= 5 ? ImageUtils.bitmaps.size() + 1 : 5;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows reuse a ViewHolder stored in the row view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cell right after the last bitmap is the add cell.
		if (position == ImageUtils.bitmaps.size()) {
			// The add icon is decoded from resources again on every bind of this cell.
			holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.icon_addpic_unfocused));
			if (position == 5) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			holder.image.setImageBitmap(ImageUtils.bitmaps.get(position));
		}

		return convertView;
	}

}
