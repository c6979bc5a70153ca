package com.quadania.dudu.ui.home;

import com.quadania.dudu.ui.showphoto.TabShowPhoto;

/**
 * 美女秀页(tag_module_show_photo): 照片秀的广场与关注两页.
 */
public class PageFollowFragment extends TabShowPhoto {

    OnFollowListCallback onFollowListCallback;

    public void setOnFollowListCallback(OnFollowListCallback onFollowListCallback) {
        this.onFollowListCallback = onFollowListCallback;
    }

    public interface OnFollowListCallback {
        void onEnterChannel(int channelId);

        void onEnterLiveChannel(long roomId);
    }

    public interface OnScrollCallback {
        void onFollowScroll(int dy);
    }
}
