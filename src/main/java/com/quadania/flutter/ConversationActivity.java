/*
 * Shows a private-chat screen whose header title is taken from the "title" query parameter of the
 * launching intent's data URI. Tapping the back view closes the activity.
 */
package com.quadania.flutter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;

/**
 * 私聊聊天界面
 */
public class ConversationActivity extends FragmentActivity implements View.OnClickListener {
    private RelativeLayout mBackView;
    private TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        mBackView = (RelativeLayout) findViewById(R.id.message_back);
        mTitleView = (TextView) findViewById(R.id.message_title);

        // The launching intent must carry a data URI. A missing title parameter yields null, which
        // setText shows as empty text.
        String title = getIntent().getData().getQueryParameter("title");
        mTitleView.setText(title);

        mBackView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_back:
                finish();
                break;
            default:
        }
    }
}
