// Stand-in of the zbar QR code scanner screen (camera device, not available here): it closes at once without a result.
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

import java.io.Serializable;

public class CaptureActivity extends Activity {

    /** The channel a scanned code names, put under "channel_info". */
    public static class ExtraResult2 implements Serializable {
        private static final long serialVersionUID = 1L;
        public String channelName;
        public int channelId;
        public int showId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
