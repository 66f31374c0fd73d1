/*
 * Adapts a list of Dialog items into chat bubbles, shown on the right when the item is marked as
 * from the current user and on the left otherwise. appendItems, addItemsAndClear and
 * removeSelected each rerun initImageLoader after changing the items; it walks the list in order
 * and sets the flag that decides which rows show a timestamp. Tapping a message's text opens the
 * SharePopup through DialogTouchListener. A delete choice there stores the pm id in selectedPmId,
 * and a later removeSelected call either drops that row or clears the selection.
 */
package com.qualazo.ask.activity.message.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.model.Dialog;
import com.qualazo.ask.util.DateUtils;
import com.qualazo.ask.util.SharePopup;

import java.util.List;

public class DialogListAdapter extends ItemListAdapter {

    /**
     * Popup opened by DialogTouchListener when a message's text is tapped; built once in the
     * constructor.
     */
    SharePopup popupHelper;

    /**
     * Position argument passed to showPopup; it is set to 0 and nothing in this class changes it.
     */
    int popupPosition = 0;

    /**
     * Pm id set by PopupItemListener when delete is chosen; removeSelected matches rows against
     * it, and resets it to empty when called with false.
     */
    String selectedPmId = "";



    public DialogListAdapter(Context context, ListView listView,
                              String imageDir, ImageTagFactory contentDisplayOptions,
                              ImageManager imageLoader) {
        super(context, listView, imageDir, contentDisplayOptions, imageLoader);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        popupHelper = new SharePopup((Activity) context);
        popupPosition = 0;
        attachList(listView);
    }



    public void attachList(ListView listView) {

    }

    /**
     * add items to currently item set
     */
    @SuppressWarnings("unchecked")
    @Override
    public void appendItems(List items) {
        super.appendItems(items);
        // Timestamp visibility depends on neighbouring items, so the flags are recomputed over the
        // whole list after appending.
        initImageLoader();
    }

    /**
     * remove the selected dialog, or clear the selection
     */
    public void removeSelected(boolean isRemoved) {
        if (isRemoved) {
            for (int i=0; i<items.size(); i++) {
                Dialog d = (Dialog) items.get(i);
                if (d.getPm_id().equals(selectedPmId)) {
                    // If the removed row is the one displaying its time (flag false), the next row
                    // is set to display its time instead; initImageLoader then recomputes every
                    // flag anyway.
                    if (!d.isShowDate() && i + 1 < items.size()) {
                        ((Dialog) items.get(i + 1)).setShowDate(false);
                    }
                    // Only the first matching row is removed, and the break stops the index loop
                    // from running on over the now shorter list.
                    items.remove(i);
                    initImageLoader();
                    notifyDataSetChanged();
                    break;
                }
            }
        } else {
            // The deletion did not happen, so the selection is dropped and the items are left
            // alone.
            selectedPmId =  "";
        }
    }

    /**
     * completely replace current item set
     */
    @SuppressWarnings("unchecked")
    @Override
    public void addItemsAndClear(List items) {
        super.addItemsAndClear(items);
        initImageLoader();
    }

    /**
     * prepare dates
     */
    public void initImageLoader() {

        // Creation time of the row that opened the current group; 0 means no group has started
        // yet.
        long createAt = 0;

        for( int i=0; i<items.size(); i++) {
            Dialog dialog = (Dialog) items.get(i);
            if (createAt == 0L) {
                // The first item only opens the first group and its own flag is left as it was.
                // Long.parseLong throws NumberFormatException on a non-numeric create_at, which
                // aborts the whole pass.
                createAt = Long.parseLong(dialog.getCreate_at());
            } else {
                // Groups are measured from the row that opened them, not from the previous row:
                // with messages at minutes 0, 3, 6, 9 and 12, the ones at 6 and 12 exceed 5
                // minutes, start new groups and display their time, while 3 and 9 hide theirs.
                double min = DateUtils.minutesBetween(createAt, Long.parseLong(dialog.getCreate_at()));
                if (min > 5.0) {
                    createAt = Long.parseLong(dialog.getCreate_at());
                    dialog.setShowDate(false);  //date show
                } else {
                    dialog.setShowDate(true); //date hide
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //self-defined empty item
        if (state == 3) {
            // The empty state row is drawn by ItemListAdapter instead of a chat layout.
            convertView = super.getView(position, convertView, parent);

        } else {
            if (convertView == null) {
                // A recycled row keeps the talk_list_item layout, so both sides are looked up
                // again and their visibility is reset below.
                convertView = inflater.inflate(R.layout.talk_list_item, null);
            }

            Dialog d = (Dialog) items.get(position);
            View left = convertView.findViewById(R.id.talk_item_left);
            View right = convertView.findViewById(R.id.talk_item_right);
            if ( "1".equals(d.getIs_me()) ) {    //message from me
                left.setVisibility(View.GONE);
            } else {    // the message from other person
                right.setVisibility(View.GONE);
                // After this branch, 'right' names whichever side is in use, so the lookups below
                // fill only the visible bubble.
                right = left;
            }

            // Needed because a recycled row may have had this side hidden for a message from the
            // other sender.
            right.setVisibility(View.VISIBLE);

            TextView date = (TextView) right.findViewById(R.id.talk_item_date);
            ImageView icon = (ImageView) right.findViewById(R.id.talk_item_icon);
            TextView message = (TextView) right.findViewById(R.id.talk_item_content);
            // A true flag hides the timestamp; a false flag shows it, formatted by
            // DateUtils.formatRelativeTime.
            if (d.isShowDate()) {
                date.setVisibility(View.GONE);
            } else {
                date.setVisibility(View.VISIBLE);
                date.setText(DateUtils.formatRelativeTime(Long.parseLong(d.getCreate_at())));
            }

            // Smiley codes in the message text are converted by the shared SmileyParser instance.
            message.setText(SmileyParser.getInstance(this.context).addSmileys(d.getMcontent()));

            // The avatar tap goes through the base adapter's user-click binding, using this
            // message's user id.
            this.bindUserClick(icon, d.getUser_id());

            this.loadImage(d.getAvatar(), icon);

            //pop up the options for this message
            message.setOnClickListener(new DialogTouchListener(this, message, d));


        }


        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

}
