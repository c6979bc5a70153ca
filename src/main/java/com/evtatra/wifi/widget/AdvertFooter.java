/*
 * Footer banner that inflates its layout into itself and handles its own clicks. Tapping the close
 * icon hides the whole footer, and a tap anywhere else opens the stored advert URL through an
 * ACTION_VIEW intent.
 */
package com.evtatra.wifi.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtatra.wifi.R;
import com.evtatra.wifi.utils.PreferenceManager;

/**
 * AdvertFooter
 * 广告View
 */
public class AdvertFooter extends RelativeLayout implements View.OnClickListener {

    private ImageView closeButton;

    private Context context;

    public AdvertFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View footerView = inflater.inflate(R.layout.wifi_layout_conn2_footer, this);
        closeButton = (ImageView) footerView.findViewById(R.id.iv_close);
        // Both listeners point to onClick, which tells them apart by view id. Taps on the icon go
        // to the icon's listener, not to the footer's.
        closeButton.setOnClickListener(this);
        footerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            setVisibility(View.GONE);
        } else {
            openAdvert();
        }
    }

    /**
     * Does nothing when PreferenceManager holds no advert URL. It starts the activity with the
     * context saved by the constructor.
     */
    private void openAdvert() {
        String advertURL = PreferenceManager.getInstance().getAdvertUrl();
        if (!TextUtils.isEmpty(advertURL)) {
            Uri uri = Uri.parse(advertURL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }
}
