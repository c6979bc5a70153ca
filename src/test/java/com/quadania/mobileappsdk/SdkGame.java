package com.quadania.mobileappsdk;

import android.app.Activity;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;

import org.robolectric.Robolectric;

/** The host game of the SDK's tests: it starts the SDK on its activity as a game does before any other call. */
public final class SdkGame {

    private SdkGame() {
    }

    /** The game's activity, with the SDK's instance made and initialised; the SDK's answers go to listener. */
    public static Activity start(IZTListener listener) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        IZTLibBase.getUserInfo().clear();
        IZTLibBase.newInstance(game);
        IZTLibBase.getInstance().initQuadaNia("5202", "嘟嘟", false, listener);
        return game;
    }
}
