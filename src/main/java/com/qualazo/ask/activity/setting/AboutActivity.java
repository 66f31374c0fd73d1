/*
 * Shows the about screen: the app version, an underlined terms link, and rows for phone, email and
 * website. Taps on the rows open the dialer, a mail composer, a browser and TermsActivity.
 * onCreate sets the layout, the title and the header button clicks through AQuery, then calls
 * initViews before bindListeners, because the listeners need the views found there.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.DateUtils;

import java.util.Date;

public class AboutActivity extends BaseActivity {

    private TextView versionText;
    private LinearLayout telLayout;
    private LinearLayout emailLayout;
    private LinearLayout netLayout;
    private TextView termsText;
    private AQuery query;

    public void initData() {
    }

    public void initViews() {
        versionText = (TextView) findViewById(R.id.about_version_name);
        telLayout = (LinearLayout) findViewById(R.id.about_tel);
        emailLayout = (LinearLayout) findViewById(R.id.about_email);
        netLayout = (LinearLayout) findViewById(R.id.about_net);
        termsText = (TextView) findViewById(R.id.about_terms);
        // The version label is a fixed app-name prefix followed by the version name from AppUtils.
        versionText.setText("口袋育儿V" + AppUtils.getVersionName(context));
        // The span covers the whole terms text so that it looks like a link.
        // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either end does not take the
        // underline.
        SpannableString spannableString = new SpannableString(termsText.getText().toString());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(spannableString);
    }

    public void bindListeners() {
        // The activity handles all four clicks itself in onClick, which chooses the action by view
        // id.
        telLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        netLayout.setOnClickListener(this);
        termsText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class receives each click before the switch here handles the rows on this
        // screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.about_tel:
                // ACTION_DIAL opens the dialer with the number from the tel string resource
                // already filled in, but does not place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.tel))));
                break;
            case R.id.about_email:
                // Recipients come from an array resource. The subject template is filled with the
                // current date, formatted with the first entry of DateUtils.DATE_PATTERNS.
                AppUtils.sendMail(this, getResources().getStringArray(R.array.mail_address_item), getString(R.string.mail_subject, DateUtils.formatDate(new Date(), DateUtils.DATE_PATTERNS[0])), getString(R.string.mail_content));
                break;
            case R.id.about_net:
                AppUtils.openUrl(context, getString(R.string.official_website));
                break;
            case R.id.about_terms:
                showActivity(context, TermsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        query = new AQuery(this);
        query.id(R.id.top_title).text(R.string.about_us);
        query.id(R.id.btn_left).clicked(this);
        query.id(R.id.btn_right).clicked(this);
        initData();
        initViews();
        bindListeners();
    }
}
