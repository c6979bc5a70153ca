/*
 * Activity that only sets the activity_sub_conversation_list layout and has no logic of its own.
 */
package com.quadania.flutter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quadania.dudu.R;

public class SubConversationListActivtiy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_conversation_list);
    }
}
