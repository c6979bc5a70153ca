package com.quadania.mobileappsdk.sharesdk;

/**
 * Share kinds and the platform code the share plugin takes.
 */
public class GAShareType {
    /** Share of a recorded short video. */
    public static final int GAShareTypeUploadShare = 100;

    /** The plugin takes the game's platform number as it is. */
    public static int getShareType(int platform) {
        return platform;
    }
}
