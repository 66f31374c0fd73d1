package com.qualazo.ask.activity.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountActivity;
import com.qualazo.ask.activity.account.AccountOtherActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.model.Reply;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: the rows (items), the list they show in, and a load state.
 * After a load leaves the list empty the state is EMPTY (3): the list then shows one row with the
 * empty hint (layout list_is_null), drawn by getView here; subclasses draw their own rows in every
 * other state. Pages from a pull-down (newer rows) go in at the top (appendItems), pages from
 * loading more at the bottom (addItems, addItemsAndClear).
 */
public abstract class ItemListAdapter extends BaseAdapter {
    /** Nothing loaded yet, or rows are shown. */
    public static final int STATE_NORMAL = 0;
    /** A load left the list empty: one hint row is shown. */
    public static final int STATE_EMPTY = 3;

    public Context context;
    public LayoutInflater inflater;
    public ListView listView;
    public List<Object> items = new ArrayList<Object>();
    /** Text of the hint row shown while the list is empty. */
    public String emptyHint;
    public int state = STATE_NORMAL;
    protected ImageTagFactory imageTagFactory;
    protected ImageManager imageManager;

    public ItemListAdapter(Context context, ListView listView, String emptyHint,
                           ImageTagFactory imageTagFactory, ImageManager imageManager) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.emptyHint = emptyHint;
        this.imageTagFactory = imageTagFactory;
        this.imageManager = imageManager;
    }

    @Override
    public int getCount() {
        if (state == STATE_EMPTY) {
            return 1;
        }
        return items.size();
    }

    /**
     * The row at the position, or null outside the list (and for the hint row).
     */
    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The hint row of an empty list; subclasses draw the other rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_is_null, null);
        ((TextView) view.findViewById(R.id.null_text)).setText(emptyHint);
        return view;
    }

    private void updateState() {
        state = items.isEmpty() ? STATE_EMPTY : STATE_NORMAL;
    }

    /**
     * Adds a page at the bottom (the next page of the list).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addItems(List list) {
        if (list != null) {
            items.addAll(list);
        }
        updateState();
        notifyDataSetChanged();
    }

    /**
     * Adds a page at the bottom and leaves the empty state once rows exist.
     */
    @SuppressWarnings("rawtypes")
    public void addItemsAndClear(List list) {
        addItems(list);
    }

    /**
     * Puts a page of newer rows at the top, in its own order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void appendItems(List list) {
        if (list != null) {
            items.addAll(0, list);
        }
        updateState();
        notifyDataSetChanged();
    }

    /**
     * With append the rows go at the bottom; otherwise they replace the list.
     */
    @SuppressWarnings("rawtypes")
    public void appendItemsOrClear(List list, boolean append) {
        if (!append) {
            items.clear();
        }
        addItems(list);
    }

    /**
     * Empties the list before a new load (no hint row until the load ends).
     */
    public void clearItems() {
        items.clear();
        state = STATE_NORMAL;
        notifyDataSetChanged();
    }

    /**
     * Lets go of the rows when the screen closes.
     */
    public void release() {
        items.clear();
        state = STATE_NORMAL;
    }

    /**
     * Removes the question with this id (question lists); true when one was removed.
     */
    public boolean removeQuestion(String qid) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Question && qid != null && qid.equals(((Question) item).getQid())) {
                items.remove(i);
                updateState();
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the reply with this id (reply lists); true when one was removed.
     */
    public boolean removeReply(String replyId) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Reply && replyId != null && replyId.equals(((Reply) item).getReply_id())) {
                items.remove(i);
                updateState();
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * Lists whose rows carry a reply count set it here; this list has none, so false.
     */
    public boolean updateReplyCount(String id, int count) {
        return false;
    }

    public void loadImage(String url, ImageView view) {
        if (StringUtils.isNotEmpty(url) && view != null && imageTagFactory != null && imageManager != null) {
            view.setTag(imageTagFactory.build(url, context));
            imageManager.getLoader().load(view);
        }
    }

    /**
     * A tap on the view opens the user's profile (the signed-in user's own one for their id).
     */
    public void bindUserClick(View view, final String uid) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean own = AppConfig.currentUser != null && uid != null
                        && uid.equals(AppConfig.currentUser.getUid());
                Intent intent = new Intent();
                intent.setClass(context, own ? AccountActivity.class : AccountOtherActivity.class);
                intent.putExtra("uid", uid);
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("ItemListAdapter", "no profile screen: " + e.getMessage());
                }
            }
        });
    }

    /**
     * The expert mark: 0 none, 1 a certified user (v), 2 an expert (v_dr).
     */
    public void applyState(ImageView view, int state) {
        if (state == 1) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.v);
        } else if (state == 2) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.v_dr);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void setVipStyle(ImageView view, int state) {
        applyState(view, state);
    }

    /**
     * A member's name (1) is red with the member mark; any other name is plain.
     */
    public void setVipStyle(TextView view, int isMember) {
        if (isMember == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.vip_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
            view.setTextColor(context.getResources().getColor(R.color.text_red));
        } else {
            view.setCompoundDrawables(null, null, null, null);
            view.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }
}
