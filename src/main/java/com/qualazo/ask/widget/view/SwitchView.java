/*
 * Draws an on/off toggle from bitmaps: a strip holding the track and knob slides horizontally
 * under a fixed frame. A drag moves the strip and release snaps it to the nearer end, while a tap
 * without a drag toggles through the click listener. Both paths end in changed(), which notifies
 * the listener and sets the strip offset.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.qualazo.ask.R;

public class SwitchView extends View {

	private Bitmap bg, round, switch_bg;

	private Bitmap switch_move_bg;

	/**
	 * switchMoveBgX runs from 0 when checked to -moveMaxWidth when unchecked.
	 */
	private float switchMoveBgX = 0, switchMoveBgY = 0;

	private float moveMaxWidth, lastX;

	boolean isChecked = true;

	private int mTouchSlop;

	/**
	 * Becomes 1 once a drag step exceeds half the touch slop, and the click listener then ignores
	 * the tap.
	 */
	int isMoving = 0;

	private MainViewLayout viewPager;

	private Canvas myCanvas;
	
	private OnSwitchOnChangedListener onSwitchOnChangedListener;

	public SwitchView(Context context) {
		super(context);
		init();
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void changed() {
		if (null != onSwitchOnChangedListener) {
			// Called before the offset changes, and even when the state is unchanged.
			onSwitchOnChangedListener.onChanged(isChecked);
		}
		if (isChecked) {
			switchMoveBgX = 0;
		} else {
			switchMoveBgX = -moveMaxWidth;
		}
		postInvalidate();
	}
	
	public OnSwitchOnChangedListener getOnSwitchOnChangedListener() {
		return onSwitchOnChangedListener;
	}


	public MainViewLayout getViewPager() {
		return viewPager;
	}

	/**
	 * 自定义View的关键，都在这里了
	 */
	public void init() {
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();

		bg = BitmapFactory.decodeResource(getResources(), R.drawable.on_off_bg);
		round = BitmapFactory.decodeResource(getResources(),
				R.drawable.on_off_btn);
		switch_bg = BitmapFactory.decodeResource(getResources(),
				R.drawable.on_off);
		// Example: a 120 px track and a 40 px knob give 40; the division is on ints, so it
		// truncates.
		moveMaxWidth = (switch_bg.getWidth() - round.getWidth()) / 2;

		switch_move_bg = Bitmap.createBitmap(switch_bg.getWidth(),
				switch_bg.getHeight(), Bitmap.Config.ARGB_8888);
		myCanvas = new Canvas(switch_move_bg);
		myCanvas.drawBitmap(switch_bg, 0, 0, null);
		// The knob sits moveMaxWidth into the strip, so an offset of -moveMaxWidth moves it to the
		// view's left edge.
		myCanvas.drawBitmap(round, moveMaxWidth, 0, null);

		setLayoutParams(new LinearLayout.LayoutParams(bg.getWidth(), bg
				.getHeight()));

		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isMoving != 1) {
					setChecked(isChecked ? false : true);
				}
			}
		});

	}

	public boolean isChecked() {
		return isChecked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(switch_move_bg, switchMoveBgX, switchMoveBgY, null);
		canvas.drawBitmap(bg, 0, 0, null);
	}

	/**
	 * 触摸
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// isTouch on the linked MainViewLayout stays false until up or cancel.
			if (viewPager != null)
				viewPager.isTouch = false;
			lastX = event.getX();
			isMoving = 0;
			break;
		case MotionEvent.ACTION_CANCEL:

			if (viewPager != null)
				viewPager.isTouch = true;
			if (isMoving == 1)
				scrollTo();
			break;
		case MotionEvent.ACTION_UP:
			if (isMoving == 1)
				scrollTo();
			if (viewPager != null)
				viewPager.isTouch = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = event.getX();
			switchMoveBgX += (currentX - lastX);
			if (switchMoveBgX > 0)
				switchMoveBgX = 0;
			if (switchMoveBgX < -moveMaxWidth)
				switchMoveBgX = -moveMaxWidth;
			// Only a single step larger than half the slop marks a drag; slow steps move the strip
			// but leave isMoving 0.
			if (Math.abs(currentX - lastX) > mTouchSlop / 2) {
				isMoving = 1;
			}
			lastX = currentX;
			postInvalidate();
			break;
		}
		// super performs the click, which runs after the snap.
		return super.onTouchEvent(event);
	}

	public void scrollTo() {
		// Example: moveMaxWidth 40 and offset -25 exceed 20, so the switch becomes unchecked and
		// snaps to -40.
		if (Math.abs(switchMoveBgX) > moveMaxWidth / 2) {
			isChecked = false;
		} else {
			isChecked = true;
		}
		changed();
	}

	public void setChecked(boolean checked) {
		this.isChecked = checked;
		changed();
	}
	
	public void setOnSwitchOnChangedListener(OnSwitchOnChangedListener onChangedListener) {
		this.onSwitchOnChangedListener = onChangedListener;
	}
	
	public void setViewPager(MainViewLayout viewPager) {
		this.viewPager = viewPager;
	}
	
	public interface OnSwitchOnChangedListener {
		public void onChanged(boolean isChecked);
	}
}
