/*
 * Shows a floating copy, delete and report menu next to an anchor view. showPopup inflates
 * R.layout.pop_share and wires its three items to click listeners that report indices 0, 1 and 2
 * to one callback. It then measures the layout and positions the menu. Horizontally, left padding
 * centers the menu on the anchor and keeps it on screen. Vertically, the menu goes above the
 * anchor, below it, or in the middle of the screen. Only the latest PopupWindow is kept in a
 * field; dismiss closes it if it is showing, and the listeners call dismiss too.
 */
package com.qualazo.ask.util;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;

public class SharePopup {
    private Activity activity;
    /**
     * Null until the first showPopup; each call replaces it with a new window.
     */
    private PopupWindow popup;

    public SharePopup(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        if(popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void showPopup(View anchor, int offsetY, final DialogFactory.ItemSelectListener callback) {
        // Closes any window from an earlier call, so each instance has at most one menu open.
        dismiss();

        int width = AppConfig.screenWidth;

        int[] l = new int[2];

        // Window coordinates are used because the popup is later placed relative to the window's
        // top-left corner.
        anchor.getLocationInWindow(l);

        Rect anchorRect = new Rect(l[0], l[1], l[0] + anchor.getWidth(), l[1] + anchor.getHeight());

        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.pop_share, null);
        ImageView arrow = (ImageView) layout.findViewById(R.id.arrow);
        LinearLayout bodyLayout = (LinearLayout) layout.findViewById(R.id.body_layout);
        FrameLayout.LayoutParams bodyLayoutParams = (FrameLayout.LayoutParams) bodyLayout.getLayoutParams();
        ImageView arrowLeft = (ImageView) layout.findViewById(R.id.pop_left);
        LinearLayout.LayoutParams arrowLeftParams = (LinearLayout.LayoutParams) arrowLeft.getLayoutParams();
        ImageView arrowRight = (ImageView) layout.findViewById(R.id.pop_right);
        LinearLayout textLayout = (LinearLayout) layout.findViewById(R.id.text_layout);
        FrameLayout.LayoutParams textLayoutParams = (FrameLayout.LayoutParams) textLayout.getLayoutParams();

        TextView copy = (TextView) layout.findViewById(R.id.pop_copy);
        TextView del = (TextView) layout.findViewById(R.id.pop_del);
        TextView report = (TextView) layout.findViewById(R.id.pop_report);
        layout.setOnTouchListener(new PopupTouchListener(this));

        copy.setOnClickListener(new CopyClickListener(this, callback));
        del.setOnClickListener(new DeleteClickListener(this, callback));
        report.setOnClickListener(new ReportClickListener(this, callback));

        // Unspecified specs measure each view at its natural size before it is attached, so those
        // sizes can drive the offsets below.
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        arrow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Centers the text block on the anchor and shifts it by half the arrow width. Example:
        // anchor left 100, width 200, text width 300 and arrow width 20 give 100 + (200 - 300) / 2
        // + 10 = 60.
        int xOffset = anchorRect.left + (anchor.getWidth() - textLayout.getMeasuredWidth()) / 2 + arrow.getMeasuredWidth() / 2;
        // Clamps so the text block ends at the screen's right edge, with 5 pixels as the left
        // minimum. With screen width 720 and text width 300, an xOffset of 560 becomes 420.
        if (width - textLayout.getMeasuredWidth() < xOffset) {
            xOffset = width - textLayout.getMeasuredWidth();
        } else if (xOffset < 5) {
            xOffset = 5;
        }

        textLayoutParams.height = layout.getMeasuredHeight();
        textLayout.setLayoutParams(textLayoutParams);
        // The window is shown at x 0, so the horizontal position is applied as left padding rather
        // than as a window offset.
        textLayout.setPadding(xOffset, textLayout.getPaddingTop(), textLayout.getPaddingRight(), textLayout.getPaddingBottom());
        bodyLayoutParams.width = textLayout.getMeasuredWidth() + xOffset - textLayout.getPaddingRight();
        bodyLayout.setLayoutParams(bodyLayoutParams);
        bodyLayout.setPadding(xOffset - textLayout.getPaddingRight(), bodyLayout.getPaddingTop(), bodyLayout.getPaddingRight(), bodyLayout.getPaddingBottom());
        // Stretches the left arrow segment so the arrow lines up with the anchor's center; in the
        // example above, center 200 minus 60 leaves 140.
        arrowLeftParams.width = anchorRect.centerX() - xOffset;

        // The top edge the menu would need to sit directly above the anchor.
        int yOffset = anchorRect.top - layout.getMeasuredHeight();
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable, together with setOutsideTouchable, lets touches outside
        // the window dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        // There is room above the anchor beyond the caller's offsetY margin, so the menu sits
        // above it at yOffset. Example: anchor top 300, layout height 120 and offsetY 100 give
        // 180, which is greater than 100.
        if (yOffset > offsetY) {
            arrowLeft.setBackgroundResource(R.drawable.pop_up_left);
            arrowRight.setBackgroundResource(R.drawable.pop_up_right);
            arrow.setBackgroundResource(R.drawable.pop_up_center);
            bodyLayout.setGravity(Gravity.TOP);
            textLayout.setGravity(Gravity.TOP);
            popup.setAnimationStyle(R.style.PopupAnimationDown);
        } else if (anchorRect.top + anchor.getHeight() + offsetY + layout.getMeasuredHeight() > AppConfig.screenHeight) {
            yOffset = (AppConfig.screenHeight - layout.getMeasuredHeight()) / 2;
            arrowLeft.setBackgroundResource(R.drawable.pop_up_left);
            arrowRight.setBackgroundResource(R.drawable.pop_up_right);
            arrow.setBackgroundResource(R.drawable.pop_up_center);
            bodyLayout.setGravity(Gravity.TOP);
            textLayout.setGravity(Gravity.TOP);
            popup.setAnimationStyle(R.style.PopupAnimationDown);
        } else {
            // Moves the top to the anchor's bottom edge. Example: anchor top 150, height 80 and
            // layout height 120 give 30 + 80 + 120 = 230.
            yOffset += anchor.getHeight() + layout.getMeasuredHeight();
            arrowLeft.setBackgroundResource(R.drawable.pop_down_left);
            arrowRight.setBackgroundResource(R.drawable.pop_down_right);
            arrow.setBackgroundResource(R.drawable.pop_down_center);
            bodyLayout.setGravity(Gravity.BOTTOM);
            textLayout.setGravity(Gravity.BOTTOM);
            popup.setAnimationStyle(R.style.PopupAnimationUp);
        }
        popup.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, 0, yOffset);
    }
}
