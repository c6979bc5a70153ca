package com.selvalio.uvod;

import android.view.View;

/**
 * Play/pause controls laid over the video view.
 */
public interface IMediaController {
    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void hide();
}
