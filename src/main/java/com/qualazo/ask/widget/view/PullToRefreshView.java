/*
 * Shows a header or footer around a scrolling child by moving one top margin. The header's
 * negative top margin hides it above the edge, and because the layout stacks header, content and
 * footer vertically, raising or lowering that margin drags all three. onInterceptTouchEvent
 * watches each move and takes the gesture only when the content sits at the matching end.
 * onTouchEvent then shifts the margin, sets headerState or footerState from how far it has gone,
 * and on lift either starts a refresh or slides back. The gesture code, the public refresh calls
 * and the label methods share the states and stopped flags, so at most one refresh runs at a time.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualazo.ask.R;

/**
 * A vertical LinearLayout around one list (or scroll view) with a header above it and a footer
 * below it. Pulling the list down past the header's height and letting go refreshes
 * (OnHeaderRefreshListener); pulling it up past the footer at the end of the list loads more
 * (OnFooterRefreshListener). The screen ends either with onHeaderRefreshComplete /
 * onFooterRefreshComplete. headerRefreshing() and footerRefreshing() start the same refreshes
 * without a gesture. A header or footer can be stopped (setHearderStop / setFootStop): it then
 * no longer pulls.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Called once per header refresh, after headerState is already REFRESHING; the screen answers
     * with onHeaderRefreshComplete.
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    /**
     * Called once per footer refresh, after footerState is already REFRESHING; the screen answers
     * with onFooterRefreshComplete.
     */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * Stage of the header and, separately, of the footer: a pull moves between PULL_TO_REFRESH and
     * RELEASE_TO_REFRESH, a lift past the threshold goes to REFRESHING, and the complete calls
     * return to IDLE.
     */
    private static final int IDLE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    /**
     * Which edge the current gesture drags; it is set only when onInterceptTouchEvent takes a
     * move, and cleared on each down and on lift or cancel.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    /** Share of the finger's way that moves the list (the pull feels heavy). */
    private static final float RESISTANCE = 0.5f;

    private View headerView;
    private View footerView;
    private ImageView headerImage;
    private ProgressBar headerProgress;
    private TextView headerText;
    private TextView headerUpdatedAt;
    private ImageView footerImage;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * The scrolling child between header and footer; it stays null unless the layout holds more
     * than those two, and both edge checks then answer true.
     */
    private View contentView;

    /**
     * Natural heights, measured once, from which every margin threshold is built: with header 60
     * and footer 50 the resting margin is -60, and the footer is fully out at -110.
     */
    private int headerHeight;
    private int footerHeight;
    private int headerState = IDLE;
    private int footerState = IDLE;
    private int pullDirection = PULL_NONE;
    /**
     * Raw screen y of the last handled event; each move is measured from it.
     */
    private float lastY;
    private final int touchSlop;

    /**
     * While a flag is set that edge can't be pulled or refreshed, and its label shows the matching
     * stop text instead of the arrow.
     */
    private boolean headerStopped;
    private boolean footerStopped;
    private String headerStopText = "";
    private String footerStopText = "";

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
        // Added in the constructor so the header is child 0 before the inflater adds the XML
        // children after it.
        addHeader();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
        addHeader();
    }

    private void addHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
        headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerUpdatedAt = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        // Measured before any layout pass, so the hidden offset is known at once.
        headerHeight = measuredHeight(headerView);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        // A margin of minus the header's height parks it just above the top edge, out of sight.
        params.topMargin = -headerHeight;
        addView(headerView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so the footer goes in last; a view built in code
        // and never inflated gets no footer or content, and footerText then stays null.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
        footerImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerHeight = measuredHeight(footerView);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        // the content is the child between the header and the footer
        if (getChildCount() > 2) {
            contentView = getChildAt(1);
        }
        // Labels are set only now that both header and footer exist.
        showHeaderState();
        showFooterState();
    }

    private static int measuredHeight(View view) {
        // UNSPECIFIED lets the view report the height its own layout asks for, with no limit from
        // a parent.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredHeight();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /**
     * With stop the header no longer pulls; a non-empty text is then what it says.
     */
    public void setHearderStop(boolean stop, String text) {
        headerStopped = stop;
        headerStopText = text == null ? "" : text;
        showHeaderState();
    }

    /**
     * With stop the footer no longer pulls (no more to load); a non-empty text is then what it
     * says.
     */
    public void setFootStop(boolean stop, String text) {
        footerStopped = stop;
        footerStopText = text == null ? "" : text;
        showFooterState();
    }

    /**
     * Shows when the list was last brought up to date, under the header's label (null hides it).
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null && lastUpdated.length() > 0) {
            // The resource is a format string that takes the given text as its argument; an empty
            // text hides the line as null does.
            headerUpdatedAt.setText(getContext().getString(R.string.pull_to_refresh_update_at, lastUpdated));
            headerUpdatedAt.setVisibility(View.VISIBLE);
        } else {
            headerUpdatedAt.setVisibility(View.GONE);
        }
    }

    public boolean isHeaderRefreshing() {
        return headerState == REFRESHING;
    }

    public boolean isFooterRefreshing() {
        return footerState == REFRESHING;
    }

    /**
     * Starts a header refresh as a full pull would: the header shows its progress and the
     * listener is told. Nothing happens while the header is stopped or a refresh is running.
     */
    public void headerRefreshing() {
        if (headerStopped || headerState == REFRESHING || footerState == REFRESHING) {
            return;
        }
        // State is set before the listener runs, so isHeaderRefreshing is true inside the
        // callback, and a listener that finishes at once can call onHeaderRefreshComplete from
        // there.
        headerState = REFRESHING;
        // Margin 0 holds the header fully in view for the whole refresh.
        setHeaderTopMargin(0);
        showHeaderState();
        if (headerListener != null) {
            headerListener.onHeaderRefresh(this);
        }
    }

    /**
     * Starts loading more as a full pull up would: the footer shows its progress and the
     * listener is told. Nothing happens while the footer is stopped or a refresh is running.
     */
    public void footerRefreshing() {
        if (footerStopped || footerState == REFRESHING || headerState == REFRESHING) {
            return;
        }
        footerState = REFRESHING;
        // Lifting the header by its own height plus the footer's shifts the content up until the
        // footer is fully shown, e.g. 60 + 50 gives a margin of -110.
        setHeaderTopMargin(-headerHeight - footerHeight);
        showFooterState();
        if (footerListener != null) {
            footerListener.onFooterRefresh(this);
        }
    }

    /**
     * Back to rest: the header slides above the edge again and its arrow and pull text return; a
     * short pull down that is released also ends here.
     */
    public void onHeaderRefreshComplete() {
        headerState = IDLE;
        setHeaderTopMargin(-headerHeight);
        showHeaderState();
    }

    /**
     * Ends the header refresh and shows the time given as the last update.
     */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    /**
     * Setting the margin back to -headerHeight also drops the footer below the bottom edge; a
     * short pull up that is released ends here too.
     */
    public void onFooterRefreshComplete() {
        footerState = IDLE;
        setHeaderTopMargin(-headerHeight);
        showFooterState();
    }

    // ---- gestures

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only a move decides: a down notes where the finger starts, and the method returns true
        // only once a move passes the slop toward an edge the content has reached.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                pullDirection = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                // During a refresh no gesture is taken, so the content scrolls as usual under the
                // shown header or footer.
                if (headerState == REFRESHING || footerState == REFRESHING) {
                    return false;
                }
                // A move down past the slop with the content at its top starts a pull down, e.g.
                // slop 8 and a move of 12 px.
                if (dy > touchSlop && !headerStopped && contentAtTop()) {
                    pullDirection = PULL_DOWN;
                    // Restarting the measure here keeps the slop distance out of the first margin
                    // step.
                    lastY = e.getRawY();
                    return true;
                }
                // A move up past the slop with the content at its end starts a pull up.
                if (dy < -touchSlop && !footerStopped && contentAtBottom()) {
                    pullDirection = PULL_UP;
                    lastY = e.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With no pull under way, the touch is handled as in any LinearLayout.
        if (pullDirection == PULL_NONE) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's step moves the margin: a 30 px move down adds 15, and the
                // fraction is cut off at each step.
                float dy = (e.getRawY() - lastY) * RESISTANCE;
                lastY = e.getRawY();
                int margin = headerTopMargin() + (int) dy;
                if (pullDirection == PULL_DOWN) {
                    // A pull down can't lift the header above its resting place; the state turns
                    // to RELEASE once the margin reaches 0, that is, once the whole header shows.
                    margin = Math.max(margin, -headerHeight);
                    setHeaderTopMargin(margin);
                    headerState = margin >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                    showHeaderState();
                } else {
                    // A pull up can't bring the margin back above its resting value; with header
                    // 60 and footer 50, RELEASE starts at -110.
                    margin = Math.min(margin, -headerHeight);
                    setHeaderTopMargin(margin);
                    footerState = margin <= -headerHeight - footerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                    showFooterState();
                }
                return true;
            // A cancel is handled like a lift, so a pull already past the threshold still
            // refreshes.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The direction is copied before it is cleared, so later events take the plain
                // path while this lift is still handled.
                int direction = pullDirection;
                pullDirection = PULL_NONE;
                if (direction == PULL_DOWN) {
                    if (headerState == RELEASE_TO_REFRESH) {
                        // headerRefreshing keeps the header at margin 0 and tells the listener;
                        // anything short of the threshold slides back.
                        headerRefreshing();
                    } else {
                        onHeaderRefreshComplete();
                    }
                } else {
                    if (footerState == RELEASE_TO_REFRESH) {
                        footerRefreshing();
                    } else {
                        onFooterRefreshComplete();
                    }
                }
                return true;
            default:
                // Other actions during a pull are consumed.
                return true;
        }
    }

    /**
     * The content counts as at its top when its first row starts at or below the top padding, when
     * a list has no rows, when a ScrollView has not scrolled, and always for any other kind of
     * child.
     */
    private boolean contentAtTop() {
        if (contentView instanceof AbsListView) {
            AbsListView list = (AbsListView) contentView;
            if (list.getChildCount() == 0) {
                return true;
            }
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        if (contentView instanceof ScrollView) {
            return contentView.getScrollY() <= 0;
        }
        return true;
    }

    private boolean contentAtBottom() {
        if (contentView instanceof AbsListView) {
            AbsListView list = (AbsListView) contentView;
            int count = list.getCount();
            if (list.getChildCount() == 0 || count == 0) {
                return true;
            }
            View last = list.getChildAt(list.getChildCount() - 1);
            // getCount covers every item the adapter reports; the last one must be visible and end
            // at or above the bottom padding.
            return list.getLastVisiblePosition() == count - 1
                    && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        if (contentView instanceof ScrollView) {
            ScrollView scroll = (ScrollView) contentView;
            View child = scroll.getChildAt(0);
            // For example, a child 1000 tall in a view 400 tall is at its end once scrollY reaches
            // 600; with no child it always counts as at its end.
            return child == null || scroll.getScrollY() + scroll.getHeight() >= child.getHeight();
        }
        return true;
    }

    private int headerTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    /**
     * setLayoutParams asks for a new layout, which moves the content and footer together with the
     * header.
     */
    private void setHeaderTopMargin(int margin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = margin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    // ---- labels

    private void showHeaderState() {
        if (headerText == null) {
            return;
        }
        // REFRESHING shows progress; otherwise a stopped header shows only its stop text, and a
        // live one shows the arrow, turned over once the pull passes the threshold.
        if (headerState == REFRESHING) {
            headerImage.setVisibility(View.GONE);
            headerProgress.setVisibility(View.VISIBLE);
            headerText.setText(R.string.pull_to_refresh_refreshing_label);
        } else {
            headerProgress.setVisibility(View.GONE);
            if (headerStopped) {
                headerImage.setVisibility(View.GONE);
                headerText.setText(headerStopText);
            } else {
                headerImage.setVisibility(View.VISIBLE);
                headerImage.setRotation(headerState == RELEASE_TO_REFRESH ? 180f : 0f);
                headerText.setText(headerState == RELEASE_TO_REFRESH
                        ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
            }
        }
    }

    private void showFooterState() {
        // footerText stays null until onFinishInflate builds the footer, so calls before that, or
        // on a view never inflated, change nothing.
        if (footerText == null) {
            return;
        }
        if (footerState == REFRESHING) {
            footerImage.setVisibility(View.GONE);
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
        } else {
            footerProgress.setVisibility(View.GONE);
            if (footerStopped) {
                footerImage.setVisibility(View.GONE);
                footerText.setText(footerStopText);
            } else {
                footerImage.setVisibility(View.VISIBLE);
                // The footer arrow turns the other way from the header's: 180 while pulling, 0
                // once releasing would load.
                footerImage.setRotation(footerState == RELEASE_TO_REFRESH ? 0f : 180f);
                footerText.setText(footerState == RELEASE_TO_REFRESH
                        ? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_pull_label);
            }
        }
    }
}
