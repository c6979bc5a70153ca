/*
 * Shows a popup with an image loaded from imageUrl and four share buttons. Each click fills one
 * shared ShareParams object and passes it to a ShareSDK platform. Results come back through
 * MyPlatformActionListener, which posts the codes 1, 2 or 3 to handler so that handler's thread
 * shows a toast. The constructor runs init, which inflates the layout, initialises ShareSDK and
 * wires the buttons before any click can arrive.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quadania.dudu.R;
import com.quadania.dudu.core.image.ImageLoader;

import java.util.HashMap;

public class MobilePromoteSharePop extends PopupWindow implements View.OnClickListener {
    private ImageView iv_two_dimension_code;
    private LinearLayout ll_pengyouquan,ll_weixin,ll_qq,ll_weibo;
    /**
     * One listener instance serves all four platforms, so its callbacks tell platforms apart only
     * through the Platform argument.
     */
    private MyPlatformActionListener myPlatformActionListener=new MyPlatformActionListener();
    /**
     * Reused across clicks and never cleared, so a field set by one button, such as the QQ title
     * URL, is still set when a later button shares.
     */
    private Platform.ShareParams sp=new Platform.ShareParams();

    Context context;
    LayoutInflater inflater;
    String imageUrl;
    String shareUrl;

    public MobilePromoteSharePop(Context context,String imageUrl,String shareUrl) {
        this.context=context;
        this.imageUrl=imageUrl;
        this.shareUrl=shareUrl;
        inflater=LayoutInflater.from(context);
        init();
    }
    void init(){
        View popView = inflater.inflate(R.layout.view_mobile_promote_pop, null);
        setContentView(popView);
        // Runs before any ShareSDK.getPlatform lookup in onClick, which depends on the SDK being
        // initialised first.
        ShareSDK.initSDK(context);
        iv_two_dimension_code = (ImageView) popView.findViewById(R.id.iv_two_dimension_code);
        ll_weixin=(LinearLayout) popView.findViewById(R.id.ll_weixin);
        ll_pengyouquan= (LinearLayout) popView.findViewById(R.id.ll_pengyouquan);
        ll_qq= (LinearLayout) popView.findViewById(R.id.ll_qq);
        ll_weibo=(LinearLayout) popView.findViewById(R.id.ll_weibo);
        ll_weixin.setOnClickListener(this);
        ll_pengyouquan.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
        // Loads imageUrl into the image view through the app's ImageLoader wrapper, using Glide.
        ImageLoader.useGlide(context, imageUrl, iv_two_dimension_code);
    }

    @Override
    public void onClick(View view) {
        // Each case sets the fields its platform reads and then shares. The two WeChat cases
        // differ only in the platform they target.
        switch (view.getId()){
            case R.id.ll_weixin:
                //微信分享
                sp.setShareType(4);
                sp.setTitle("赚钱行动");
                sp.setText("赶快来！邀请好友赚取积分红包啦！");//设置分享文本
                sp.setImageUrl("http://promo.example/act/img/advertise/qrcode/logo.png");
                sp.setUrl(shareUrl);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(myPlatformActionListener);
                wechat.share(sp);
                break;
            case R.id.ll_pengyouquan:
                //朋友圈
                sp.setShareType(4);
                sp.setTitle("赚钱行动");
                sp.setText("赶快来！邀请好友赚取积分红包啦！");//设置分享文本
                sp.setImageUrl("http://promo.example/act/img/advertise/qrcode/logo.png");
                sp.setUrl(shareUrl);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(myPlatformActionListener);//设置回调信息
                wechatMoments.share(sp);
                break;
            // Unlike the WeChat cases, QQ receives shareUrl through setTitleUrl rather than
            // setUrl, and it sets no share type of its own.
            case R.id.ll_qq:
                sp.setTitle("赚钱行动");
                sp.setTitleUrl(shareUrl);
                sp.setText("赶快来！邀请好友赚取积分红包啦！");
                sp.setImageUrl("http://promo.example/act/img/advertise/qrcode/logo.png");
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(myPlatformActionListener);
                qq.share(sp);
                break;
            case R.id.ll_weibo:
                // Weibo gets no separate URL field, so shareUrl is appended directly to the text.
                sp.setText("赶快来！邀请好友赚取积分红包啦！"+shareUrl);//设置分享文本
                sp.setImageUrl("http://promo.example/act/img/advertise/qrcode/logo.png");
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(myPlatformActionListener);
                weibo.share(sp);
                break;
        }
    }

    class MyPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            //success
            if(platform.getName().equals(SinaWeibo.NAME)){
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            //error
            throwable.printStackTrace();
            // The error text travels in msg.obj, and case 3 casts it back to String. If getMessage
            // returns null, the toast ends in the text "null", because string concatenation turns
            // null into that word.
            Message msg=new Message();
            msg.what=3;
            msg.obj=throwable.getMessage();
            handler.sendMessage(msg);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            //cancel
            handler.sendEmptyMessage(2);
        }
    }
    /**
     * Created as a field initialiser, so it exists before the constructor body calls init. It is
     * bound to the Looper of the thread that builds the popup, and the listener callbacks post
     * here instead of calling Toast themselves.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The codes match those posted by the listener: 1 is Weibo success, 2 is cancel, and 3
            // is an error carrying its message in obj.
            switch (msg.what){
                case 1:
                    Toast.makeText(context,"分享成功",Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(context,"取消分享",Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    String message= (String) msg.obj;
                    Toast.makeText(context,"分享失败"+message,Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
}
