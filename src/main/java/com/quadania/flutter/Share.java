/*
 * Opens the ShareSDK one-key share panel for a room and reports the outcome with toasts. The
 * constructor initialises the SDK with the given context. doShare builds each link by appending
 * the room id to SHARE_URL. It uses that link as the title link, page link and site link, and
 * places it after a random share text.
 */
package com.quadania.flutter;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.quadania.dudu.util.RandomRollUitls;

import java.util.ArrayList;
import java.util.HashMap;

public class Share {

    Context mContext;
    static final String SHARE_URL ="http://share.example/promotionRoom?from=28&aid=15811&atype=2&room=";

    public Share(Context context) {
        mContext = context;
        //分享sdk的初始化
        ShareSDK.initSDK(mContext);
    }

    public void doShare(Object args) {
        ArrayList<String> list = (ArrayList<String>) args;
        // A list that does not have exactly three entries is ignored silently: no panel opens and
        // no toast is shown.
        if(list.size() == 3){
            // 素材数据 [roomid，标题，图片url]
            String channelId = list.get(0);
            String title = list.get(1);
            String imageUrl = list.get(2);
            // 打开分享面板
            OnekeyShare oks = new OnekeyShare();
            oks.setSilent(false);
            oks.setTheme(OnekeyShareTheme.CLASSIC);
            oks.setDialogMode();
            oks.disableSSOWhenAuthorize();
            oks.setImageUrl(imageUrl);
            oks.setTitle(title);
            oks.setTitleUrl(SHARE_URL + channelId);
            // Three spaces separate the random text from the link; for room 42 the text ends with
            // SHARE_URL followed by 42.
            String text = RandomRollUitls.randomShareText() + "   " + SHARE_URL + channelId;
            oks.setText(text);
            oks.setUrl(SHARE_URL + channelId);
            oks.setSite("嘟嘟直播");
            oks.setSiteUrl(SHARE_URL + channelId);
            // 分享的结果回调
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
                }
            });
            oks.show(mContext);
        }
    }

}
