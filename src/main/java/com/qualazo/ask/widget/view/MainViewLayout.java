/*
 * Slides its content sideways between three resting scroll positions: x 0 shows the left page,
 * margin_left - SCREEN_WIDTH pushes the content right so only a margin_left-wide strip stays on
 * screen, and -SCREEN_WIDTH moves it fully out. Horizontal drags seen in onInterceptTouchEvent and
 * flings seen by the gesture detector call smoothToLeft or smoothToRight, and a tap on the visible
 * strip slides it back. Each move method first sets CURRENT_TYPE and the static flags, then starts
 * the inherited smoothScrollTo animation, then reports the new type to the listener; computeScroll
 * steps that animation frame by frame.
 */
package com.qualazo.ask.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.qualazo.ask.R;

public final class MainViewLayout extends ScrollerLayout {

	public static final int TYPE_LEFT = 0;
	public static final int TYPE_RIGHT = 1;
	public static final int TYPE_RIGHT_ALL = 2;

	public interface RefreshViewListener {
		public void onRefreshView();
	}

	private GestureDetector gestureDetector;
	int SCREEN_WIDTH = 0;// 屏幕宽度
	/**
	 * Static, so every instance shares it; only smoothToRight sets it true, and a tap closes the
	 * panel only while it is true.
	 */
	public static boolean left_out;// 左边页面是否移出
	public int CURRENT_TYPE = TYPE_LEFT;
	private float lastX = 0;
	private float lastY = 0;
	/**
	 * Latest x of any event passing through dispatchTouchEvent, in this view's coordinates.
	 */
	public float touchX;
	/**
	 * While false, drags and flings never move the panel; taps and the move methods still work.
	 */
	public boolean isTouch = true;
	int mTouchSlop;
	public static boolean refresh_main_view;

	private ScrollEnd scrollEnd;
	// 左page
	public static int margin_left;

	private Activity act;
	private OnViewPagerChangedLinstener onViewPagerChangedLinstener;

	public MainViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity or this cast throws; its window manager supplies the
		// screen width.
		act = (Activity) context;
		// margin_left is static, so only the first instance reads the dimension and later ones
		// reuse it.
		if (margin_left == 0) {
			margin_left = context.getResources().getDimensionPixelSize(
					R.dimen.menu_pager_offset);
		}
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		SCREEN_WIDTH = act.getWindowManager().getDefaultDisplay().getWidth();
		initGestureDetector();
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame scrolls to the interpolated position and posts
		// another redraw, which calls back here until it ends.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
			super.computeScroll();
		} else if (scrollEnd != null) {
			scrollEnd.scrollContinue();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Recorded before dispatch so the tap callback, run later in this dispatch, sees this
		// event's x.
		touchX = ev.getX();
		return super.dispatchTouchEvent(ev);
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public OnViewPagerChangedLinstener getOnViewPagerChangedLinstener() {
		return onViewPagerChangedLinstener;
	}

	public void initGestureDetector() {
		gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Example: SCREEN_WIDTH 1080 and margin_left 200 put the open content at scroll x
				// -880, so its visible strip spans x 880 to 1080 and only taps past 880 close it.
				if (left_out && touchX > (SCREEN_WIDTH - margin_left)) {
					smoothToLeft();
				}
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent start, MotionEvent end,
					float velocityX, float velocityY) {
				int minimumFlingVelocity = ViewConfiguration.get(getContext())
						.getScaledMinimumFlingVelocity();
				if (isTouch) {
					// A fling counts only if it is mostly horizontal in both speed and distance,
					// faster than the system minimum and longer than the touch slop.
					if (Math.abs(velocityX) > Math.abs(velocityY)
							&& Math.abs(velocityX) > minimumFlingVelocity
							&& Math.abs(start.getX() - end.getX()) > mTouchSlop
							&& Math.abs(start.getX() - end.getX()) > Math
									.abs(start.getY() - end.getY())) {
						// Positive velocityX is a rightward fling; it opens only from TYPE_LEFT
						// and closes only from TYPE_RIGHT, so flings leave TYPE_RIGHT_ALL alone.
						if ((velocityX > 0) && CURRENT_TYPE == TYPE_LEFT) {
							smoothToRight();
						} else if ((velocityX < 0) && CURRENT_TYPE == TYPE_RIGHT) {
							smoothToLeft();
						}
					}
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
		});
	}

	public void jumpToLeft() {
		CURRENT_TYPE = TYPE_LEFT;
		refresh_main_view = false;
		left_out = false;
		// A zero duration jumps straight to x 0 instead of animating.
		smoothScrollTo(0, 0, 0);
		if (onViewPagerChangedLinstener != null)
			onViewPagerChangedLinstener.onChanged(CURRENT_TYPE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();
			if (isTouch) {
				// lastX and lastY are updated after every move that does not switch, so this
				// compares one step with the previous event, and that single step must exceed
				// twice the touch slop.
				if (Math.abs(currentX - lastX) > Math.abs(currentY - lastY)
						&& Math.abs(currentX - lastX) > mTouchSlop * 2) {
					if (currentX - lastX < 0 && CURRENT_TYPE == TYPE_RIGHT) {
						smoothToLeft();
						return true;
					} else if (currentX - lastX > 0
							&& CURRENT_TYPE == TYPE_LEFT) {
						smoothToRight();
						return true;
					}
				}
			}
			lastX = currentX;
			lastY = currentY;
			break;
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		// Outside TYPE_LEFT every event is intercepted, so children of the shifted content receive
		// no touches.
		return CURRENT_TYPE == TYPE_LEFT ? super.onInterceptTouchEvent(ev)
				: true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnViewPagerChangedLinstener(
			OnViewPagerChangedLinstener onViewPagerChangedLinstener) {
		this.onViewPagerChangedLinstener = onViewPagerChangedLinstener;
	}

	public void smoothToLeft() {
		CURRENT_TYPE = TYPE_LEFT;
		refresh_main_view = false;
		left_out = false;
		smoothScrollTo(0, 0, 300);
		if (onViewPagerChangedLinstener != null)
			onViewPagerChangedLinstener.onChanged(CURRENT_TYPE);
	}

	public void smoothToRight() {
		left_out = true;
		CURRENT_TYPE = TYPE_RIGHT;
		// Example: 200 - 1080 gives -880, leaving 200 px of the content on screen.
		smoothScrollTo(margin_left - SCREEN_WIDTH, 0, 300);
		if (onViewPagerChangedLinstener != null)
			onViewPagerChangedLinstener.onChanged(CURRENT_TYPE);
	}

	/**
	 * 整个页面移出屏幕
	 */
	public void smoothToRightAll() {
		// left_out stays false, so a tap does not close this state.
		left_out = false;
		CURRENT_TYPE = TYPE_RIGHT_ALL;
		smoothScrollTo(-SCREEN_WIDTH, 0, 300);
		if (onViewPagerChangedLinstener != null)
			onViewPagerChangedLinstener.onChanged(CURRENT_TYPE);
	}

	private interface ScrollEnd {
		public void scrollContinue();
	}

	public interface OnViewPagerChangedLinstener {
		/**
		 * @param current TYPE_LEFT、TYPE_RIGHT 或 TYPE_RIGHT_ALL
		 */
		public void onChanged(int current);
	}

}
