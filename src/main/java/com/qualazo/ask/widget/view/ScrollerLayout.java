/*
 * Animates this layout's content scroll with one Scroller. The smoothScroll methods start the
 * Scroller and invalidate. Each computeScroll during drawing then moves the content to the
 * Scroller's current position and requests another frame until the Scroller ends. A registered
 * ScrollFinishCallBack is then invoked once and cleared.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class ScrollerLayout extends RelativeLayout {

	private ScrollFinishCallBack sfc;

	public ScrollerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	/**
	 * The two- and three-argument smoothScrollTo overloads take their start from this Scroller's
	 * current position, not from getScrollX().
	 */
	public Scroller mScroller;

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) { // 判断Scroller是否执行完毕
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (sfc != null) {
			sfc.scrollFinish();
			// Cleared so the callback fires once; a new one must be set before the next scroll.
			sfc = null;
		}
		super.computeScroll();
	}

	public void setScrollFinishCallBack(ScrollFinishCallBack sfc) {
		this.sfc = sfc;
	}

	public void smoothScrollBy(int startX, int startY, int dx, int dy) {
		// 设置mScroller的滚动偏移量
		mScroller.startScroll(startX, startY, dx, dy);
		invalidate();// 这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
	}

	public void smoothScrollBy(int startX, int startY, int dx, int dy,
			int duration) {
		mScroller.startScroll(startX, startY, dx, dy, duration);
		invalidate();
	}

	public void smoothScrollTo(int fx, int fy) {
		// Example: Scroller at x 0 and fx -100 gives dx -100.
		int dx = fx - mScroller.getCurrX();
		int dy = fy - mScroller.getCurrY();
		smoothScrollBy(mScroller.getCurrX(), mScroller.getCurrY(), dx, dy);
	}

	public void smoothScrollTo(int fx, int fy, int duration) {
		int dx = fx - mScroller.getCurrX();
		int dy = fy - mScroller.getCurrY();
		smoothScrollBy(mScroller.getCurrX(), mScroller.getCurrY(), dx, dy,
				duration);
	}

	public void smoothScrollTo(int fx, int fy, int tx, int ty) {
		int dx = tx - fx;
		int dy = ty - fy;
		smoothScrollBy(fx, fy, dx, dy);
	}

	public interface ScrollFinishCallBack {
		public void scrollFinish();
	}

}
