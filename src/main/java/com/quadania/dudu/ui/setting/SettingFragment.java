/*
 * Drives the settings screen: each row's click listener opens another screen for a result, starts
 * an update check, or runs the mic-card picture flow. Rows that change account data first call
 * validateLogin, which shows a register/login dialog and stops the action when no user is logged
 * in. The friend-verification type is kept in verifyType: updateUi posts a request on the bus
 * whenever the fragment is resumed or shown again, and the reply reaches the subscription set up
 * in init, which overwrites the field. onActivityResult routes picked, photographed and cropped
 * images toward an upload, and routes the chosen verification position to a modify request.
 */
package com.quadania.dudu.ui.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.user.ReturnGetAddFriendVerifyTypeResultObj;
import com.quadania.dudu.bean.json.resp.user.ReturnUpdateMicPicResultObj;
import com.quadania.dudu.module.autoUpdate.AutoUpdateModule;
import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.other.YouthModelDetailActivity;
import com.quadania.dudu.util.PicTools;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.SelectDialog;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McApkUtil;

public class SettingFragment extends DuduCommonFragment{

    @ViewInject(R.id.ll_setting_youth)
    TitleModule titleModule;

    @ViewInject(R.id.tv_seting_version)
    TextView tvVersion;

    /**
     * One listener serves several rows and picks the action from the clicked view's id, so adding
     * a row here also needs a matching case below.
     */
    @OnClick({  R.id.ll_setting_update, R.id.ll_setting_system,
             R.id.ll_setting_wifi ,R.id.ll_setting_youth
    })
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Youth mode is opened with plain startActivity and no login check, so nothing
                // comes back through onActivityResult for it.
                case R.id.ll_setting_youth:
                    //青少年模式
                    startActivity(new Intent(getContext(), YouthModelDetailActivity.class));

                    break;
                // System settings have no activity of their own; the generic
                // DuduCommonFragmentActivity is started with a request param naming
                // SystemSettingFragment under the "request_param" extra.
                case R.id.ll_setting_system: {
                    Intent intent = new Intent(context, DuduCommonFragmentActivity.class);
                    DuduCommonRequestParam param = new DuduCommonRequestParam();
                    param.fragmentClass = SystemSettingFragment.class;
                    intent.putExtra("request_param", param);
                    startActivityForResult(intent, REQ_SYSTEM);
                    UIHelper.doGotoAnim(activity);
                }
                    break;
                case R.id.ll_setting_update:
                    new AutoUpdateModule(activity).startWithUmengParam();
                    break;
            }
        }
    };

    @OnClick(R.id.ll_setting_notify)
    View.OnClickListener settingNotifyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // validateLogin has already shown the login dialog when it returns false, so the click
            // just ends here.
            if (validateLogin() == false) { return; }
            Intent intent = new Intent(context, MessageSettingActivity.class);
            startActivityForResult(intent, REQ_NOTIFY);
            UIHelper.doGotoAnim(activity);
        }
    };
    @OnClick(R.id.ll_setting_mic)
    View.OnClickListener settingMicClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {





                // Camera and storage permissions are requested before anything else, because both
                // the camera capture and the gallery pick depend on them; the rest of the flow
                // lives in onGranted.
                Acp.getInstance(getActivity())
                        .request(new AcpOptions.Builder()
                                        .setRationalMessage("设置上麦名片，需要申请相机权限")
                                        .setPermissions(Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // The login check runs only after the permissions are
                                        // granted, so a logged-out user still sees the permission
                                        // prompt first.
                                        if (validateLogin() == false) {
                                            return;
                                        }
                                        // The button order fixes the callbacks: the first label
                                        // (album) goes to onSelectFirst, the second (camera) to
                                        // onSelectSecond, and the third to onSelectCancel.
                                        SelectDialog dialog = new SelectDialog(context, "相册", "拍照", "取消");

                                        dialog.setOnSelectCallback(new SelectDialog.OnSelectCallBack() {


                                            @Override
                                            public void onSelectSecond(SelectDialog selectDialog) {
                                                // 用于保存调用相机拍照后所生成的文件
                                                McLog.i("goto camera");
                                                Intent i = new Intent(
                                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                                // The camera writes into this fixed path, and the
                                                // REQ_CAMERA and REQ_CROP branches of
                                                // onActivityResult read the same path back, so all
                                                // three places must keep using APP_IMAGE_SELECT.
                                                File file = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
                                                Uri uri;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    uri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", file);
                                                    // Lets the camera app read the content Uri; setFlags
                                                    // replaces any flags already set on the intent.
                                                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                } else {
                                                    uri = Uri.fromFile(file);
                                                }
                                                // 指定调用相机拍照后照片的储存路径
                                                i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                                // When EXTRA_OUTPUT is set, the camera may return no
                                                // data in its result, which is why the REQ_CAMERA
                                                // branch rebuilds the Uri from the file path instead
                                                // of reading the returned intent.
                                                startActivityForResult(i, REQ_CAMERA);
                                                selectDialog.getDialog().dismiss();
                                            }

                                            @Override
                                            public void onSelectFirst(SelectDialog selectDialog) {
                                                McLog.i("goto image");
                                                // Picks from the external image store; the chosen
                                                // item's Uri comes back as data.getData() in the
                                                // REQ_IMAGE branch.
                                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                                intent.setDataAndType(
                                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                                startActivityForResult(intent, REQ_IMAGE);
                                                selectDialog.getDialog().dismiss();

                                            }

                                            @Override
                                            public void onSelectCancel(SelectDialog selectDialog) {
                                                selectDialog.getDialog().dismiss();
                                            }
                                        });

                                        dialog.create().show();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        // On denial only a toast is shown; the choice dialog is
                                        // never built.
                                        Toast.makeText(getActivity(), "你不授权，这可没法上传美美照", Toast.LENGTH_SHORT).show();
                                    }
                                });



        }
    };
    @OnClick(R.id.ll_setting_firend)
    View.OnClickListener settingFriendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validateLogin() == false) { return; }
            Intent intent = new Intent(context, SelectActivity.class);
            SelectActivity.SelectParam selectParam = new SelectActivity.SelectParam();

            // Index i of this array stands for verify type i+1: the preselection subtracts one and
            // the result adds one back.
            String[] verifytype  = new String[3];
            verifytype[0] = "允许任何人加我为好友";
            verifytype[1] = "需要身份验证才能把我加为好友";
            verifytype[2] = "拒绝任何人添加";

            selectParam.items = verifytype;
            // Example: with the default verifyType 2, select is 1, so the second entry is
            // highlighted; a verifyType of 1 selects index 0.
            selectParam.select = verifyType -1;
            selectParam.title = "好友验证";
            intent.putExtra(SelectActivity.EXTRA_SELECT,selectParam);
            startActivityForResult(intent, REQ_FRIEND_VERIFY);
            UIHelper.doGotoAnim(activity);
        }
    };
    @OnClick(R.id.ll_private)
    View.OnClickListener privateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The private screen is opened without a login check, and its result arrives with the
            // REQ_FRIEND_VERIFY code.
            Intent intent = new Intent(context, PrivateActivity.class);
            startActivityForResult(intent, REQ_FRIEND_VERIFY);
            UIHelper.doGotoAnim(activity);
        }
    };
    @ViewInject(R.id.ll_setting_firend)
    LinearLayout llSettingFirend;
    @ViewInject(R.id.ll_setting_system)
    LinearLayout llSettingSystem;
    @ViewInject(R.id.ll_setting_update)
    LinearLayout llSettingUpdate;
    @ViewInject(R.id.ll_setting_mic)
    LinearLayout llSettingMic;
    @ViewInject(R.id.ll_setting_notify)
    LinearLayout llSettingNotify;
    @ViewInject(R.id.ll_setting_wifi)
    LinearLayout llSettingWifi;
    @ViewInject(R.id.ll_root)
    LinearLayout llroot;
    @ViewInject(R.id.ll_private)
    LinearLayout llPrivate;

    /**
     * Request codes that onActivityResult switches on; each must be distinct so results are not
     * routed to the wrong branch.
     */
    static final int REQ_CHANGE_ACCOUNT = 101;

    static final int REQ_WELCOME = 102;
    static final int REQ_IMAGE = 103;
    static final int REQ_CAMERA = 104;
    static final int REQ_CROP = 105;
    static final int REQ_FRIEND_VERIFY = 106;
    static final int REQ_NOTIFY = 107;
    static final int REQ_SYSTEM = 108;

    /**
     * Verification type, counted from 1 to 3. It stays 2 until the bus reply or a successful
     * modify overwrites it, and it is used only to preselect the friend-verification list.
     */
    int verifyType = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_setting;
    }

    @Override
    protected void init(Bundle bundle) {
        // The annotated fields and click listeners are bound here, so this call must come before
        // tvVersion or any injected view is used.
        InjectHelper.init(this, contentView);
        titleModule = new TitleModule(activity, contentView, "设置");
        tvVersion.setText("当前版本" + McApkUtil.getVersionName(context));
        // Receives the reply to the request posted by updateUi; the request and the reply are
        // paired only through the bus and this result class.
        addSubscribe(ReturnGetAddFriendVerifyTypeResultObj.class,
                new Consumer<ReturnGetAddFriendVerifyTypeResultObj>() {
                    @Override
                    public void accept(ReturnGetAddFriendVerifyTypeResultObj obj) {
                        verifyType = obj.verifyType;
                    }
                });

    }

    /**
     * Returns true when a user is logged in. Otherwise it shows a register/login/cancel dialog and
     * returns false at once, without waiting for the choice, so the caller must abort and the user
     * has to tap again after logging in.
     */
    boolean validateLogin () {

        if (UIHelper.checkLogin() == false) {

            SelectDialog dialog = new SelectDialog(activity, "注册", "登录", "取消");

            dialog.setOnSelectCallback(new SelectDialog.OnSelectCallBack () {

                @Override
                public void onSelectFirst(SelectDialog selectDialog) {
                    selectDialog.getDialog().dismiss();
                    // The request codes 301 and 302 are handed to UIHelper together with the host
                    // activity, not this fragment.
                    UIHelper.gotoRegister(activity, 301);
                }

                @Override
                public void onSelectSecond(SelectDialog selectDialog) {
                    selectDialog.getDialog().dismiss();

                    UIHelper.gotoLogin(activity, 302);

                }

                @Override
                public void onSelectCancel(SelectDialog selectDialog) {
                    selectDialog.getDialog().dismiss();
                }
            });

            dialog.create().show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show/hide get no onResume, so the verification type is also
        // refreshed when the fragment becomes visible again.
        if (hidden == false) {
            updateUi();
        }
    }

    void updateUi() {

        // The null callback means the answer is handled only by the subscription registered in
        // init.
        bus.post(new UserInfoEvent.ReqGetFriendVerifyTypeEvent(null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        McLog.m(this, "onActivityResult");
        switch (requestCode) {
            case REQ_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // Both the gallery and camera branches hand their Uri to the same crop step,
                    // whose result comes back as REQ_CROP.
                    PicTools.startPhotoZoom(data.getData(),REQ_CROP, 246, 185, this);
                }
                break;

            case REQ_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The file path and Uri are rebuilt exactly as in onSelectSecond, because the
                    // camera result cannot be relied on to carry the image.
                    File tempFile = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
                    Uri photoURI;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoURI = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", tempFile);

                    } else {
                        photoURI = Uri.fromFile(tempFile);
                    }
                    PicTools.startPhotoZoom(photoURI,REQ_CROP, 246, 185, this);
                }

                break;

            case REQ_CROP:
                // data is checked for null here, unlike in the other branches, because
                // setPicToView reads the crop result from it.
                if (resultCode == Activity.RESULT_OK && data != null){
                    PicTools.setPicToView(data );
                    // The upload sends the path APP_IMAGE_SELECT, the same path the camera writes
                    // to, and the success callback shows the server's result text.
                    bus.post(new UserInfoEvent.ReqModifyUserMicPicEvent(new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT).getAbsolutePath(),
                            new EventCallback<ReturnUpdateMicPicResultObj>(ReturnUpdateMicPicResultObj.class) {
                                @Override
                                public void onSuccess(ReturnUpdateMicPicResultObj data) {
                                    DuduToast.show(data.getResultStr());
                                }
                            }));

                    // This toast appears right after posting, before the upload finishes; the
                    // result toast follows later from onSuccess.
                    DuduToast.show("正在上传，请稍后。");
                }

                break;

            case REQ_FRIEND_VERIFY:

                if (resultCode == Activity.RESULT_OK){
                    // pos is the zero-based list index, and it defaults to 0 if the extra is
                    // missing; pos+1 turns it back into a verify type, for example index 2 gives
                    // type 3.
                    final int pos = data.getIntExtra(SelectActivity.EXTRA_RESULT_POSITION,0);
                    bus.post(new UserInfoEvent.ReqModifyFriendVerifyTypeEvent(pos+1,new EventCallback<Object>(null) {
                        @Override
                        public void onSuccess(Object data) {
                            DuduToast.show("设置成功");
                            // The local value changes only on success, so after a failure the list
                            // reopens with the old selection.
                            verifyType = pos+1;

                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            super.onFail(errCode, msg);
                            // super.onFail runs first and then the failure toast is shown, so
                            // verifyType is left unchanged.
                            DuduToast.show("设置失败");
                        }
                    }));


                }
                break;


            default:
                break;
        }
    }
}
