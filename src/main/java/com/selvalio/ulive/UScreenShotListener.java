package com.selvalio.ulive;

import android.graphics.Bitmap;

public interface UScreenShotListener {
    void onScreenShotResult(Bitmap bitmap);
}
