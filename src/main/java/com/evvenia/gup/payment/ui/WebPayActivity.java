package com.evvenia.gup.payment.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.evvenia.gup.payment.api.IPayCallback;
import com.evvenia.gup.payment.api.PayPlatformSdk;
import com.evvenia.gup.payment.base.BaseWebDefault;
import com.evvenia.gup.payment.utils.ConstantsUtil;

/**
 * The pay page: a web fragment on the URL in the intent. Leaving it reports the page's last state
 * (exit unless the page told otherwise).
 */
public class WebPayActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(PayPlatformSdk.getInstance().ismIsHorizontalScreen()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PayPlatformSdk.getInstance().setCurrentState(
                getIntent().getIntExtra(ConstantsUtil.GIANT_PAY_STATUS, IPayCallback.EXIT));
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), BaseWebDefault.create(getIntent().getStringExtra(ConstantsUtil.GIANT_PAY_TYPE)))
                    .commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        PayPlatformSdk.getInstance().callback(null, PayPlatformSdk.getInstance().getCurrentState());
        finish();
    }
}
