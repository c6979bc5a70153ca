/*
 * Shows a compact private-chat overlay. The height of its conversation container comes from the
 * launching URI, and it closes when the above_fl frame is tapped.
 */
package com.quadania.flutter;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quadania.dudu.R;

public class MiniPrivateChatActivity extends FragmentActivity {
    private static final String TAG = "MiniPrivateChatActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_chat);

        // Without a data URI there is nothing to size the panel from, so the activity closes
        // before it touches the layout.
        Uri data = getIntent().getData();
        if (data == null) {
            finish();
            return;
        }

        // Each of x, y, w and h must be present as a decimal integer; otherwise Integer.parseInt
        // throws NumberFormatException.
        Integer x = Integer.parseInt(data.getQueryParameter("x"));
        Integer y = Integer.parseInt(data.getQueryParameter("y"));
        Integer w = Integer.parseInt(data.getQueryParameter("w"));
        Integer h = Integer.parseInt(data.getQueryParameter("h"));

        View w1 = findViewById(R.id.conversationFragment);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) w1.getLayoutParams();
        // h becomes the container height in pixels, so h=480 gives a conversation area 480 px
        // tall.
        lp.height = h;
        w1.setLayoutParams(lp);

        FrameLayout outLineView = (FrameLayout)findViewById(R.id.above_fl);
        outLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        // Passing 0, 0 turns off the transition animation when the overlay leaves the foreground.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
