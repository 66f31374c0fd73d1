/*
 * Binds a question's replies to list rows: author, avatar, ad banner, accepted mark, like button,
 * optional picture and the quoted parent reply. Row clicks go to small listener objects that are
 * each given this adapter. Server flags arrive as "0"/"1" strings and are compared as text. Like
 * toggles wait by reply id in pendingApproveIds until applyApproveResult consumes the oldest one.
 * An accepted answer waits in pendingAdoptReply until initImageLoader finds it in items. Both
 * change replies in place and call notifyDataSetChanged so the list redraws.
 */
package com.qualazo.ask.activity.main.qa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.PreferenceHelper;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.model.Reply;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.weiget.circleimageview.CustomShapeImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ReplyListAdapter extends ItemListAdapter {

    private LinearLayout.LayoutParams replyLayoutParams = null;
    String emptyText;
    Question question;
    /**
     * Reply ids whose like change awaits a server result. applyApproveResult always takes index 0
     * first, so ids are settled first-in first-out.
     */
    List<String> pendingApproveIds = new ArrayList<>();
    Reply selectedReply = null;
    /**
     * Reply chosen as the accepted answer. It is kept until initImageLoader finds a reply with the
     * same id in items and copies that id onto the question.
     */
    Reply pendingAdoptReply = null;
    private SoftReference<Bitmap> cachedBitmap = null;

    /**
     * Menu callbacks are built once per adapter and shared by all rows; each gets this adapter so
     * it can reach the adapter's context and state.
     */
    DialogFactory.ItemSelectListener detailListener = new DetailReplyListener(this);
    DialogFactory.ItemSelectListener adListener = new ReplyActionCallback(this);
    public DialogFactory.ItemSelectListener actionListener = new ReplyShareCallback(this);

    PreferenceHelper configStore;
    private boolean isDummyQuestion = false;

    public ReplyListAdapter(Context context, ListView listView,
                            String emptyText, ImageTagFactory emptyAnswerClickListener, ImageManager classifiedAds,
                            Question question) {
        super(context, listView, context.getString(R.string.ask_is_removed),
                emptyAnswerClickListener, classifiedAds);
        this.question=question;

        configStore = new PreferenceHelper(context, "config");
        // A question id of "0" marks a dummy question; getQid() must not return null, or equals
        // throws.
        if(question.getQid().equals("0")){
            isDummyQuestion=true;
        }
    }

    /**
     * Picks the liked or unliked selector by is_approve "1", with pink or grey text. It then sizes
     * the drawable to its minimum bounds, because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws nothing without bounds.
     */
    @SuppressWarnings("deprecation")
    private void updateGoodButton(Button view, Reply reply) {
        Drawable drawable;
        if (reply.getIs_approve().equals("1")) {
            drawable = context.getResources().getDrawable(R.drawable.btn_good_selector);
            view.setTextColor(0xFFFF3A87);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.btn_good_ed_selector);
            view.setTextColor(0xFF959595);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Consumes the oldest pending id even when success is false; in that case only the redraw
     * follows. On success it toggles that reply's like and count and clears the like on every
     * other liked reply, so at most one reply stays liked. Nothing happens if the queue or the
     * list is empty.
     */
    public void applyApproveResult(boolean success) {
        if (pendingApproveIds.size() > 0 && items.size() > 0) {
            String replyId = pendingApproveIds.get(0);
            pendingApproveIds.remove(0);

            int i = 0;
            while (success && i < items.size()) {
                Reply reply = (Reply) items.get(i);
                if (replyId.equals(reply.getReply_id())) {
                    int approveCount;
                    // An empty count is read as 0; a non-numeric count makes parseInt throw.
                    if (StringUtils.isEmpty(reply.getCount_approve())) {
                        approveCount = 0;
                    } else {
                        approveCount = Integer.parseInt(reply.getCount_approve());
                    }

                    // Example: count "4" with is_approve "0" becomes "5" and "1"; with is_approve
                    // "1" it becomes "3" and "0".
                    if ("0".equals(reply.getIs_approve())) {
                        approveCount++;
                        reply.setIs_approve("1");
                    } else {
                        approveCount--;
                        reply.setIs_approve("0");
                    }

                    reply.setCount_approve(String.valueOf(approveCount));
                } else if("1".equals(reply.getIs_approve())){
                    int approveCount;
                    if (reply.getCount_approve() == null || "".equals(reply.getCount_approve())) {
                        approveCount = 0;
                    } else {
                        approveCount = Integer.parseInt(reply.getCount_approve());
                    }

                    approveCount--;
                    reply.setCount_approve(String.valueOf(approveCount));
                    reply.setIs_approve("0");
                }
                i++;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first reply with the given id and redraws. It returns true whether or not a
     * match was found, and also when items is null. Every reply id must be non-null.
     */
    public boolean removeReplyById(String targetRid) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Reply reply = (Reply) items.get(i);
                if (reply.getReply_id().equals(targetRid)) {
                    items.remove(i);
                    notifyDataSetChanged();
                    return true;
                }
            }
        }

        return true;
    }

    /**
     * Applies pendingAdoptReply. If a reply with its id is in items, the question's adopt_rid
     * becomes that id, the pending reply is cleared and rows redraw so the accepted mark moves. If
     * no reply matches, it stays pending for a later call.
     */
    public void initImageLoader() {
        if (pendingAdoptReply == null || items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            Reply reply = (Reply) items.get(i);
            if (reply.getReply_id().equals(pendingAdoptReply.getReply_id())) {
                question.setAdopt_rid(pendingAdoptReply.getReply_id());
                pendingAdoptReply = null;
                notifyDataSetChanged();
                return;
            }
        }
    }
    /**
     * Holds a row's child views on the row through setTag, so a recycled row skips the
     * findViewById lookups.
     */
    static class ReplyViewHolder {
        View itemLayout;
        CustomShapeImageView userIcon;
        ImageView starIcon;
        TextView nameText;
        TextView dateText;
        TextView agoText;
        TextView deleteText;
        TextView contentText;
        public TextView adText;
        Button goodButton;
        ImageView picImage;
        LinearLayout replyLayout;
        TextView adoptText;
    }

    @Override
    public int getCount() {
        return (items != null ? items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null rather than throwing, but items must be non-null here,
        // unlike in getCount.
        if (position < 0 || position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell replies apart.
        return 0;
    }

    /**
     * Rows are recycled, so a reused row keeps the view state of the last reply bound to it. Any
     * state one branch sets must be set again on the other branch.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReplyViewHolder holder;

        // init the list item layout
        if (convertView == null) {
            holder = new ReplyViewHolder();

            // Inflated with a null parent, so the inflater does not apply the root's layout_*
            // attributes.
            convertView = inflater.inflate(R.layout.question_detail_list_item, null);
            holder.itemLayout = convertView.findViewById(R.id.question_item_layout);
            holder.userIcon = (CustomShapeImageView) convertView.findViewById(R.id.question_item_icon);
            holder.starIcon = (ImageView) convertView.findViewById(R.id.question_item_star);
            holder.nameText = (TextView) convertView.findViewById(R.id.question_item_name);
            holder.dateText = (TextView) convertView.findViewById(R.id.question_item_date);
            holder.agoText = (TextView) convertView.findViewById(R.id.question_item_ago);
            holder.deleteText = (TextView) convertView.findViewById(R.id.question_item_del);
            holder.contentText = (TextView) convertView.findViewById(R.id.question_item_content);
            holder.adText = (TextView) convertView.findViewById(R.id.ad_tv);
            holder.goodButton = (Button) convertView.findViewById(R.id.question_good);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
            holder.picImage = (ImageView) convertView.findViewById(R.id.question_item_pic);
            holder.adoptText = (TextView) convertView.findViewById(R.id.question_item_adopt);

            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }

        // bind the list item data - reply data
        Reply reply = (Reply) items.get(position);

        // A recycled row may come from a hidden reply that hid these views, so each bind first
        // makes them visible again.
        holder.replyLayout.setVisibility(View.VISIBLE);
        holder.dateText.setVisibility(View.VISIBLE);
        holder.deleteText.setVisibility(View.VISIBLE);
        holder.goodButton.setVisibility(View.VISIBLE);

        bindUserClick(holder.userIcon, reply.getUser_id());

        Reply.Ad adItem = reply.getAd();
        if (adItem != null) {
            // An empty title leaves whatever text the recycled view already had.
            if (StringUtils.isNotEmpty(adItem.getTitle())) {
                holder.adText.setText(adItem.getTitle());
            }

            holder.adText.setVisibility(View.VISIBLE);
            // color is given as a six digit hex string
            char[] colorValues = adItem.getColor().toCharArray();
            // Example: "FF3A87" gives r 255, g 58, b 135. Any other length keeps the previous
            // background, which a recycled row may carry.
            if(colorValues.length==6){
                int r = Integer.parseInt("" + colorValues[0]+colorValues[1], 16);
                int g = Integer.parseInt("" + colorValues[2]+colorValues[3], 16);
                int b=  Integer.parseInt("" + colorValues[4]+colorValues[5], 16);
                holder.adText.setBackgroundColor(Color.rgb(r, g, b));
            }


            // Selecting the TextView lets a marquee-ellipsized text scroll; the deselect in the
            // else branch stops it.
            holder.adText.setSelected(true);
            holder.adText.setOnClickListener(new AdClickListener(this, adItem));
        } else {
            holder.adText.setVisibility(View.GONE);
            holder.adText.setSelected(false);
        }
        // The accepted mark shows only on the row whose id equals the question's adopt_rid;
        // getAdopt_rid must not return null.
        if(question.getAdopt_rid().equals(reply.getReply_id())){
            holder.adoptText.setVisibility(View.VISIBLE);
        }else {
            holder.adoptText.setVisibility(View.GONE);
        }

        holder.nameText.setText(reply.getUser_name());

        holder.agoText.setText(reply.getCreate_at());
        loadImage(reply.getUser_avatar(), holder.userIcon);

        // A hidden reply shows name, time, avatar, content and accepted mark, and its menu stays
        // clickable. It returns before VIP styling, delete, star, likes, picture and the quoted
        // reply are bound.
        if ("1".equals(reply.getIs_hidden())) {
            holder.replyLayout.setVisibility(View.GONE);

            holder.dateText.setVisibility(View.GONE);
            holder.deleteText.setVisibility(View.GONE);
            holder.goodButton.setVisibility(View.GONE);

            holder.contentText.setText(SmileyParser.getInstance(context).
                    addSmileys(reply.getRcontent()));

            holder.itemLayout.setOnClickListener(new ReplyMenuClickListener(this, reply));

            return convertView;
        } else {
            setVipStyle(holder.nameText, reply.getIs_member());
        }

        holder.dateText.setText(reply.getBaby_age());
        holder.contentText.setText(SmileyParser.getInstance(context).
                addSmileys(reply.getRcontent()));

        // show/hide the delete icon according to the login status
        if (AppConfig.currentUser == null || !reply.getUser_id().equals(AppConfig.currentUser.getUid())) {
            holder.deleteText.setVisibility(View.GONE);
        } else {
            holder.deleteText.setVisibility(View.VISIBLE);
            holder.deleteText.setOnClickListener(new ReplyReportClickListener(this, reply));
        }

        // set is star
        applyState(holder.starIcon, Integer.parseInt(reply.getIs_star()));

        // set approve state
        holder.goodButton.setVisibility(View.VISIBLE);
        updateGoodButton(holder.goodButton, reply);
        // A zero count shows a fixed text label instead of a number; getCount_approve must not
        // return null here.
        if (reply.getCount_approve().equals("0")) {
            holder.goodButton.setText("赞");
        } else {
            holder.goodButton.setText(reply.getCount_approve());
        }
        holder.goodButton.setOnClickListener(new ReplyApproveClickListener(this, reply));

        //show pic
        if (StringUtils.isNotEmpty(reply.getPic_url())) {
            // The picture shows at half the screen's width, at its own shape.
            int height = (int) ((float) (AppConfig.screenWidth / 2) / reply.getPic_size().getWidth() * reply.getPic_size().getHeight());
            // Example: screenWidth 1080 and a 400 by 300 picture give 540 / 400 * 300 = 405 pixels
            // high. Width -2 is WRAP_CONTENT.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.picImage.getLayoutParams();
            layoutParams.width = -2;
            layoutParams.height = height;
            holder.picImage.setLayoutParams(layoutParams);
            loadImage(reply.getPic_url(), holder.picImage);
            holder.picImage.setOnClickListener(new ReplyImageClickListener(this, reply));
            holder.picImage.setVisibility(View.VISIBLE);
        } else {
            holder.picImage.setVisibility(View.GONE);
        }

        //show reply layout
        ImageView icon = (ImageView) convertView.findViewById(R.id.reply_icon);
        TextView nameText = (TextView) convertView.findViewById(R.id.reply_name);
        TextView dateText = (TextView) convertView.findViewById(R.id.reply_date);
        TextView replyText = (TextView) convertView.findViewById(R.id.reply_content);
        // A parent reply without a user id counts as no quoted reply, and its block stays hidden.
        if (reply.getPreply() == null || reply.getPreply().getUser_id() == null) {
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            nameText.setText(reply.getPreply().getUser_name());
            dateText.setText(reply.getPreply().getCreate_at());
            replyText.setText(SmileyParser.getInstance(context).
                    addSmileys(reply.getPreply().getRcontent()));

            // When the reply's is_guest is 0, the quoted avatar opens its author through
            // bindUserClick. Otherwise a no-op listener replaces any listener left from a recycled
            // row.
            if (reply.getIs_guest()==0){
                bindUserClick(icon, reply.getPreply().getUser_id());
            }else {
                icon.setOnClickListener(new NoOpClickListener(this));
            }

            loadImage(reply.getPreply().getUser_avatar(), icon);
            nameText.setOnClickListener(new ReplyAvatarClickListener(this, reply));
        }

        //show menu layout
        holder.itemLayout.setOnClickListener(new ReplyMenuClickListener(this, reply));

        return convertView;
    }

}
