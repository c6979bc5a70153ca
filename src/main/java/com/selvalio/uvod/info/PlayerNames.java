package com.selvalio.uvod.info;

import android.content.Context;

import com.quadania.dudu.R;

/**
 * Display names of the player kinds (1 Android, 2 ijk), renders and aspect modes.
 */
public final class PlayerNames {
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    private static final int[] ASPECT_NAMES = {
            R.string.uvod_aspect_fit_parent, R.string.uvod_aspect_fill_parent, R.string.uvod_aspect_wrap_content,
            R.string.uvod_aspect_match_parent, R.string.uvod_aspect_16_9_fit_parent, R.string.uvod_aspect_4_3_fit_parent};

    private PlayerNames() {
    }

    public static String getPlayerName(Context context, int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.uvod_player_android);
            case 2:
                return context.getString(R.string.uvod_player_ijk);
            default:
                return context.getString(R.string.uvod_unknown);
        }
    }

    public static String getRenderName(Context context, int render) {
        switch (render) {
            case RENDER_NONE:
                return context.getString(R.string.uvod_render_none);
            case RENDER_SURFACE_VIEW:
                return context.getString(R.string.uvod_render_surface_view);
            case RENDER_TEXTURE_VIEW:
                return context.getString(R.string.uvod_render_texture_view);
            default:
                return context.getString(R.string.uvod_unknown);
        }
    }

    public static String getAspectRatioName(Context context, int aspectRatio) {
        return aspectRatio >= 0 && aspectRatio < ASPECT_NAMES.length
                ? context.getString(ASPECT_NAMES[aspectRatio]) : context.getString(R.string.uvod_unknown);
    }
}
