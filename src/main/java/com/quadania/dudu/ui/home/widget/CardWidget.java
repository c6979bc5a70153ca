/*
 * Shows a popup card for one other user, chosen by the ID given to the constructor, and lets the
 * viewer add or delete that user as a friend. Construction inflates the layout and at once posts a
 * profile request on RxBus. The reply fills the face, name, ID, level and medal rows and records
 * the friendship state in isFriend. The friend button goes through doFriend, which reads isFriend
 * to choose between a confirmed delete request and an add flow that first asks for the other
 * user's verification setting. A successful add or delete updates isFriend and the button text, so
 * the next tap takes the other branch.
 */
package com.quadania.dudu.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.im.ReturnUserVerifyInfoObj;
import com.quadania.dudu.bean.json.resp.user.ReturnOtherInfoObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.module.emoji.DuduAnchorHelper;
import com.quadania.dudu.ui.im.ImActivityManager;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduInputDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.im.DeleteFriendRespObj;

import java.util.List;

/**
 * 卡片页,另一个人的细节
 */
public class CardWidget extends PopupWindow {
    Context context ;
    LayoutInflater inflater;
    CircleImageView civFace ;
    TextView tvName , tvId ;
    LinearLayout llLevel,llMedal ;
    Button btnFriend ;
    /**
     * Friendship state: -1 until the profile reply arrives, then the server's value. doFriend
     * treats 1 as friends and any other value except -1 as not friends.
     */
    int isFriend = -1 ;
    /**
     * ID of the user shown on the card. It is sent with every relation request and narrowed to int
     * only for the profile request.
     */
    long duDuId = 0 ;




    /**
     * Stores context and ID before init, because init's request and listeners read both.
     */
    public CardWidget(Context context, long duDuId) {
        this.context = context ;
        this.duDuId = duDuId ;
        this.inflater = LayoutInflater.from(context) ;
        init() ;
    }


    /**
     * Inflates dialog_card as the popup's content and binds every view before posting the request,
     * so the reply callback finds the fields already set.
     */
    void init(){
        View view = inflater.inflate(R.layout.dialog_card,null) ;
        setContentView(view);
       civFace =  view.findViewById(R.id.civ_me_face) ;
       tvId = view.findViewById(R.id.tv_me_id) ;
       tvName = view.findViewById(R.id.tv_me_nickname) ;
       llLevel = view.findViewById(R.id.ll_me_level) ;
       llMedal = view.findViewById(R.id.ll_me_medal) ;
       btnFriend = view.findViewById(R.id.btn_me_friend) ;

        // Posted only from init, and its reply supplies all of the card's displayed data. The
        // level and medal icons are appended only here.
        RxBus.getDefault().post(
                new UserInfoEvent.ReqOtherUserInfoEvent((int)this.duDuId, new EventCallback<ReturnOtherInfoObj>(ReturnOtherInfoObj.class) {
                    @Override
                    public void onSuccess(ReturnOtherInfoObj o) {
                        isFriend = o.isFriend ;

                        // A value other than 0 or 1 leaves the layout's button text in place, but
                        // doFriend still routes it to the add flow.
                        if (isFriend == 0){
                            btnFriend.setText("加好友");
                        }else if (isFriend == 1){
                            btnFriend.setText("删除好友");
                        }

                        // The face image URL is the PL_HEADIMG prefix with the user ID appended,
                        // loaded through the no-cache Glide path.
                        ImageLoader.useNoCacheGlide(context, Urls.PL_HEADIMG + o.duDuId, civFace);

                        tvName.setText(o.displayName);
                        tvId.setText("ID : " + String.valueOf(o.duDuId));

                        // Each resource ID returned for the level becomes its own ImageView,
                        // appended to the level row in list order.
                        List<Integer> levels = DuduAnchorHelper.parseLevel2Icon(o.level);
                        for (int res : levels) {
                            ImageView imageView = new ImageView(context);
                            imageView.setBackgroundResource(res);
                            llLevel.addView(imageView);
                        }

                        // Only the VIP state is passed; the other two arguments are fixed at 0.
                        // Entries equal to 0 are skipped because 0 is not a drawable resource ID.
                        List<Integer> charms = DuduAnchorHelper.parseCharm2Icon(0, o.vIPState, 0);
                        for (int res : charms) {
                            if (res == 0){
                                continue;
                            }
                            ImageView imageView = new ImageView(context);
                            imageView.setBackgroundResource(res);
                            llMedal.addView(imageView);
                        }
                    }
                })
        );

        // A tap before the profile reply arrives reaches doFriend with isFriend still -1 and only
        // shows a wait message.
        btnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doFriend();
            }
        });

    }



    /**
     * Chooses the action from isFriend: -1 shows a wait toast and returns, 1 opens a delete
     * confirmation, and any other value starts the add flow.
     */
    void doFriend(){
        if (isFriend == -1){
            DuduToast.show("ta的主页信息未下载完成，请稍后再试。");
            return ;
        }

        if (isFriend == 1){
            TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
            twoButtonDialog.setButtonText("确定", "取消");
            twoButtonDialog.setTitle("警告");
            twoButtonDialog.setMessage("是否确认删除该好友?");

            // Confirming posts the delete request and dismisses the dialog at once, without
            // waiting for the reply. Only a successful reply sets isFriend to 0 and switches the
            // button back to "add friend".
            twoButtonDialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                @Override
                public void onOk(TwoButtonDialog dialog) {
                    RxBus.getDefault().post(
                            new ImEvent.RelationalEvent.ReqDeleteFriendEvent(duDuId,
                                    new EventCallback<DeleteFriendRespObj>(DeleteFriendRespObj.class) {
                                        @Override
                                        public void onSuccess(@Nullable DeleteFriendRespObj respData) {
                                            DuduToast.shortShow("删除好友成功");
                                            isFriend = 0;
                                            btnFriend.setText("加好友");
                                            ImActivityManager.getInstance().exit();
                                        }
                                    })
                    );
                    dialog.dismiss();
                }

                @Override
                public void onCancel(TwoButtonDialog dialog) {
                    dialog.dismiss();
                }
            });
            Dialog alertDialog = twoButtonDialog.create();
            // Neither the back key nor a touch outside closes the confirmation, so it closes only
            // through its two buttons.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }else {
            DuduToast.shortShow("好友请求已发送");
            // Asks for the other user's verification setting first, and the reply decides how the
            // add continues.
            RxBus.getDefault().post(
                    new ImEvent.RelationalEvent.ReqOtherUserVerifyEvent(duDuId,
                            new EventCallback<ReturnUserVerifyInfoObj>(ReturnUserVerifyInfoObj.class) {
                                @Override
                                public void onSuccess(@Nullable ReturnUserVerifyInfoObj respData) {
                                    int verifyType = respData.verifyType;
                                    // verifyType 1 adds the friend directly, 2 asks the viewer for
                                    // a verification message, and any other value means the other
                                    // user accepts no friend requests.
                                    if (verifyType == 1) {
                                        RxBus.getDefault().post(
                                                new ImEvent.RelationalEvent.ReqAddFriendWithNoVerifyEvent(duDuId,
                                                        new EventCallback(null) {
                                                            @Override
                                                            public void onSuccess(@Nullable Object respData) {
                                                                DuduToast.shortShow("恭喜，添加好友成功");
                                                                isFriend = 1;
                                                                btnFriend.setText("删除好友");
                                                                ImActivityManager.getInstance().exit();
                                                            }
                                                        })
                                        );
                                    } else if (verifyType == 2) {
                                        DuduInputDialog inputDialog = new DuduInputDialog(context);
                                        inputDialog.setButtonText("发送", "取消");
                                        inputDialog.setTitle("对方需要验证你的身份");
                                        inputDialog.setInputHint("我是...");
                                        inputDialog.setOnDialogCalback(new DuduInputDialog.OnDialogCallback() {
                                            @Override
                                            public void onOk(DuduInputDialog dialog, String inputText) {
                                                // The verification request carries the typed text
                                                // and a null callback, so isFriend and the button
                                                // text stay unchanged after it is sent.
                                                RxBus.getDefault().post(
                                                        new ImEvent.RelationalEvent.ReqAddFriendWithVerifyEvent(duDuId,
                                                                inputText,
                                                                null)
                                                );
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onCancel(DuduInputDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                        inputDialog.show();
                                    } else {
                                        DuduToast.show("对方不允许任何人添加好友。");
                                    }
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    // Failure handling is left entirely to the EventCallback
                                    // default.
                                    super.onFail(errCode, errMsg);
                                }
                            })
            );
        }
    }
}
