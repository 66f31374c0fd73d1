/*
 * Composes and posts a comment that is either an answer to an article (type 0, article JSON in
 * "info") or a reply to an existing comment (type 1, comment JSON in "info"). The text can be
 * typed, dictated through SpeechInput, or have emoji added from a grid. The send button calls
 * postComment. On a "0" status the callback returns to the activity named in the "pAction" extra
 * with resultCode 1. The face button's tag records the grid state: null means hidden, 1 means
 * shown.
 */
package com.qualazo.ask.activity.parenting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.adapter.FaceGridAdapter;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.SpeechInput;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.model.Parenting;
import com.qualazo.ask.model.ParentingReply;
import com.qualazo.ask.model.StatusInfo;

import java.util.ArrayList;
import java.util.List;

public class ParentingPostAnswerActivity extends BaseActivity
{
	private Parenting parenting;
	private ParentingReply parentingReply;
    /**
     * Any value other than 0 or 1 leaves both parenting and parentingReply null, and the send
     * button then posts nothing.
     */
    private int type = 0;
    private StatusInfo replyStatus;

	EditText contentEdit;
    Button faceButton;
	private TextView voiceButton;
	private SpeechInput voiceInput;
	private AQuery query;

	private GridView faceGrid;
	private FaceGridAdapter faceAdapter;

	public static void start(Context context, Bundle bundle)
	{
		showActivity(context, ParentingPostAnswerActivity.class, bundle);
	}

	/**
	 * Must run before loadArguments, because the SpeechInput created there is bound to
	 * contentEdit.
	 */
	private void initViews()
	{
		contentEdit = (EditText) findViewById(R.id.post_content_edit);
        faceButton = (Button) findViewById(R.id.post_face_btn);
		voiceButton= (TextView) findViewById(R.id.post_vioce_btn);

		contentEdit.setTag("");
        contentEdit.setOnClickListener(this);
        faceButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);

		contentEdit.setOnLongClickListener(new AnswerLongClickListener(this));
	}

	private void initFaceGrid()
	{
		faceAdapter = new FaceGridAdapter(this);
		faceGrid = ((GridView) findViewById(R.id.tweet_pub_faces));
		faceGrid.setAdapter(faceAdapter);
		faceGrid.setOnItemClickListener(new EmojiItemClickListener(this));
	}

    /**
     * The tag value 1 is what toggleFaces, onClick and onRestart test to tell that the grid is
     * showing.
     */
    final void showFaces()
    {
        faceButton.setBackgroundResource(R.drawable.ask_face);
        faceButton.setTag(1);
        faceGrid.setVisibility(View.VISIBLE);
    }

    private void hideFaces()
    {
        faceButton.setBackgroundResource(R.drawable.ask_face_no);
        faceButton.setTag(null);
		faceGrid.setVisibility(View.GONE);
    }

	public void loadArguments()
	{
		type = getIntent().getExtras().getInt("type");
		String info = getIntent().getExtras().getString("info");

        // type 0: answer to an article, type 1: reply to a comment
        if(type == 0)
            parenting = (Parenting)JsonUtils.fromJson(new PostAnswerTypeToken(this),info);
        else if(type == 1)
            parentingReply = (ParentingReply)JsonUtils.fromJson(new ReplyTypeToken(this),info);

		voiceInput = new SpeechInput(context, contentEdit);
	}

    /**
     * An article answer sends its id as aid with cid "0"; a reply sends aid "0" with the comment's
     * id. The response is delivered to the single-argument onCallbackFromThread.
     */
    public void postComment(String aid, String cid, String content)
    {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("aid", aid));
        params.add(new StringPair("cid", cid));
        params.add(new StringPair("content", content));
        params.add(new StringPair("ver", AppUtils.getVersionName(context)));
        startHttpRequst("POST", "http://api.qa-app.example/article/add_comment", params,
                true, AppConfig.loadingMessageShort, true, 30000, 60000);
    }

	/**
	 * With the grid hidden, the keyboard is hidden first and RefreshRunnable is posted 500 ms
	 * later. With the grid shown, the keyboard comes back and the grid is hidden.
	 */
	public void toggleFaces()
	{
		if(faceButton.getTag() == null)
		{
			AppUtils.hideKeyboard(context, contentEdit);
			handler.postDelayed(new RefreshRunnable(this),500);
		}
		else
		{
			AppUtils.showKeyboard(context, contentEdit);
			hideFaces();
		}
	}

	/**
	 * Success is status_no "0": the result text is shown and the previous activity gets resultCode
	 * 1, which ParentingDetailActivity.onNewIntent reads to reload. Any other status shows the
	 * server error, and exceptions go to uploadError.
	 */
	@Override
	public void onCallbackFromThread(String response)
	{
		try
		{
			if(StringUtils.isNotEmpty(response))
			{
                StatusResponse statusResponse = new StatusResponse();
                statusResponse.parseChecked(response, true);
                replyStatus = statusResponse.getStatus2();
                if(replyStatus.getStatus_no().equals("0"))
                {
                    showToast(replyStatus.getRes());
                    Bundle bundle = new Bundle();
                    bundle.putInt("resultCode",1);
                    String pAction = getIntent().getExtras().getString("pAction");
                    showPreviousActivity(context, pAction, bundle);
                }
                else
                    showToast(replyStatus.getError());
			}

		} catch (Exception e)
		{
			uploadError(e);
		}
	}

	@Override
	public void onClick(View v)
	{
        super.onClick(v);
		switch (v.getId())
		{
		// Tapping the text field while emoji are showing swaps the grid back for the keyboard.
		case R.id.post_content_edit:
            if(faceButton.getTag() != null)
                toggleFaces();
			break;
		case R.id.post_face_btn:
			toggleFaces();
			break;
		case R.id.post_vioce_btn:
			voiceInput.show();
			break;
		// The text is sent exactly as typed, using the article or the comment chosen by type.
		case R.id.btn_right_btn:
            String content = contentEdit.getText().toString();
            if(type == 0)
                postComment(parenting.getId(), "0", content);
            else if (type == 1)
                postComment("0", parentingReply.getComment_id(), content);
			break;
		case R.id.btn_left:
			onBack();
			break;
		}
	}

	/**
	 * Views are found first, then the arguments (SpeechInput needs contentEdit), then the emoji
	 * grid.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parenting_post_answer);

        query = new AQuery(this);
        query.id(R.id.top_title).text(R.string.parenting_reply_title);
        query.id(R.id.btn_left).clicked(this);
        query.id(R.id.btn_right_btn).text("发送").visibility(View.VISIBLE).clicked(this);

        initViews();
		loadArguments();
		initFaceGrid();
	}

	/**
	 * Coming back to the screen with the emoji grid open switches it back to the keyboard.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if(faceButton.getTag() != null)
			toggleFaces();
	}
}
