/*
 * Shows the recent private-chat list with two header actions. Back simply finishes; the friends
 * view sends a broadcast with the CHANNEL_BROAD_CAST action and then finishes. FlutterMainActivity
 * registers a receiver for that action and passes it on to Flutter as a request to open the IM
 * friend view.
 */
package com.quadania.flutter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;

/**
 * 私聊列表界面
 */
public class ConversationListActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Action string shared with the IntentFilter in FlutterMainActivity, so changing it here
     * changes both the sender and the receiver.
     */
    public static final String CHANNEL_BROAD_CAST = "dudu.quadania.com.channelbroadcast";
    private RelativeLayout mBackView;
    private TextView mFriendsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_list);
        mBackView = (RelativeLayout) findViewById(R.id.message_back);
        mFriendsView = (TextView) findViewById(R.id.message_friends);

        mBackView.setOnClickListener(this);
        mFriendsView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_back:
                finish();
                break;
            case R.id.message_friends:
                Intent i = new Intent(CHANNEL_BROAD_CAST);
                sendBroadcast(i);
                finish();
                break;
            default:
        }
    }
}
