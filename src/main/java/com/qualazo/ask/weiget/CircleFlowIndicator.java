/*
 * Draws a row of dots for a linked ViewFlow, taking the dot count from its getViewCount and the
 * filled dot from its getCurrentScreen; the flow invalidates this view when either changes. The
 * dots are three radii apart and centred in the width, and nothing is drawn with no flow or a
 * count of zero.
 */
package com.qualazo.ask.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots under a ViewFlow: one per distinct banner (the flow's view count), the current one
 * filled, the others outlined.
 */
public class CircleFlowIndicator extends View {
    private static final int ACTIVE_COLOR = 0xFFE8587A;
    private static final int INACTIVE_COLOR = 0xFFCCCCCC;

    private ViewFlow viewFlow;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density-independent pixels, so on a density of 2 the radius is 6 px.
        radius = 3 * context.getResources().getDisplayMetrics().density;
        activePaint.setColor(ACTIVE_COLOR);
        activePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(INACTIVE_COLOR);
        inactivePaint.setStyle(Paint.Style.FILL);
    }

    public void setViewFlow(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
        invalidate();
    }

    /** The dot that is filled now (the flow's current banner), or -1 without a flow. */
    public int getActiveDot() {
        return viewFlow == null || viewFlow.getViewCount() <= 0 ? -1 : viewFlow.getCurrentScreen();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height it asks for four radii plus the vertical padding, e.g. 24 px
        // plus padding at density 2.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewFlow == null ? 0 : viewFlow.getViewCount();
        if (count <= 0) {
            return;
        }
        float gap = radius * 3;
        // Centres the row: with width 300, count 4 and gap 18, the first centre is (300 - 54) / 2
        // = 123 and the last is 177.
        float left = (getWidth() - (count - 1) * gap) / 2;
        float y = getHeight() / 2f;
        int active = getActiveDot();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, y, radius, i == active ? activePaint : inactivePaint);
        }
    }
}
