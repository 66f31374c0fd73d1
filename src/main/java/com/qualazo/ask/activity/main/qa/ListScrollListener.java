/*
 * Watches the scroll state of AFragment's question list. It keeps the fragment so that it can read
 * its listView, and when scrolling stops it compares the visible positions with the first and last
 * rows.
 */
package com.qualazo.ask.activity.main.qa;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ListScrollListener implements OnScrollListener{
	final AFragment fragment;

	ListScrollListener(AFragment f){
		this.fragment = f;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// On the "new" tab getCount includes the header view, so the last index includes it
			// too.
			if(fragment.listView.getLastVisiblePosition()==fragment.listView.getCount()-1){
				
			}
			if (fragment.listView.getFirstVisiblePosition() == 0) {
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:		
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
