package com.qualazo.ask.activity.category.adapter;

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
import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.util.DateUtils;
import com.qualazo.ask.util.StringUtils;

import java.util.List;

/**
 * The questions of one category or tag (CategorySecondActivity). That screen adds the pages it
 * gets: a newer page (pull down, and the first load) with addItems, which goes on top, and an
 * older page (pull up) with appendItems, which goes at the bottom. A row opens the question.
 */
public class QuestionListAdapter extends ItemListAdapter {

    public QuestionListAdapter(Context context, ListView listView, String emptyHint,
                               ImageTagFactory imageTagFactory, ImageManager imageManager) {
        super(context, listView, emptyHint, imageTagFactory, imageManager);
    }

    /** A newer page, on top of the list. */
    @SuppressWarnings("rawtypes")
    @Override
    public void addItems(List list) {
        super.appendItems(list);
    }

    /** An older page, at the bottom of the list. */
    @SuppressWarnings("rawtypes")
    @Override
    public void appendItems(List list) {
        super.addItems(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (state == STATE_EMPTY) {
            return super.getView(position, convertView, parent);
        }
        View view = inflater.inflate(R.layout.category_second_list_item, null);
        final Question question = (Question) items.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.category_second_item_icon);
        ((TextView) view.findViewById(R.id.category_second_item_name)).setText(question.getUser_name());
        ((TextView) view.findViewById(R.id.category_second_item_date)).setText(question.getBaby_age());
        ((TextView) view.findViewById(R.id.category_second_item_content))
                .setText(SmileyParser.getInstance(context).addSmileys(question.getQcontent()));
        String createAt = question.getCreate_at();
        ((TextView) view.findViewById(R.id.category_second_item_ago)).setText(StringUtils.isNumeric(createAt)
                ? DateUtils.formatRelativeTime(Long.parseLong(createAt)) : createAt);
        ((TextView) view.findViewById(R.id.category_second_item_msg_count)).setText(question.getCount_reply());
        if (question.getIs_guest() == 0) {
            bindUserClick(icon, question.getUser_id());
        }
        loadImage(question.getUser_avatar(), icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.start(context, JsonUtils.toJson(question));
            }
        });
        return view;
    }
}
