/*
 * Supplies drawables for the <img> tags in the article HTML. It tries a local copy of the picture;
 * if there is none, it starts an ImageLoadThread and returns the default avatar as a placeholder.
 * The drawable is scaled to the adapter's image width, and the bitmap is also stored in the
 * adapter's shared fields.
 */
package com.qualazo.ask.activity.parenting.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.qualazo.ask.R;
import com.qualazo.ask.util.ImageFileUtil;

import java.lang.ref.SoftReference;

class ReplyImageGetter implements Html.ImageGetter {
	final ParentingDetailAdapter detailAdapter;

	ReplyImageGetter(ParentingDetailAdapter parentingDetailAdapter) {
		this.detailAdapter = parentingDetailAdapter;
	}

	@Override
	public Drawable getDrawable(String source) {
		BitmapDrawable drawable = null;
		try {
			detailAdapter.imageBitmap = ImageFileUtil.loadLocalBitmap(source);
			// A missing or recycled local bitmap starts a background load, and the list redraw
			// that load posts later calls this method again.
			if (detailAdapter.imageBitmap == null || detailAdapter.imageBitmap.isRecycled()) {
				new ImageLoadThread(this, source).start();
				detailAdapter.imageBitmap =BitmapFactory.decodeResource(detailAdapter.context.getResources(),
								R.drawable.default_avatar);
			}
			if (detailAdapter.imageBitmap != null && !detailAdapter.imageBitmap.isRecycled()) {
				detailAdapter.cachedBitmap = new SoftReference<Bitmap>(detailAdapter.imageBitmap);
				drawable = new BitmapDrawable(detailAdapter.cachedBitmap.get());
			} else {
				drawable = null;
			}
		} catch (Exception e) {
			// On any exception the method returns whatever drawable was built so far, which may be
			// null.
			return drawable;
		}
		// scale to the content width, keeping the aspect ratio
		int height = (int) (1.0f * detailAdapter.imageWidth / drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight());
		drawable.setBounds(0, 0, detailAdapter.imageWidth, height);
		return drawable;
	}
}
