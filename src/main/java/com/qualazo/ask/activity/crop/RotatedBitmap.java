package com.qualazo.ask.activity.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {
	private Bitmap bitmap;
	private int rotation;

	public RotatedBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.rotation = 0;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Matrix getRotateMatrix() {
		// By default this is an identity matrix.
		Matrix matrix = new Matrix();
		if (rotation != 0) {
			// We want to do the rotation at origin, but since the bounding
			// rectangle will be changed after rotation, so the delta values
			// are based on old & new width/height respectively.
			int cx = bitmap.getWidth() / 2;
			int cy = bitmap.getHeight() / 2;
			matrix.preTranslate(-cx, -cy);
			matrix.postRotate(rotation);
			// Centre moved to origin, rotated, then moved to the centre of the swapped bounds. A
			// 400x200 bitmap at 90 degrees has its centre (200,100) end at (100,200).
			matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
		}
		return matrix;
	}

	public boolean isSideways() {
		// Odd multiples of 90 are sideways: 90, 270 and -90 are, 180 is not. 45 gives 0, so it is
		// not.
		return (rotation / 90) % 2 != 0;
	}
	
	/**
	 * Width and height swap while sideways.
	 */
	public int getDisplayHeight()
	{
		return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getDisplayWidth()
	{
		return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}
}
