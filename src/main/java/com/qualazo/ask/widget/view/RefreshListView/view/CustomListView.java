/*
 * Shows a refresh header by changing its top padding. At rest the padding is minus the header's
 * height, which folds the row away, and a pull down from the list's top grows it in step with the
 * finger. onInterceptTouchEvent and onTouchEvent share startY to tell a pull from a scroll. A lift
 * past the header's height calls startRefresh, which keeps the header open until
 * onRefreshComplete. Load-more runs through startLoadMore, from a tap on the footer or from
 * onScrollStateChanged, and the loadingMore flag blocks repeats until onLoadMoreComplete. A
 * load-more can't start while a refresh runs.
 */
package com.qualazo.ask.widget.view.RefreshListView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualazo.ask.R;

/**
 * A ListView with pull-to-refresh and load-more. Its own refresh header is the list's first
 * header (position 0, so headers the screen adds come after it); pulling the list down at its
 * top past that header's height and letting go calls OnRefreshListener. The load-more footer
 * is the last row: with auto load-more, the list loads more when a scroll stops at the end; else
 * a tap on the footer does. The screen ends either with onRefreshComplete / onLoadMoreComplete.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Called once per refresh, after headerState is REFRESHING; the screen answers with
     * onRefreshComplete.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Called once per load; startLoadMore won't call again until onLoadMoreComplete clears
     * loadingMore.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Header stage: a pull sets PULL_TO_REFRESH or RELEASE_TO_REFRESH from how far it has gone, a
     * released full pull gives REFRESHING, and onRefreshComplete returns to IDLE.
     */
    private static final int IDLE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    /** Share of the finger's way that pulls the header down. */
    private static final float RESISTANCE = 0.5f;

    private View headerView;
    private ImageView headerImage;
    private ProgressBar headerProgress;
    private TextView headerText;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    private int headerHeight;

    private int headerState = IDLE;
    /**
     * True from startLoadMore until onLoadMoreComplete; it blocks a second load and makes the
     * footer show its progress.
     */
    private boolean loadingMore;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    /**
     * With auto load-more, a tap on the footer does nothing and reaching the end loads; without
     * it, only the tap loads.
     */
    private boolean autoLoadMore = true;
    /** Where the finger went down while the list showed its top; -1 when not pulling. */
    private float startY = -1;
    private int touchSlop;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(unspecified, unspecified);
        headerHeight = headerView.getMeasuredHeight();
        // A top padding of minus the measured height shrinks the row to nothing, so the header
        // starts hidden.
        setHeaderPadding(-headerHeight);
        // Added in the constructor, so it is header 0 before any the screen adds; it is not
        // selectable.
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.refresh_footer, this, false);
        // This list shows only the footer's progress and text.
        footerView.findViewById(R.id.pull_to_load_image).setVisibility(View.GONE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!autoLoadMore) {
                    startLoadMore();
                }
            }
        });
        addFooterView(footerView, null, false);
        showFooterState();
        // The list listens to its own scrolling to start auto load-more.
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        showFooterState();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        showFooterState();
    }

    /** Ends a refresh: the header slides away again. */
    public void onRefreshComplete() {
        headerState = IDLE;
        setHeaderPadding(-headerHeight);
        showHeaderState();
    }

    /** Ends a load-more: the footer shows its idle text again. */
    public void onLoadMoreComplete() {
        loadingMore = false;
        showFooterState();
    }

    private void startRefresh() {
        headerState = REFRESHING;
        // Padding 0 keeps the full header in view until onRefreshComplete.
        setHeaderPadding(0);
        showHeaderState();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // With no listener nothing changes, so the footer never shows progress that no callback
        // would end.
        if (!canLoadMore || loadingMore || headerState == REFRESHING || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        showFooterState();
        loadMoreListener.onLoadMore();
    }

    /** Notes where a touch starts (its first row may take it), and takes over a pull down at the top. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only a move down past the slop, from a touch that began at the top, is taken; other
        // touches reach the rows as usual. While refreshing or with refresh off, the list behaves
        // as a plain ListView.
        if (canRefresh && headerState != REFRESHING) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                startY = atTop() ? e.getY() : -1;
            } else if (e.getAction() == MotionEvent.ACTION_MOVE && startY >= 0 && e.getY() - startY > touchSlop) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (canRefresh && headerState != REFRESHING) {
            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down away from the top leaves startY at -1, so no pull starts from the middle
                // of the list.
                startY = atTop() ? e.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A scroll that reaches the top mid-gesture starts measuring from there, so the
                // pull goes on without lifting the finger.
                if (startY < 0 && atTop()) {
                    startY = e.getY();
                }
                if (startY >= 0) {
                    // Half the finger's way opens the header. With header 80, a 100 px drag gives
                    // 50 and padding -30 (PULL_TO_REFRESH); a 200 px drag gives 100 and padding 20
                    // (RELEASE_TO_REFRESH).
                    int pulled = (int) ((e.getY() - startY) * RESISTANCE);
                    if (pulled > 0) {
                        headerState = pulled >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                        setHeaderPadding(pulled - headerHeight);
                        showHeaderState();
                        // setSelection(0) and returning true keep the list on its first row and
                        // stop it scrolling while the header grows.
                        setSelection(0);
                        return true;
                    }
                    // When the finger is dragged back above its start, the header folds away and
                    // the move goes on as a normal scroll; startY is kept, so dragging down again
                    // reopens it.
                    headerState = IDLE;
                    setHeaderPadding(-headerHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real lift refreshes; a cancel past the threshold just folds the header
                // back.
                boolean release = headerState == RELEASE_TO_REFRESH && e.getAction() == MotionEvent.ACTION_UP;
                startY = -1;
                if (release) {
                    startRefresh();
                    return true;
                }
                // A pull that didn't refresh is undone here, before the list handles the lift.
                if (headerState == PULL_TO_REFRESH || headerState == RELEASE_TO_REFRESH) {
                    onRefreshComplete();
                }
                break;
            default:
                break;
            }
        }
        return super.onTouchEvent(e);
    }

    private boolean atTop() {
        // Position 0 is the refresh header; an empty list counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void setHeaderPadding(int top) {
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
                headerView.getPaddingBottom());
    }

    private void showHeaderState() {
        headerProgress.setVisibility(headerState == REFRESHING ? View.VISIBLE : View.GONE);
        headerImage.setVisibility(headerState == REFRESHING ? View.GONE : View.VISIBLE);
        headerText.setText(headerState == REFRESHING ? R.string.pull_to_refresh_refreshing_label
                : headerState == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label
                : R.string.pull_to_refresh_pull_label);
    }

    private void showFooterState() {
        // Turning load-more off hides the footer.
        footerView.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
        footerProgress.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
        footerText.setText(loadingMore ? R.string.pull_to_refresh_footer_refreshing_label
                : R.string.pull_to_refresh_footer_pull_label);
    }

    /** With auto load-more, a scroll that stops with the footer in sight loads more. */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last visible position equal to getCount() - 1 means the last row is in sight when
        // the scroll stops; getCount() > 0 skips a list with no rows.
        if (scrollState == SCROLL_STATE_IDLE && autoLoadMore && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
