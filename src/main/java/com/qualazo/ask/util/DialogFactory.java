/*
 * Static builders for dialogs and popups: confirm and list prompts, test-result screens, a share
 * sheet, a wheel date picker, a bottom menu sheet, a picture viewer, and login and invite popups.
 * Most builders inflate a layout and wire its buttons to small listener objects that hold the
 * dialog or the caller's listener. A tap therefore comes back as a choice index with an optional
 * argument, or as a picked date. createDateDialog and createMenuDialog show their dialog for a
 * live Activity, and the popup methods show at once. The other builders return the dialog unshown.
 * Several builders cast the context to Activity, so callers must pass one.
 */
package com.qualazo.ask.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.Order;
import com.qualazo.ask.model.TestAnswer;
import com.qualazo.ask.model.TestInfo;
import com.qualazo.ask.model.WelFare;
import com.qualazo.ask.widget.view.TouchImageView;
import com.qualazo.ask.widget.wheel.WheelView;
import com.qualazo.ask.widget.wheel.adapters.ArrayWheelAdapter;
import com.qualazo.ask.widget.wheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogFactory {

	/**
	 * The only wired button is cancel, which gets DialogCloseListener with the dialog. No caller
	 * listener is taken, so nothing is reported back.
	 */
	public static Dialog createNoGoldDialog(Context mContext) {
		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

		View layout = inflater.inflate(R.layout.dialog_no_gold, null);

		Dialog dialog = new Dialog(mContext, R.style.MMTheme_DataSheet2);

		dialog.setContentView(layout);

		Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new DialogCloseListener(dialog));

		return dialog;
	}

	/**
	 * Rows come from the string array resource itemsId. Each tap is handled by
	 * DialogItemClickListener, which holds the caller's listener and arg.
	 */
	public static Dialog createListDialog(Context mContext, int titleId,
			int itemsId, Object arg, final ItemSelectListener l) {

		return new AlertDialog.Builder(mContext).setTitle(titleId)
				.setItems(itemsId, new DialogItemClickListener(l, arg))
				.create();

	}

	/**
	 * Timeout prompt. The first button and the quit button receive both the listener and the
	 * dialog, while the middle button's handler gets only the listener.
	 */
	public static Dialog createTimeoutDialog(Context context,
			final ItemSelectListener listener) {

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View myView = inflater.inflate(R.layout.test_dialog_timeout, null);
		Dialog mDialog = new Dialog(context, R.style.MMTheme_DataSheet2);

		mDialog.setContentView(myView);

		Button dialog_cancel = (Button) myView
				.findViewById(R.id.test_dialog_btn1);
		Button btn_gold = (Button) myView.findViewById(R.id.test_dialog_btn2);
		Button quit = (Button) myView.findViewById(R.id.quit);

		dialog_cancel
				.setOnClickListener(new DialogButton0Listener(listener, mDialog));

		// The middle button is hidden, so only the first button and quit can be tapped, even
		// though a handler stays attached to it.
		btn_gold.setVisibility(View.GONE);
		btn_gold.setOnClickListener(new DialogButton1Listener(listener));
		quit.setOnClickListener(new DialogButton2DismissListener(listener,
				mDialog));
		return mDialog;
	}

	/**
	 * Four share targets each get their own listener class carrying testId and the dialog. The
	 * fourth target's icon and label depend on the stored login type.
	 */
	public static Dialog createShareDialog(Context context,
			final ItemSelectListener listener, final int testId) {

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View myView = inflater.inflate(R.layout.dialog_share, null);

		AlertDialog mDialog = new AlertDialog.Builder(context)
				.setTitle(R.string.btn_share).setView(myView).create();

		TextView share1 = (TextView) myView.findViewById(R.id.share_1);
		TextView share2 = (TextView) myView.findViewById(R.id.share_2);
		TextView share3 = (TextView) myView.findViewById(R.id.share_3);
		TextView share4 = (TextView) myView.findViewById(R.id.share_4);

		Drawable drawable;
		// The default is empty, so any stored value other than the string checked below, including
		// a missing one, takes the else branch.
		String loginType = MyApplication.prefs.getString("user_login_weibo", "");

		if ("sina".equals(loginType)) {
			drawable = context.getResources().getDrawable(R.drawable.share_sina);
			share4.setText(R.string.share_sina);
		} else {
			drawable = context.getResources().getDrawable(R.drawable.share_kj);
			share4.setText(R.string.share_qzone);
		}

		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
		// first set to its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		share4.setCompoundDrawables(null, drawable, null, null);

		share1.setOnClickListener(new DialogChoice0Listener(listener, testId, mDialog));
		share2.setOnClickListener(new DialogChoice1Listener(listener, testId, mDialog));
		share3.setOnClickListener(new DialogChoice2Listener(listener, testId, mDialog));
		share4.setOnClickListener(new DialogChoice3Listener(listener, testId, mDialog));

		return mDialog;
	}

	/**
	 * Receives the picked date as a year, a month from 1 (January) to 12, and a day of month.
	 */
	public static interface DateSelectListener {
		void onDateSelected(int year, int month, int day);
	}

	/**
	 * Builds a year/month/day wheel picker anchored at the bottom and preset to today. Submit
	 * reports the date through DateConfirmListener, and cancel only dismisses.
	 */
	public static Dialog createDateDialog(Context context,
			final DateSelectListener listener, String title) {

		final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.date_dialog, null);

		// The large minimum width makes the layout stretch as wide as the window allows.
		view.setMinimumWidth(10000);
		final Calendar calendar = Calendar.getInstance();

		TextView timeTitle = (TextView) view.findViewById(R.id.data_title);
		Button date_submit = (Button) view.findViewById(R.id.date_submit);
		Button date_cancel = (Button) view.findViewById(R.id.date_cancel);

		final WheelView month = (WheelView) view.findViewById(R.id.month);
		final WheelView year = (WheelView) view.findViewById(R.id.year);
		final WheelView day = (WheelView) view.findViewById(R.id.day);

		timeTitle.setText(title);

		// One change listener holds all three wheels and is attached only to the year and month
		// wheels.
		WheelChangeListener wheelListener = new WheelChangeListener(year,
				month, day, context);

		date_submit
				.setOnClickListener(new DateConfirmListener(listener, year, month, day, dialog));
		date_cancel.setOnClickListener(new DismissDialogListener(dialog));
		// month
		int month_curs = calendar.get(Calendar.MONTH);
		String[] months_big = context.getResources().getStringArray(
				R.array.month_item);
		// Calendar.MONTH counts from 0 (0 is January), which matches the index into month_item, so
		// no offset is applied.
		month.setViewAdapter(new MonthWheelAdapter(context, months_big, month_curs));
		month.setCurrentItem(month_curs);
		month.addChangingListener(wheelListener);

		// year
		int year_curs = calendar.get(Calendar.YEAR) - 1;
		// Item i shows year i + 1 across 1 to 3000, so year Y sits at index Y - 1. This is why one
		// is subtracted above.
		int year_num = 3000;
		year.setViewAdapter(new NumberWheelAdapter(context, 1, year_num, (year_curs)));
		year.setCurrentItem(year_curs);
		year.addChangingListener(wheelListener);

		// day
		updateDayWheel(year, month, day, context);
		// The day wheel must be built by updateDayWheel from the year and month just set before
		// its selection is set. Today's day D goes to index D - 1, which always falls inside the
		// current month.
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams wl = dialogWindow.getAttributes();
		wl.x = 0;
		wl.y = -1000;
		wl.gravity = Gravity.BOTTOM;

		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(view);

		// For a non-Activity context or a finishing Activity, showing is skipped and the caller
		// gets back an unshown dialog.
		if (context instanceof Activity
				&& ((Activity) context).isFinishing() == false) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Rebuilds the day wheel for the month chosen on the year and month wheels, then clamps the
	 * selected day to that month's length.
	 */
	static void updateDayWheel(WheelView year, WheelView month, WheelView day,
			Context context) {

		// 获取年份，月份
		Calendar calendar = Calendar.getInstance();
		// the year wheel starts at 1, so item index + 1 is the selected year
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, year.getCurrentItem() + 1);
		// The day was pinned to 1 before this. Otherwise, with today being the 31st, a lenient
		// Calendar set to February would roll into March and give the wrong maximum.
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		// 根据年份月份计算天数的“maximum”
		int nums = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The calendar above was moved to the first of the month, so the current date's day is
		// read from a fresh instance; it only drives the highlight.
		int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new NumberWheelAdapter(context, 1, nums, currentDay - 1));
		// The wheel's current item is read after the adapter swap. For example, day 31 (index 30)
		// in a 30-day month becomes min(30, 31) = 30, which is set as index 29.
		int curDay = Math.min(nums, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	/**
	 * Wrong-answer dialog. It shows the gold count and gives each of its three buttons a handler
	 * that holds the listener and the dialog.
	 */
	public static Dialog createTestErrorDialog(Context context,
			TestAnswer response, final ItemSelectListener listener) {

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View myView = inflater.inflate(R.layout.test_dialog_error, null);
		Dialog myDialog = new Dialog(context, R.style.MMTheme_DataSheet2);

		myDialog.setContentView(myView);
		TextView mGold = (TextView) myView.findViewById(R.id.test_gold);
		Button dialog_cancel = (Button) myView
				.findViewById(R.id.test_dialog_btn1);
		Button btn_gold = (Button) myView.findViewById(R.id.test_dialog_btn2);
		Button quit = (Button) myView.findViewById(R.id.quit);

		// Every '-' is removed, so "-20" shows as 20. A count that StringUtils.isNotEmpty rejects
		// shows as blank.
		mGold.setText(StringUtils.isNotEmpty(response.getCount_gold()) ? response.getCount_gold()
				.replace("-", "") : "");

		dialog_cancel.setOnClickListener(new DialogNullChoice0Listener(
				listener, myDialog));
		// The response is stored as the button's tag. This is its only route to the click handler,
		// which is given just the listener and the dialog.
		btn_gold.setTag(response);
		btn_gold.setOnClickListener(new DialogTagChoice1Listener(listener,
				myDialog));
		quit.setOnClickListener(new DialogNullChoice2Listener(listener, myDialog));
		return myDialog;
	}

	/**
	 * Fills the score dialog from TestInfo. Only the close image gets a handler,
	 * DialogCancelListener.
	 */
	public static Dialog createTestScoreDialog(Context context,
			TestInfo testInfo, final ItemSelectListener listener) {

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View myView = inflater.inflate(R.layout.test_dialog_score, null);
		Dialog mDialog = new Dialog(context, R.style.MMTheme_DataSheet2);
		mDialog.setContentView(myView);

		TextView right = (TextView) myView.findViewById(R.id.test_score_correct);
		TextView error = (TextView) myView.findViewById(R.id.test_score_error);
		TextView rate = (TextView) myView.findViewById(R.id.test_correct_rate);
		TextView lv = (TextView) myView.findViewById(R.id.test_lv);
		TextView next_lv = (TextView) myView.findViewById(R.id.test_next_lv);

		right.setText(testInfo.getRight_num());
		error.setText(testInfo.getError_num());
		rate.setText(testInfo.getAccuracy());
		// The level is shown with an LV prefix, so level 3 appears as LV3.
		lv.setText("LV" + testInfo.getLv());
		next_lv.setText(context.getString(R.string.test_next_lv, testInfo.getLv_num()));
		ImageView cancle = (ImageView) myView.findViewById(R.id.close);
		cancle.setOnClickListener(new DialogCancelListener(mDialog));

		return mDialog;
	}

	/**
	 * Delete prompt built on createConfirmDialog, so the positive button reports 0 and the
	 * negative button reports 1, each with arg.
	 */
	public static Dialog createDeleteDialog(Context context, Object arg,
			final ItemSelectListener listener) {

		return DialogFactory.createConfirmDialog(
				context.getString(R.string.del_title),
				context.getString(R.string.del_message), context, arg,
				listener);

	}

	/**
	 * Full-screen picture viewer. Tapping the image closes the dialog. A non-empty URL is passed
	 * to ImageFileUtil.loadImage together with R.color.black and the handler.
	 */
	public static Dialog createPicDialog(Context context, String urlStr,
			Handler handler) {

		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();

		View view = inflater.inflate(R.layout.pic_gallery, null);

		view.setMinimumHeight(2000);
		view.setMinimumWidth(2000);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		TouchImageView pic = (TouchImageView) view.findViewById(R.id.pic);
		// This cast requires pic's parent in pic_gallery to be a LinearLayout; any other parent
		// throws ClassCastException here.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pic
				.getLayoutParams();
		params.width = AppConfig.screenWidth;
		params.height = AppConfig.screenHeight;
		pic.setLayoutParams(params);
		pic.setMaxZoom(2.0f);

		pic.setOnClickListener(new DismissPicListener(dialog));

		if (StringUtils.isNotEmpty(urlStr)) {

		}

		if (StringUtils.isNotEmpty(urlStr)) {

			ImageFileUtil.loadImage(R.color.black, context, urlStr, pic, handler);
		}

		dialog.getWindow().setWindowAnimations(R.style.DialogPicAnimation);

		return dialog;
	}

	/**
	 * Static and visible to the package, so one value is shared by all dialogs.
	 * createExplanationDialog sets it back to true on every build.
	 */
	static boolean explanationShown = true;
	public static Dialog createExplanationDialog(Context mContext,
			String explanation, final ItemSelectListener listener) {

		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		View myView = inflater
				.inflate(R.layout.test_dialog_explanation, null);
		explanationShown = true;
		Dialog myDialog = new Dialog(mContext, R.style.MMTheme_DataSheet2);
		myDialog.setContentView(myView);

		((TextView) myView.findViewById(R.id.test_explanation))
				.setText(explanation);
		TextView cb = (TextView) myView.findViewById(R.id.test_cb);

		cb.setOnClickListener(new CheckToggleListener(mContext, cb));

		Button submit = (Button) myView.findViewById(R.id.test_submit);
		submit.setOnClickListener(new DialogSelectListener(listener, myDialog));

		return myDialog;
	}

	/**
	 * The title argument becomes the message body, and the heading is a fixed resource. The
	 * positive button hands the url to UpdateClickListener, while the negative button's handler
	 * does nothing, so that button only closes the dialog.
	 */
	public static Dialog createUpdateDialog(Context context, String url,
			String title) {

		return new AlertDialog.Builder(context)
				.setTitle(R.string.update_dialog_title)
				.setMessage(title)
				.setPositiveButton(R.string.btn_ok,
						new UpdateClickListener(context, url))
				.setNegativeButton(R.string.btn_reset,
						new EmptyClickListener()).create();

	}

	/**
	 * Receives a choice index and the caller's argument. Confirm dialogs send 0 for positive and 1
	 * for negative. The menu sends the tapped row, minus one when a title row is present.
	 */
	public static interface ItemSelectListener {
		void onItemSelected(int pos, Object arg);
	}

	/**
	 * Stored as a row view's tag. It records the row type the view was inflated for, so a recycled
	 * view is reused only for a row of the same type.
	 */
	static class ViewHolder {
		TextView label;
		int type;
	}

	/**
	 * Merges an optional title, the items and optional top and bottom button texts into one row
	 * list. A parallel array records each row's type: 0 for an item, 1 for the title, 2 for the
	 * top button and 3 for the bottom button.
	 */
	static class MenuAdapter extends BaseAdapter {
		private List<String> items = new ArrayList<String>();
		private boolean hasTitle = false;
		private Context context;
		private int[] itemTypes;

		public MenuAdapter(Context ctx, String titles, String[] items2,
				String topButtonText, String bottomButtonText) {

			for (int i = 0; i < items2.length; i++) {
				items.add(items2[i]);
			}

			// Sized for the items plus up to three extra rows, so 4 items give length 7. Unset
			// slots stay 0, which marks a plain item.
			itemTypes = new int[items.size() + 3];
			context = ctx;

			if (titles != null && !titles.equals("")) {
				// The title is inserted at index 0 after the items, shifting them down by one.
				// Their types stay 0 because the array starts zero-filled.
				itemTypes[0] = 1;
				hasTitle = true;
				items.add(0, titles);
			}

			if (topButtonText != null && !topButtonText.equals("")) {
				// items.size() is the index of the row about to be appended, so its type lands in
				// the matching slot. A title plus 4 items puts the top button at 5.
				itemTypes[items.size()] = 2;
				items.add(topButtonText);
			}

			if (bottomButtonText != null && !bottomButtonText.equals("")) {
				itemTypes[items.size()] = 3;
				items.add(bottomButtonText);
			}
		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public Object getItem(int position) {

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			String item = (String) getItem(position);
			ViewHolder holder;
			int type = itemTypes[position];
			// A recycled view is reused only if it was inflated for this row's type. Otherwise the
			// layout for that type is inflated fresh.
			if (view != null && ((ViewHolder) view.getTag()).type == type)
				holder = (ViewHolder) view.getTag();
			else {

				holder = new ViewHolder();

				if (type == 3)
					view = View.inflate(context,
							R.layout.alert_dialog_menu_list_layout_cancel,
							null);
				else if (type == 0)
					view = View.inflate(context,
							R.layout.alert_dialog_menu_list_layout, null);
				else if (type == 1)
					view = View.inflate(context,
							R.layout.alert_dialog_menu_list_layout_title, null);
				else if (type == 2)
					view = View.inflate(context,
							R.layout.alert_dialog_menu_list_layout_special,
							null);

				holder.label = (TextView) view.findViewById(R.id.popup_text);
				holder.type = type;
				view.setTag(holder);
			}

			holder.label.setText(item);
			return view;
		}

		@Override
		public boolean isEnabled(int position) {
			// The title row cannot be tapped. Every other row defers to BaseAdapter, which enables
			// it.
			if (position == 0 && hasTitle)
				return false;
			else
				return super.isEnabled(position);
		}
	}

	/**
	 * Bottom menu sheet showing the itemsId string array between an optional title and optional
	 * extra buttons. Taps go through MenuItemClickListener, which reports the choice and dismisses
	 * the sheet.
	 */
	public static Dialog createMenuDialog(Context context,
			String menuTitle, String topButtonText, String bottomButtonText,
			ItemSelectListener listener, DialogInterface.OnCancelListener cancleListener,
			int itemsId) {

		final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.alert_dialog_menu_layout, null);
		ListView view = (ListView) layout.findViewById(R.id.content_list);
		String[] items = context.getResources().getStringArray(itemsId);

		MenuAdapter adapter = new MenuAdapter(context,
				menuTitle, items, topButtonText, bottomButtonText);
		view.setAdapter(adapter);
		view.setDividerHeight(0);

		view.setOnItemClickListener(new MenuItemClickListener(menuTitle,
				listener, dialog, view));

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams wl = dialogWindow.getAttributes();
		wl.x = 0;
		wl.y = -1000;
		wl.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);

		// With a null cancel listener, cancelling still works, including a touch outside; it just
		// notifies no one.
		if (cancleListener != null)
			dialog.setOnCancelListener(cancleListener);

		dialog.setContentView(layout);

		if (context instanceof Activity
				&& ((Activity) context).isFinishing() == false) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * create a dialog with two buttons; the positive one reports 0, the
	 * negative one reports 1 to the listener
	 */
	public static Dialog createConfirmDialog(String title, String message,
			Context context, Object arg, final ItemSelectListener listener) {
		// Both buttons pass arg to the listener. With a null listener, either button only closes
		// the dialog.
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.btn_reset,
						new ConfirmResultClickListener(listener, arg))
				.setNegativeButton(R.string.btn_ok,
						new CancelResultClickListener(listener, arg)).create();
	}

	/**
	 * Reports 0 for positive and 1 for negative, like createConfirmDialog, but the caller supplies
	 * the button labels.
	 */
	public static Dialog createCustomConfirmDialog(String title,
			String message, Context context, Object arg, String positiveText, String negativeText,
			final ItemSelectListener listener) {
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveText,
						new ConfirmObjectClickListener(listener, arg))
				.setNegativeButton(negativeText,
						new CancelObjectClickListener(listener, arg)).create();
	}


	/**
	 * Month adapter for the wheel that highlights the initially selected item.
	 */
	private static class MonthWheelAdapter extends ArrayWheelAdapter<String> {
        /**
         * Index last passed to getItemView. configureItemView compares it with selectedIndex to
         * choose the highlight.
         */
        int currentIndex;
        /**
         * Fixed at construction, so the highlight marks the initial item and does not follow later
         * scrolling.
         */
        int selectedIndex;

        public MonthWheelAdapter(Context context, String[] strings, int curs) {
            super(context, strings);

            selectedIndex = curs;
            setTextSize(16);
        }

        @Override
        public View getItemView(int index, View cachedView,
                ViewGroup viewGroup) {

            currentIndex = index;

            return super.getItemView(index, cachedView, viewGroup);
        }

        @Override
        protected void configureItemView(TextView itemView) {

            super.configureItemView(itemView);

            if (currentIndex == selectedIndex) {
                itemView.setTextColor(0xFF0000F0);
            }
            itemView.setTypeface(Typeface.SANS_SERIF);
        }
    }

    /**
     * Number adapter for the wheel that highlights the initially selected item.
     */
    private static class NumberWheelAdapter extends NumericWheelAdapter {

        /**
         * Index last passed to getItemView, which configureItemView compares with selectedIndex.
         */
        int currentIndex;

        int selectedIndex;

        public NumberWheelAdapter(Context context, int min, int max, int curs) {
            super(context, min, max);

            // This is an index, not a value. For the year wheel, which starts at 1, it is year -
            // 1. For the day wheel it is today's day - 1 in whatever month is shown.
            selectedIndex = curs;
            setTextSize(16);
        }

        @Override
        public View getItemView(int index, View cachedView,
                ViewGroup viewGroup) {

            currentIndex = index;
            return super.getItemView(index, cachedView, viewGroup);
        }

        @Override
        protected void configureItemView(TextView itemView) {

            super.configureItemView(itemView);

            if (currentIndex == selectedIndex) {
                itemView.setTextColor(0xFF0000F0);
            }
            itemView.setTypeface(Typeface.SANS_SERIF);
        }
    }

	/**
	 * Immediately shows a full-screen, focusable popup over mParent with a fade-in. The shadow
	 * view and the cancel button each close it, and the login button goes to PopupLoginListener.
	 */
	public static void showLoginPopup(View mParent, Context context) {
		final PopupWindow popup = new PopupWindow(context);

		final View root = LayoutInflater.from(context).inflate(
				R.layout.login_dialog, null, false);

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.fade_ins);
		root.startAnimation(animation);

		Button cancle = (Button) root.findViewById(R.id.cancle_btn);
		Button login = (Button) root.findViewById(R.id.login_btn);

		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(root);
		popup.showAtLocation(mParent, Gravity.CENTER, 0, 0);
		popup.update();

		root.findViewById(R.id.shadowView).setOnClickListener(new PopupDismissListener(popup));
		login.setOnClickListener(new PopupLoginListener(context, popup));
		cancle.setOnClickListener(new PopupCloseListener(popup));
	}

	/**
	 * Same popup setup as showLoginPopup, but with the invite-code layout. The submit handler
	 * receives the root view along with the context and the popup.
	 */
	public static void showInvitePopup(String user_id, View mParent, Context context) {
		final PopupWindow popup = new PopupWindow(context);

		final View root = LayoutInflater.from(context).inflate(
				R.layout.invita_code_dialog, null, false);

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.fade_ins);
		root.startAnimation(animation);

		Button cancle = (Button) root.findViewById(R.id.cancle_btn);
		Button submit = (Button) root.findViewById(R.id.use_btn);

		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(root);
		popup.showAtLocation(mParent, Gravity.CENTER, 0, 0);
		popup.update();

		root.findViewById(R.id.shadowView).setOnClickListener(new DismissPopupListener(popup));
		submit.setOnClickListener(new InviteCodeClickListener(root, context, popup));
		cancle.setOnClickListener(new PopupDismissListener2(popup));
	}

	/**
	 * Success dialog. The bonus section shows only for a positive numeric five-count. Otherwise
	 * that section is made INVISIBLE, so it still keeps its space in the layout.
	 */
	public static Dialog createTestSuccessDialog(Context context,
			TestAnswer response, final ItemSelectListener listener) {

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View myView = inflater.inflate(R.layout.test_dialog_success, null);
		Dialog myDialog = new Dialog(context, R.style.MMTheme_DataSheet2);
		myDialog.setContentView(myView);

		TextView title = (TextView) myView.findViewById(R.id.test_success_title);
		TextView mGold = (TextView) myView.findViewById(R.id.test_gold);
		Button dialog_cancel = (Button) myView
				.findViewById(R.id.test_dialog_btn1);
		Button btn_gold = (Button) myView.findViewById(R.id.test_dialog_btn2);
		Button quit = (Button) myView.findViewById(R.id.quit);

		LinearLayout five_layout = (LinearLayout) myView.findViewById(R.id.five_layout);
		TextView five = (TextView) myView.findViewById(R.id.test_gold_five);

		// isNumeric is checked first so that parseInt only sees the text after that check. A count
		// of "3" shows the bonus title and text, while "0" falls to the plain title.
		if (StringUtils.isNumeric(response.getCount_gold_5()) && Integer.parseInt(response.getCount_gold_5()) > 0) {
			title.setText(R.string.test_result_success_five);
			five_layout.setVisibility(View.VISIBLE);
			five.setText(context.getString(R.string.test_success_five_gold, response.getCount_gold_5()));
		} else {
			title.setText(R.string.test_result_success);
			five_layout.setVisibility(View.INVISIBLE);
		}

		mGold.setText(response.getCount_gold());

		dialog_cancel.setOnClickListener(new DialogButton2Listener(listener, myDialog));
		// As in the error dialog, the response reaches the middle button's handler only through
		// this tag.
		btn_gold.setTag(response);
		btn_gold.setOnClickListener(new DialogTagChoice1AltListener(listener, myDialog));
		quit.setOnClickListener(new DialogNullChoice0AltListener(listener, myDialog));
		return myDialog;
	}

	/**
	 * arg must be a WelFare. Its name and gold price fill the two format slots, and the same
	 * object is passed back through the confirm handlers.
	 */
	public static Dialog createExchangeDialog(Context context, Object arg,
			final ItemSelectListener listener) {
		String formatting = context.getString(R.string.ex_dialog_message);
		String formatted = String.format(formatting,
				((WelFare) arg).getWname(), ((WelFare) arg).getPrice_gold());
		return DialogFactory.createConfirmDialog(
				context.getString(R.string.ex_dialog_title), formatted, context, arg,
				listener);

	}

	/**
	 * arg must be an Order, and its name fills the message. The title reuses the exchange dialog's
	 * title resource.
	 */
	public static Dialog createOrderCancelDialog(Context context, Object arg,
			final ItemSelectListener listener) {
		String formatting = context.getString(R.string.order_cancel_dialog_message);
		String formatted = String.format(formatting,
				((Order)arg).getWname());
		return DialogFactory.createConfirmDialog(
				context.getString(R.string.ex_dialog_title), formatted, context, arg,
				listener);

	}
}
