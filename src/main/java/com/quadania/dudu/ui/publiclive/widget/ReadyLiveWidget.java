/*
 * Runs the dialog shown before going live: the user sets a face picture and a sex, then submits
 * both to the server. The main constructor runs init(), which injects the views and fills them
 * from the CheckUserInfo passed in. A face tap asks for camera and storage permissions, then
 * starts a gallery pick or a camera capture through the host Activity. The Activity must pass the
 * resulting file back through setPath(). Submit processes the picture, then queues a multipart
 * face upload and a sex request. Each request reports success through OnReadyLiveCallback and
 * closes the dialog.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.publiclive.ReadyLiveInfo;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.MultipartRequest;
import com.quadania.dudu.util.PicTools;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.SelectDialog;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 准备开播界面
 */

public class ReadyLiveWidget extends Dialog implements View.OnClickListener{

    /**
     * activity is used to start the picker activities and as the owner of the progress dialog; it
     * is set only by the first constructor.
     */
    Context context;
    Activity activity;
    @ViewInject(R.id.civ_ready_live_face)
    CircleImageView civFace;
    @ViewInject(R.id.tv_ready_live_male)
    TextView tvMale;
    @ViewInject(R.id.tv_ready_live_female)
    TextView tvFemale;
    @ViewInject(R.id.tv_ready_live_btn)
    TextView tvBtn;

    ReadyLiveInfo.CheckUserInfo info;
    String currentPath;

    /**
     * The sex sent on submit: 0 is male, 1 is female, and -1 means none is chosen, which blocks
     * the sex request.
     */
    int currentSex = 0;

    OnReadyLiveCallback onReadyLiveCallback;
    /**
     * The progress dialog, created on first use and reused afterwards.
     */
    Dialog dialog;

    public ReadyLiveWidget(Activity activity,@NonNull Context context, ReadyLiveInfo.CheckUserInfo info) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.info = info;
        init();
    }

    /**
     * This constructor and the next one skip init(), so the views, info and activity stay unset.
     */
    public ReadyLiveWidget(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ReadyLiveWidget(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    void init(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);

        View contentView = View.inflate(context, R.layout.dialog_ready_live, null);
        setContentView(contentView);

        // Fills the @ViewInject fields from contentView. The listeners below need these fields, so
        // this must run before them.
        InjectHelper.init(this,contentView);

        // An empty faceUrl leaves currentPath unset until setPath() supplies a file.
        if(!TextUtils.isEmpty(info.faceUrl)){
            ImageCacheUtils.loadImage(info.faceUrl,civFace,R.drawable.ic_home_item_load3,false);
            currentPath = info.faceUrl;
        }

        currentSex = info.sex;
        // Only 0 and 1 highlight a button; -1 or any other value leaves both buttons unselected.
        if(info.sex != -1){
            if(info.sex == 0){
                tvMale.setBackgroundResource(R.drawable.bg_male_p);
            }else if(info.sex == 1){
                tvFemale.setBackgroundResource(R.drawable.bg_female_p);
            }
        }

        civFace.setOnClickListener(this);
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == civFace){
            chooseFace();
        }else if(v == tvMale){
            // Both buttons are reset first, so only the tapped one ends up highlighted.
            clearBg();
            tvMale.setBackgroundResource(R.drawable.bg_male_p);
            tvMale.setTextColor(0xffffffff);
            currentSex = 0;
        }else if(v == tvFemale){
            clearBg();
            tvFemale.setBackgroundResource(R.drawable.bg_female_p);
            tvFemale.setTextColor(0xffffffff);
            currentSex = 1;
        }else if(v == tvBtn){
            doSubmit();
        }
    }

    void chooseFace(){
        // All three permissions are asked for together. onGranted shows the source chooser;
        // onDenied only shows a toast.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The first option opens the gallery and the second the camera; each
                        // handler closes the chooser after starting its activity.
                        SelectDialog dialog = new SelectDialog(context,"相册","拍照","取消");
                        dialog.setOnSelectCallback(new SelectDialog.OnSelectCallBack() {
                            @Override
                            public void onSelectSecond(SelectDialog dialog) {
                                onTakePhoto();
                                dialog.getDialog().dismiss();
                            }

                            @Override
                            public void onSelectFirst(SelectDialog dialog) {
                                onPressPicture();
                                dialog.getDialog().dismiss();
                            }

                            @Override
                            public void onSelectCancel(SelectDialog dialog) {
                                dialog.getDialog().dismiss();
                            }
                        });
                        dialog.create().show();

                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        DuduToast.show("元芳，没权限你怎么看?");
                    }
                });
    }

    public void onPressPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 318 marks a gallery pick; the Activity's result handling has to match it.
        activity.startActivityForResult(intent,
                318);
    }

    public void onTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置file的uri访问路径
        File sdcardPath = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
        Uri uri = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(AppContext.getInstance(),"com.quadania.dudu.fileprovider",sdcardPath);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            uri = Uri.fromFile(sdcardPath);
        }

        // The camera writes the full image to the APP_IMAGE_SELECT file instead of returning it in
        // the result; request code 319 marks this case.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent,
                319);
    }

    void clearBg(){
        tvMale.setBackgroundResource(R.drawable.bg_male_n);
        // Both buttons get the same unselected background and grey text; the chosen one is then
        // highlighted by the caller.
        tvFemale.setBackgroundResource(R.drawable.bg_male_n);
        tvMale.setTextColor(0xff7a7a7a);
        tvFemale.setTextColor(0xff7a7a7a);
    }

    void doSubmit(){
        // 判断是否选择头像，且上传到文件服务器
        currentPath = PicTools.dealPicToUpload(currentPath,"face"+CurrentUserInfo.getUID());
        if(!TextUtils.isEmpty(currentPath)){
            // setFace() only queues the upload, so the sex step below runs at once rather than
            // after the upload finishes.
            setFace();
        } else {
            DuduToast.shortShow("请设置头像");
            return;
        }

        // 设置性别
        if(currentSex != -1){
            // The sex request is queued in the same click, and its response may arrive before or
            // after the face upload's. Either success dismisses the dialog.
            setSex();
        }else {
            DuduToast.shortShow("请设置性别");
        }
    }

    public void setPath(String currentPath) {
        // BitmapFactory.decodeFile returns null when the file can't be decoded, which leaves the
        // face view empty. The path is still stored for upload.
        Bitmap bitmap = BitmapFactory.decodeFile(currentPath);
        civFace.setImageBitmap(bitmap);
        this.currentPath = currentPath;
    }

    void setFace(){
        // Built from the path that PicTools returned in doSubmit().
        File file = new File(currentPath);

        showDuduProgressDialog();
        Map<String, String> paramMap = new HashMap<>();
        // uid and token go as form fields; the picture goes as the "faceImage" part.
        paramMap.put("uid",""+CurrentUserInfo.getUID());
        paramMap.put("token",""+CurrentUserInfo.getToken());
        MultipartRequest request = new MultipartRequest(Urls.PL_LOAD_FACE, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DuduToast.shortShow("上传失败");
                dismissDuduProgressDialog();
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Code 0 means the face was kept; any other code shows the server's error text and
                // keeps the dialog open.
                CommonRespObj obj = new Gson().fromJson(response, CommonRespObj.class);
                if(obj.code == 0){
                    if(onReadyLiveCallback != null){
                        onReadyLiveCallback.onFaceSuccess();
                    }
                    dismissDuduProgressDialog();
                    dismiss();
                }else {
                    DuduToast.shortShow(obj.error);
                    dismissDuduProgressDialog();
                }
            }
        },"faceImage",file,paramMap);
        // The queue is taken through the application context, so the request does not hold this
        // dialog's context.
        VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
    }

    void setSex(){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid",""+CurrentUserInfo.getUID());
        paramMap.put("token",""+CurrentUserInfo.getToken());
        paramMap.put("sex",""+currentSex);

        // httpBuildQuery builds the request URL from the uid, token and sex parameters.
        GsonRequest request = new GsonRequest<>(UtilText.httpBuildQuery(Urls.PL_SET_SEX,paramMap), CommonRespObj.class, new Response.Listener<CommonRespObj>() {
            @Override
            public void onResponse(CommonRespObj response) {
                // Code 0 is success; any other code shows the server's error text and keeps the
                // dialog open.
                if(response.code == 0){
                    if(onReadyLiveCallback != null){
                        onReadyLiveCallback.onSexSuccess();
                    }
                    dismiss();
                }else {
                    DuduToast.shortShow(response.error);
                }
            }
        }, new Response.ErrorListener() {
            // On a network error nothing is shown and the dialog stays open.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
    }

    public void setOnReadyLiveCallback(OnReadyLiveCallback onReadyLiveCallback) {
        this.onReadyLiveCallback = onReadyLiveCallback;
    }

    void showDuduProgressDialog(){
        // The progress dialog is created once with the Activity, so the same one shows across
        // repeated submits.
        if(dialog == null){
            dialog = DuduProgressDialog.makeDuduProgressDialog(activity,"资料上传中，请稍后...");
        }
        dialog.show();
    }

    void dismissDuduProgressDialog(){
        // Does nothing if the progress dialog was never created.
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * One callback per request: onFaceSuccess after the upload succeeds, onSexSuccess after the
     * sex is set.
     */
    public interface OnReadyLiveCallback{
        void onFaceSuccess();
        void onSexSuccess();
    }
}
