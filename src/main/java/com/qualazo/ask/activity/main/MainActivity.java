package com.qualazo.ask.activity.main;

import android.os.Bundle;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

/**
 * The home screen that sign-in, registration and the guide return to. For now it shows the app's
 * title bar only; its tabs (questions, articles, shop, messages, profile) are a later issue.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setTitleText(getString(R.string.app_name));
    }
}
