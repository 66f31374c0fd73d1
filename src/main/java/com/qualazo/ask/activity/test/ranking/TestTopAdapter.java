/*
 * Ranking list adapter that puts a header row at position 0 and ranked users after it, taken from
 * the inherited item list and offset by one. The header shows the current user's own rank, or a
 * prompt with a start button when there is none. It is only counted in getCount once setMyInfo has
 * been called. Recycled views are matched by the string tags "title1" and "body1", so a header
 * view is not reused as a body row or the other way round.
 */
package com.qualazo.ask.activity.test.ranking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.TestTopInfo;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.weiget.circleimageview.CustomShapeImageView;

public class TestTopAdapter extends ItemListAdapter {

    /**
     * Extra rows added to the inherited count: 0 until setMyInfo is called, then 1.
     */
    private int headerCount = 0;
    private TestTopInfo myInfo;

    public TestTopAdapter(Context context, ListView listView, String listCacheKey, ImageTagFactory options, ImageManager imageLoader) {
        super(context, listView, listCacheKey, options, imageLoader);
    }

    public void setMyInfo(TestTopInfo info) {
        headerCount = 1;
        this.myInfo = info;
    }

    @Override
    public int getCount() {
        // Example: 20 ranked items plus the header give 21 rows once setMyInfo has been called.
        return super.getCount() + headerCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A recycled view is rebuilt unless its tag is "title1"; a reused header keeps the
            // content it was first built with.
            if (convertView == null || !"title1".equals(convertView.getTag().toString())) {
                View view;
                // The ranked header is used only when own info exists and its ranking string is
                // non-empty; otherwise the no-rank layout with a start button is shown.
                if (myInfo != null && myInfo.getMy() != null && StringUtils.isNotEmpty(myInfo.getMy().getRanking())) {
                    view = inflater.inflate(R.layout.test_top_title_yes, null);
                    CustomShapeImageView head = (CustomShapeImageView) view.findViewById(R.id.test_title_icon);
                    TextView name = (TextView) view.findViewById(R.id.test_title);
                    TextView score = (TextView) view.findViewById(R.id.test_content);
                    TextView ranking = (TextView) view.findViewById(R.id.test_title_no);

                    // Name, city, avatar and uid come from the global current user, not from
                    // myInfo; only the score and rank come from myInfo.
                    name.setText(AppConfig.currentUser.getUname() + "   " + AppConfig.currentUser.getCity());
                    score.setText(String.format(context.getString(R.string.test_detail_correct), myInfo.getMy().getRight_num(), myInfo.getMy().getAccuracy()));
                    ranking.setText(context.getString(R.string.test_top_no, myInfo.getMy().getRanking()));

                    loadImage(AppConfig.currentUser.getAvatar(), head);
                    bindUserClick(view, AppConfig.currentUser.getUid());
                } else {
                    view = inflater.inflate(R.layout.test_top_title_no, null);
                    Button button = (Button) view.findViewById(R.id.test_title_start);
                    // The start button closes the hosting Activity with result 1001, and the empty
                    // listener on the whole header takes row taps without acting on them.
                    button.setOnClickListener(new ExitClickListener(this));
                    view.setOnClickListener(new EmptyClickListener(this));
                }
                view.setTag("title1");
                convertView = view;
            }
        } else if (state == 3) {
            // When state equals 3, non-header rows are rendered by the parent adapter instead of
            // the ranking layout.
            convertView = super.getView(position, convertView, parent);
        } else {
            if (convertView == null || !"body1".equals(convertView.getTag().toString())) {
                convertView = inflater.inflate(R.layout.test_top_list_item, null);
                convertView.setTag("body1");
            }
            // position - 1 skips the header, so body row 1 maps to items[0].
            TestTopInfo item = (TestTopInfo) items.get(position-1);

            ImageView head = (ImageView) convertView.findViewById(R.id.test_top_item_icon);
            TextView name = (TextView) convertView.findViewById(R.id.test_top_item_title);
            TextView score = (TextView) convertView.findViewById(R.id.test_top_item_content);
            TextView ranking = (TextView) convertView.findViewById(R.id.test_top_item_no);

            name.setText(item.getUname() + "   " + item.getCity());
            score.setText(String.format(context.getString(R.string.test_detail_correct), item.getRight_num(), item.getAccuracy()));
            loadImage(item.getAvatar(), head);
            // Both the avatar and the whole row get a click binding for the same user id.
            bindUserClick(head, item.getUid());
            bindUserClick(convertView, item.getUid());

            // Text and background are cleared first because a recycled row may still show a medal
            // or number from a previous item.
            ranking.setText("");
            ranking.setBackgroundDrawable(null);
            // Ranks 1 to 3 get gold, silver and copper badges with no text, and any other rank is
            // shown as its number; for example, rank 7 shows "7". A non-numeric ranking string
            // makes parseInt throw NumberFormatException.
            switch (Integer.parseInt(item.getRanking())) {
                case 1:
                    ranking.setBackgroundResource(R.drawable.icon_gold);
                    break;
                case 2:
                    ranking.setBackgroundResource(R.drawable.icon_silver);
                    break;
                case 3:
                    ranking.setBackgroundResource(R.drawable.icon_copper);
                    break;
                default:
                    ranking.setText(String.valueOf(item.getRanking()));
                    break;
            }
        }
        return convertView;
    }

}
