/*
 * Renders Msg rows (avatar, name, relative time, content, optional quoted comment and star) and
 * routes a tap on each row's body by its object_type. Types 3000 and 7000 and any unmatched type
 * open a detail screen through ParentingClickListener, SpeciallyClickListener or
 * QuestionClickListener; 2000 binds the body through bindUserClick with the sender's id. Type 1000
 * goes through MessageItemClickListener, which sets selectedMsg and then calls initImageLoader.
 * That method shows a full-screen bottom popup whose question and reply buttons read selectedMsg,
 * so the selection must be set before the popup is shown.
 */
package com.qualazo.ask.activity.message.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.model.Msg;
import com.qualazo.ask.util.DateUtils;
import com.qualazo.ask.util.StringUtils;

public class MessageListAdapter extends ItemListAdapter {

    /**
     * Message whose options popup is open; it stays null until a type 1000 row is tapped, and
     * ViewQuestionListener and ReplyClickListener read it when their buttons are clicked.
     */
    Msg selectedMsg = null;

    public MessageListAdapter(Context context, ListView listView, String imageDir, ImageTagFactory contentDisplayOptions, ImageManager imageLoader) {
        super(context, listView, imageDir, contentDisplayOptions, imageLoader);
        attachList(listView);
    }

    public void attachList(ListView listView) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //self-defined empty item
        if (state == 3) {
            // The empty placeholder is inflated fresh each time, not recycled, and sized to the
            // list's current height so that it fills the list.
            convertView = inflater.inflate(R.layout.msg_empty_layout, null);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.FILL_PARENT);
            param.height = this.listView.getHeight();
            convertView.setLayoutParams(param);
        } else {
            if (convertView == null) {
                // Only a null convertView is inflated; for a recycled row, every view below is
                // reassigned, including listeners and visibility.
                convertView = inflater.inflate(R.layout.message_list_item, null);
            }

            ImageView icon = (ImageView) convertView.findViewById(R.id.msg_item_icon);
            TextView name  = (TextView)  convertView.findViewById(R.id.msg_item_name);
            TextView date  = (TextView)  convertView.findViewById(R.id.msg_item_date);
            TextView text  = (TextView)  convertView.findViewById(R.id.msg_item_content);
            TextView comment = (TextView) convertView.findViewById(R.id.msg_item_comment);
            ImageView star = (ImageView) convertView.findViewById(R.id.msg_item_star);

            final Msg msg = (Msg) items.get(position);

            View body = convertView.findViewById(R.id.item_body);

            // Each comparison starts from the literal, so a null object_type falls through to
            // QuestionClickListener instead of throwing.
            if ("3000".equals(msg.getObject_type())) {    //opens the parenting detail
                body.setOnClickListener(new ParentingClickListener(this, msg));
            } else if ( "2000".equals(msg.getObject_type()) ) {
                bindUserClick(body, msg.getUser_id()); //to show the other person's profile
            } else if ( "1000".equals(msg.getObject_type()) ) {    //shows the bottom options popup
                body.setOnClickListener(new MessageItemClickListener(this, msg));
            } else if ( "7000".equals(msg.getObject_type()) ) {    //opens the specially detail
                body.setOnClickListener(new SpeciallyClickListener(this, msg));
            } else  {
                body.setOnClickListener(new QuestionClickListener(this, msg));
            }

            // Visibility is set on both branches because a recycled row may still carry the
            // previous row's star.
            if ("1".equals(msg.getIs_star())) {
                star.setVisibility(View.VISIBLE);
            } else {
                star.setVisibility(View.GONE);
            }

            name.setText(msg.getUser_name());
            // create_at must parse as a long, or binding the row throws NumberFormatException.
            date.setText(DateUtils.formatRelativeTime(Long.parseLong(msg.getCreate_at())));
            text.setText(msg.getRcontent());

            // Rows without a quoted comment hide that view, so a recycled row does not keep an old
            // comment.
            if (StringUtils.isNotEmpty(msg.getOcontent())) {
                comment.setVisibility(View.VISIBLE);
                comment.setText(msg.getOcontent());
            } else {
                comment.setVisibility(View.GONE);
            }

            bindUserClick(icon, msg.getUser_id());
            loadImage(msg.getUser_avatar(), icon);

        }

        return convertView;
    }

    /**
     * Each call builds and shows a new popup over the list, inflated from
     * message_bottom_dialog_layout with a fade-in animation; each button handler receives the
     * window so that it can dismiss it.
     */
    final void initImageLoader() {

        final PopupWindow window = new PopupWindow(this.context);

        // Inflating with the list as parent but attachToRoot false resolves the layout params
        // without adding the view to the list.
        final View parent = LayoutInflater.from(context).inflate(R.layout.message_bottom_dialog_layout, this.listView, false);

        Animation a = AnimationUtils.loadAnimation(context,R.anim.fade_ins);
        parent.startAnimation(a);

        Button btn1 = (Button) parent.findViewById(R.id.btn_1);     //to view question details
        Button btn2 = (Button) parent.findViewById(R.id.btn_2);     //to reply
        Button btn3 = (Button) parent.findViewById(R.id.btn_3);


        // FILL_PARENT in both directions makes the popup window cover the whole screen, not just
        // the button area.
        window.setWidth(FrameLayout.LayoutParams.FILL_PARENT);
        window.setHeight(FrameLayout.LayoutParams.FILL_PARENT);

        // Together with focusable and outside-touchable, a non-null background lets the popup be
        // closed by a touch outside it or by the Back key.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(parent);
        window.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        window.update();

        // Listeners are attached after the popup is shown: the shade and btn3 only dismiss, btn1
        // opens selectedMsg's question, and btn2 starts a reply to it.
        parent.findViewById(R.id.shadeView).setOnClickListener(new ShadeDismissListener(this, window));
        btn1.setOnClickListener(new ViewQuestionListener(this, window));
        btn2.setOnClickListener(new ReplyClickListener(this, window));
        btn3.setOnClickListener(new CancelClickListener(this, window));
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

}
