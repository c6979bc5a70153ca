/*
 * Runs a singer verification flow as pages of a ViewFlipper: an entry page, an identity page
 * (name, ID number and three ID photos, child 1), a signing page (nickname, sex, QQ, channel,
 * talent link and a life photo, child 2) and a status page (child 3). Intent extras decide where
 * it starts. A nonzero verifyState jumps straight to the status page and loads the stored
 * submission; otherwise the user moves forward through onClick. Each photo goes from choosePic
 * through a gallery or camera intent to onActivityResult and loadCover, which writes the processed
 * file path into paths at the slot chosen by photoType. doSubmit then uploads all four files and
 * the form fields as one multipart request.
 */
package com.quadania.dudu.ui.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.http.obj.me.VerifyInfoObj;
import com.quadania.dudu.bean.http.obj.me.VerifyStateObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonWebFragment;
import com.quadania.dudu.ui.login.widget.BindWidget;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.MultipartRequest;
import com.quadania.dudu.util.PicTools;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.util.UtilSdcard;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.util.UtilValidate;
import com.quadania.dudu.widget.ClearEditText;
import com.quadania.dudu.widget.SquareImageView;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.OneButtonDialog;
import com.quadania.dudu.widget.dialog.SelectDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class SingerVerifyActivity extends DuduActivity  implements View.OnClickListener{
    /**
     * Channel value sent when the single-singer option is selected; doSubmit copies it into
     * channelValue on every submit made with that option.
     */
    private static final String DEFAULT_CHANNEL = "889";
    /**
     * Request code for the user agreement page; no branch in onActivityResult matches it, so that
     * result only reaches the superclass.
     */
    private final static int REQ_PROTOCOL = 0x65;
    /**
     * Passed as the size argument to PicTools.dealPicToUpload for each of the four photos.
     */
    private final static int PIC_SIZE = 512;
    /**
     * The photo type values 0 to 3 match the slots of paths and showImageUrls: front, back,
     * hand-held, life.
     */
    private final static int TYPE_FRONT = 0x00;
    private final static int TYPE_BACK = 0x01;
    private final static int TYPE_HAND = 0x02;
    private final static int TYPE_LIFE = 0x03;
    /**
     * Tapping this root layout clears the cursors and hides the soft keyboard for the name and ID
     * fields.
     */
    @ViewInject(R.id.ll_verify_root) LinearLayout root;
    /**
     * The four iv* views sit on the status page and show the photos returned by doRequest; tapping
     * one passes its slot index to gotoPhotoVP.
     */
    @ViewInject(R.id.iv_singer_verify_info_front) SquareImageView ivFront;
    @ViewInject(R.id.iv_singer_verify_info_back) SquareImageView ivBack;
    @ViewInject(R.id.iv_singer_verify_info_man) SquareImageView ivHand;
    @ViewInject(R.id.iv_singer_verify_info_life) SquareImageView ivLife;
    /**
     * frontImg, backImg and manImg on the identity page, and lifeImg on the signing page, are the
     * photo pickers; each one shows its processed image after loadCover runs.
     */
    @ViewInject(R.id.iv_singer_verify_front) SquareImageView frontImg;
    @ViewInject(R.id.iv_singer_verify_back) SquareImageView backImg;
    @ViewInject(R.id.iv_singer_verify_man)SquareImageView manImg;
    @ViewInject(R.id.iv_singer_sign_life)ImageView lifeImg;
    @ViewInject(R.id.tv_singer_verify_enter) TextView enter;
    /**
     * Child indexes used here: 1 is the identity page, 2 the signing page, 3 the status page.
     */
    @ViewInject(R.id.vf_singer_verify)ViewFlipper vf;
    @ViewInject(R.id.tv_singer_verify_submit)TextView next;
    @ViewInject(R.id.tv_singer_sign_submit)TextView submit;
    @ViewInject(R.id.tv_singer_verify_info_reset)TextView tvReset;
    /**
     * The name and id fields show a cursor only after they are tapped; a tap on root hides it
     * again.
     */
    @ViewInject(R.id.tv_singer_verify_name)ClearEditText name;
    @ViewInject(R.id.tv_singer_verify_id)ClearEditText id;
    @ViewInject(R.id.tv_singer_sign_name)TextView signName;
    @ViewInject(R.id.tv_singer_sign_id)TextView signId;
    @ViewInject(R.id.tv_singer_sign_nick)ClearEditText signNick;
    /**
     * Sets currentSex through the listener registered in onCreate.
     */
    @ViewInject(R.id.tv_singer_sign_sex) RadioGroup signSex;
    /**
     * Switches isSingleSinger and toggles the visibility of signChannel.
     */
    @ViewInject(R.id.rg_singer_sign_channel)RadioGroup rgChannel;
    @ViewInject(R.id.tv_singer_sign_qq)ClearEditText signQQ;
    @ViewInject(R.id.tv_singer_sign_channel)ClearEditText signChannel;
    @ViewInject(R.id.et_singer_sign_about)EditText etAbout;
    @ViewInject(R.id.tv_singer_sign_phone)TextView signPhone;
    /**
     * Step indicators: each switches to its *_p drawable when its step is reached, and tvReset
     * puts the second and third back to *_n.
     */
    @ViewInject(R.id.tv_verify_circle_1)ImageView firstCircle ;
    @ViewInject(R.id.tv_verify_circle_2)ImageView secondCircle;
    @ViewInject(R.id.tv_verify_circle_3)ImageView thirdCircle;
    @ViewInject(R.id.tv_verify_proto)TextView tvProtocol;
    @ViewInject(R.id.tv_singer_verify_info_reason)TextView tvReason;
    /**
     * Created only when the launching intent carries extras, because it is built inside that
     * branch of onCreate.
     */
    TitleModule titleModule;
    /**
     * Taken from the extras; when it is null, onCreate fetches the number from the server instead.
     */
    String phoneNum;
    /**
     * Local paths of the processed photos, indexed by photo type. A null slot means no photo has
     * been picked yet: checkValid checks slots 0 to 2 and checkSubmit checks slot 3.
     */
    String[] paths = new String[4];
    /**
     * Created on first use by showDuduProgressDialog and reused after that.
     */
    Dialog loadingDialog;
    /**
     * Remote photo URLs of an earlier submission, filled by doRequest in the same slot order as
     * paths.
     */
    String[] showImageUrls = new String[4];
    /**
     * Set by onClick just before choosePic and read later in loadCover when the picked image
     * arrives, so it decides which slot and which preview that image fills.
     */
    int photoType = TYPE_FRONT;
    /**
     * 0 for the male option and 1 for the female option, as set by the signSex listener; it starts
     * at 0.
     */
    int currentSex = 0;
    /**
     * Starts as true, so a submit made without touching rgChannel sends DEFAULT_CHANNEL.
     */
    boolean isSingleSinger = true;
    /**
     * While false, the enter button opens the bind popup instead of advancing.
     */
    boolean isBind;
    /**
     * 0 runs the form from the start; 1, 2 and 3 select the in-review, success and failure texts
     * in doRequest.
     */
    int verifyState = 0;
    /**
     * Shown, with a prefix, only when verifyState is 3.
     */
    String failReason;
    /**
     * Rewritten by doSubmit before each upload, either from the channel field or from
     * DEFAULT_CHANNEL.
     */
    String channelValue = DEFAULT_CHANNEL;
    @ViewInject(R.id.tv_singer_verify_info_name)
    TextView tvName;
    @ViewInject(R.id.tv_singer_verify_info_id)
    TextView tvId;
    @ViewInject(R.id.tv_singer_verify_info_sex)
    TextView tvSex;
    @ViewInject(R.id.tv_singer_verify_info_channel)
    TextView tvChannel;
    @ViewInject(R.id.tv_singer_verify_info_qq)
    TextView tvQQ;
    @ViewInject(R.id.tv_singer_verify_info_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_singer_verify_info_tips)
    TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_me_singer_verify);
        // The listener setup below dereferences the injected view fields, so this call must come
        // after setContentView and before them.
        InjectHelper.init(this,this);
        Intent intent = getIntent();
        // Without extras, isBind stays false, verifyState stays 0 and phoneNum stays null, so the
        // flow starts at the entry page and the phone number is requested from the server.
        if(intent.getExtras() != null){
            isBind = intent.getExtras().getBoolean("isBind");
            verifyState = intent.getExtras().getInt("verifyState");
            phoneNum = intent.getExtras().getString("phoneNum");
            failReason = intent.getExtras().getString("failReason");
            titleModule =  new TitleModule(activity,"主播认证");
        }
        enter.setOnClickListener(this);
        next.setOnClickListener(this);
        frontImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
        manImg.setOnClickListener(this);
        root.setOnClickListener(this);
        name.setOnClickListener(this);
        id.setOnClickListener(this);
        lifeImg.setOnClickListener(this);
        submit.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        ivFront.setOnClickListener(this);
        ivBack .setOnClickListener(this);
        ivHand .setOnClickListener(this);
        ivLife .setOnClickListener(this);

        // Back leaves the status page at once. On any form page it first asks for confirmation,
        // because entered data and picked photos are not saved.
        titleModule.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vf.getDisplayedChild() == 3){
                    finish();
                }else{
                    final TwoButtonDialog dialog = new TwoButtonDialog(context);
                    dialog.setButtonText("退出","取消");
                    dialog.setTitle("注意");
                    dialog.setMessage("\n中途退出信息将不会被保存");
                    dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                        @Override
                        public void onOk(TwoButtonDialog dialog) {
                            // The dialog is dismissed after finish() so it does not remain
                            // attached to the finishing window.
                            finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(TwoButtonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }

            }
        });
        signSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves currentSex unchanged.
                if (checkedId == R.id.tv_singer_sign_male) { // 男
                    currentSex = 0;
                } else if (checkedId == R.id.tv_singer_sign_female) { // 女
                    currentSex = 1;
                }
            }
        });
        rgChannel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hiding signChannel for single singers matches checkSubmit, which requires the
                // channel text only when isSingleSinger is false.
                if(checkedId == R.id.tv_singer_sign_single){
                    isSingleSinger = true;
                    signChannel.setVisibility(View.GONE);
                }else if(checkedId == R.id.tv_singer_sign_family){
                    isSingleSinger = false;
                    signChannel.setVisibility(View.VISIBLE);
                }
            }
        });
        // A nonzero state means a submission already exists, so the form pages are skipped and the
        // status page is filled from the server.
        if(verifyState !=0){
            vf.setDisplayedChild(3);
            doRequest();
        }
        // The signing page always shows a phone number, either from the extras or fetched
        // asynchronously.
        if(phoneNum == null){
            doRequestPhoneNum();
        }else{
            signPhone.setText(phoneNum);
        }
    }
    /**
     * Checks the identity page in a fixed order and stops at the first failure with its own toast.
     * The ID format is checked last, so an empty name with no photos only reports the missing
     * name.
     */
    boolean checkValid(){
        if(TextUtils.isEmpty(name.getText().toString())){
            DuduToast.shortShow("姓名不能为空！");
            return false;
        }
        if(TextUtils.isEmpty(id.getText().toString())){
            DuduToast.shortShow("身份证号不能为空！");
            return false;
        }
        if(paths[0] == null){
            DuduToast.shortShow("缺少身份证正面照！");
            return false;
        }
        if(paths[1] == null){
            DuduToast.shortShow("缺少身份证背面照！");
            return false;
        }
        if(paths[2] == null){
            DuduToast.shortShow("缺少手持身份证照！");
            return false;
        }
        if(!UtilValidate.isIDCard(id.getText().toString())){
            DuduToast.shortShow("请输入正确的身份证号！");
            return false;
        }
        return true;
    }
    /**
     * Checks the signing page in order: sex, nickname, QQ, channel (family only), link presence,
     * link format and finally the life photo. It returns false at the first failure.
     */
    boolean checkSubmit(){
        if(currentSex == -1){
            DuduToast.shortShow("请设置性别！");
            return false;
        }
        if(TextUtils.isEmpty(signNick.getText().toString())){
            DuduToast.shortShow("主播昵称不能为空");
            return false;
        }
        if(TextUtils.isEmpty(signQQ.getText().toString())){
            DuduToast.shortShow("QQ号不能为空！");
            return false;
        }
        // The channel field is required only for a family singer; the single-singer option hides it.
        if(!isSingleSinger && TextUtils.isEmpty(signChannel.getText().toString())){
            DuduToast.shortShow("签约频道不能为空");
            return false;
        }
        if(TextUtils.isEmpty(etAbout.getText().toString())){
            DuduToast.shortShow("才艺链接不能为空");
            return false;
        }
        if(!isHttpUrl(etAbout.getText().toString())){
            DuduToast.shortShow("请输入正确的链接");
            return false;
        }
        if(paths[3] == null){
            DuduToast.shortShow("缺少生活照！");
            return false;
        }

        return true;
    }
    /**
     * Returns true only when the whole trimmed string matches, because matches() anchors both
     * ends. The http or https scheme and "://" are optional, and path segments may not contain
     * whitespace, commas, semicolons or CJK ideographs in the range U+4E00 to U+9FA5.
     */
    private boolean isHttpUrl(String urls)
    {
        boolean isurl = false;
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";

        //设置正则规则

        Pattern pat = Pattern.compile(regex.trim());//比对

        // Surrounding spaces are trimmed so they do not cause an otherwise valid link to fail the
        // whole-string match.
        Matcher mat = pat.matcher(urls.trim());

        isurl = mat.matches();//判断是否匹配

        if (isurl) {

            isurl = true;

        }
        return isurl;
    }
    @Override
    public void onClick(View v) {
        // Buttons are told apart by reference comparison against the injected fields, so each
        // branch handles exactly one view.
        if(v == enter){
            // An unbound user first goes through the bind popup, whose success callback sets
            // isBind and clicks enter again to reach the identity page.
            if (!isBind) {
                showBind();
            } else{
                vf.setDisplayedChild(1);
                firstCircle.setImageResource(R.drawable.verify_first_p);
            }
        }else if(v == next){
            // The name and ID are copied to read-only labels on the signing page only after
            // validation passes.
            if(checkValid()){
                vf.setDisplayedChild(2);
                secondCircle.setImageResource(R.drawable.verify_second_p);
                signName.setText(name.getText().toString());
                signId.setText(id.getText().toString());
            }

        }else if(v == submit){
            if(checkSubmit()) doSubmit();
        }else if(v == frontImg){
            // photoType must be set before choosePic, because the picked image arrives
            // asynchronously and loadCover reads the type at that later time.
            photoType = TYPE_FRONT;
            choosePic();
        }else if(v == backImg){
            photoType = TYPE_BACK;
            choosePic();
        }else if(v == manImg) {
            photoType = TYPE_HAND;
            choosePic();
        }else if(v == lifeImg) {
            photoType = TYPE_LIFE;
            choosePic();
        }else if(v == root){
            name.setCursorVisible(false);
            id.setCursorVisible(false);
            SystemHelper.hideSoftInput(name);
            SystemHelper.hideSoftInput(id);
        }else if(v == name){
            name.setCursorVisible(true);
        }else if(v == id){
            id.setCursorVisible(true);
        }else if(v == tvReset){
            vf.setDisplayedChild(1);
            secondCircle.setImageResource(R.drawable.verify_second_n);
            thirdCircle.setImageResource(R.drawable.verify_third_n);
        }else if(v == tvProtocol){
            // Opens the user agreement in a web fragment, titled "用户协议" (user agreement).
            DuduCommonWebFragment.DuduCommonWebFragmentRequestParam param = new DuduCommonWebFragment.DuduCommonWebFragmentRequestParam();
            param.title = "用户协议";
            param.url = AppConsts.LICENSE_URL;
            param.fragmentClass = DuduCommonWebFragment.class;
            DuduCommonFragmentActivity.lanuch(this, REQ_PROTOCOL, param);
        }else if(v == ivFront){
            // Each status-page photo passes the whole URL array and its own slot index.
            gotoPhotoVP(showImageUrls,0,ivFront);
        }else if(v == ivBack ){
            gotoPhotoVP(showImageUrls,1,ivBack);
        }else if(v == ivHand ){
            gotoPhotoVP(showImageUrls,2,ivHand);
        }else if(v== ivLife){
            gotoPhotoVP(showImageUrls,3,ivLife);
        }
    }

    /**
     * Asks for camera and storage permissions. When they are granted it shows a dialog whose first
     * option opens the album and second option opens the camera; a denial only shows a toast.
     */
    void choosePic(){
        Acp.getInstance(context)
                .request(new AcpOptions.Builder()
                                .setPermissions(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                final SelectDialog dialog = new SelectDialog(context, "相册", "拍照", "取消");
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
                                DuduToast.show("请先开放权限");
                            }
                        });
    }
    /**
     * Request code 318 is the one onActivityResult handles as a gallery pick.
     */
    public void onPressPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 318);
    }

    /**
     * The camera writes to one fixed file, so each capture overwrites the last. loadCover copies
     * the result to a per-type file name, which keeps the four photos separate.
     */
    public void onTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", file);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Request code 319 is the one onActivityResult handles as a camera capture.
        activity.startActivityForResult(intent, 319);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture has a result other than RESULT_OK and leaves every slot
        // unchanged.
        if(requestCode == 318){
            if(resultCode == RESULT_OK){
                // From KitKat, gallery results can be document URIs, so a different helper turns
                // the URI into a file path.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    loadCover(UtilSdcard.getPath(context, data.getData()));
                }else{
                    loadCover(UtilSdcard.Uri2Path(data.getData(),activity,context));
                }
            }
        }else if(requestCode == 319){
            // The camera returns no data URI here; the image is read back from the fixed output
            // path given in onTakePhoto.
            if(resultCode == RESULT_OK) loadCover(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
        }

    }
    /**
     * Processes the picked image into a per-type upload file (for a uid of 1001 and the front
     * type, the name "front1001.jpg"). It shows the decoded file in that type's preview and stores
     * its path in the matching slot, so picking again replaces the earlier photo.
     */
    void loadCover(String path){
        String finalPath;
        switch (photoType) {
            case TYPE_FRONT:
                finalPath = PicTools.dealPicToUpload(path,"front"+CurrentUserInfo.getUID()+ ".jpg", PIC_SIZE);
                frontImg.setImageBitmap(BitmapFactory.decodeFile(finalPath));
                paths[0] = finalPath;
                break;
            case TYPE_BACK:
                finalPath = PicTools.dealPicToUpload(path,"back"+ CurrentUserInfo.getUID()+ ".jpg", PIC_SIZE);
                backImg.setImageBitmap(BitmapFactory.decodeFile(finalPath));
                paths[1] = finalPath;
                break;
            case TYPE_HAND:
                finalPath = PicTools.dealPicToUpload(path,"hand"+ CurrentUserInfo.getUID()+ ".jpg", PIC_SIZE);
                manImg.setImageBitmap(BitmapFactory.decodeFile(finalPath));
                paths[2] = finalPath;
                break;
            case TYPE_LIFE:
                finalPath = PicTools.dealPicToUpload(path,"life"+ CurrentUserInfo.getUID()+ ".jpg", PIC_SIZE);
                lifeImg.setImageBitmap(BitmapFactory.decodeFile(finalPath));
                paths[3] = finalPath;
                break;
        }
    }
    void doSubmit(){
        // Single singers always send DEFAULT_CHANNEL, whatever the hidden field may contain.
        if(isSingleSinger) channelValue = DEFAULT_CHANNEL;
        else channelValue = signChannel.getText().toString();
        List<File> files = new ArrayList<>();
        // Files are added in slot order (front, back, hand-held, life), and all four slots were
        // checked as non-null by checkValid and checkSubmit before this call.
        for(String s:paths) files.add(new File(s));
        showDuduProgressDialog();
        Map<String,String> params = new HashMap<>();
        params.put("uid",String.valueOf(CurrentUserInfo.getUID()));
        params.put("token",String.valueOf(CurrentUserInfo.getToken()));
        params.put("name",name.getText().toString());
        params.put("idCard",id.getText().toString());
        params.put("sex",String.valueOf(currentSex));
        params.put("qq",signQQ.getText().toString());
        params.put("channel",channelValue);
        params.put("link",etAbout.getText().toString());
        params.put("showNick",signNick.getText().toString());
        // Sends the files under the part name "verifyImage" together with the text parameters; the
        // error listener only reports failure and hides the progress dialog.
        MultipartRequest mr = new MultipartRequest(Urls.AUTH_SUBMIT, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DuduToast.shortShow("提交失败");
                dismissDuduProgressDialog();
            }
        },new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    // A null parse result is turned into a JsonParseException, so an empty body
                    // takes the same failure path as malformed JSON.
                    CommonRespObj o = gson.fromJson(response,CommonRespObj.class);
                    if(o == null) throw new JsonParseException("empty response");
                    // Code 0 shows a success dialog whose button closes the activity; any other
                    // code shows the server's error text. The progress dialog is dismissed on
                    // every path.
                    if(o.code == 0){
                        dismissDuduProgressDialog();
                        final OneButtonDialog promptDialog = new OneButtonDialog(context);
                        promptDialog.setButtonText("确定");
                        promptDialog.setMessage("认证资料已上传，请耐心等待审核");
                        promptDialog.setOnPromptDialogCallback(new OneButtonDialog.OnPromptDialogCallback() {
                            @Override
                            public void onOk(OneButtonDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        promptDialog.setTitle("提交成功");
                        promptDialog.create().show();

                    }else {
                        dismissDuduProgressDialog();
                        DuduToast.shortShow(o.error);
                    }
                }catch (IllegalStateException | JsonParseException e){
                    dismissDuduProgressDialog();
                    DuduToast.shortShow("提交失败,请核对信息是否完整");
                }

            }
        }, "verifyImage",files,params);
        VolleyUtil.getInstance(context).getRequestQueue().add(mr);
    }
    /**
     * Shows the bind popup anchored at the bottom of the window; on success it sets isBind and
     * replays the enter click, so the user goes on to the identity page without another tap.
     */
    private void showBind() {
        BindWidget mBindWidget = new BindWidget(context);
        mBindWidget.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mBindWidget.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mBindWidget.setFocusable(true);
        mBindWidget.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_round));
        mBindWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        mBindWidget.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mBindWidget.showAtLocation(enter, Gravity.BOTTOM, 0, 0);
        mBindWidget.setOnBindCallback(new BindWidget.OnBindCallback() {
            @Override
            public void onBindSuccess() {
                isBind = true;
                enter.performClick();
            }
        });
    }
    void showDuduProgressDialog(){
        if(loadingDialog == null){
            loadingDialog = DuduProgressDialog.makeDuduProgressDialog(activity, "提交中请稍候...");
        }
        loadingDialog.show();
    }
    void dismissDuduProgressDialog(){
        if(loadingDialog!=null) loadingDialog.dismiss();
    }
    /**
     * Requests the stored submission with uid and token as query parameters. On code 0 it fills
     * the status labels, loads the four photos and records their URLs for the photo viewer; errors
     * are ignored.
     */
    void doRequest(){//fillTheInfo
        Map<String,String> params = new HashMap<>();
        params.put("uid",String.valueOf(CurrentUserInfo.getUID()));
        params.put("token",String.valueOf(CurrentUserInfo.getToken()));
        GsonRequest<VerifyInfoObj> request = new GsonRequest<>(UtilText.httpBuildQuery(Urls.AUTH_INFO,params),VerifyInfoObj.class,new Response.Listener<VerifyInfoObj>() {
            @Override
            public void onResponse(VerifyInfoObj response) {
                if(response.code == 0){
                    tvName.setText(response.data.name);
                    tvId.setText(response.data.idCard);
                    // Any sex value other than 0 is shown as female.
                    if(response.data.sex == 0 ){
                        tvSex.setText("男");
                    }else{
                        tvSex.setText("女");
                    }
                    tvQQ.setText(String.valueOf(response.data.qq));
                    ImageLoader.useGlide(context,response.data.frontPhoto,ivFront);
                    ImageLoader.useGlide(context,response.data.backPhoto,ivBack);
                    ImageLoader.useGlide(context,response.data.handPhoto,ivHand);
                    ImageLoader.useGlide(context,response.data.lifePhoto,ivLife);
                    tvChannel.setText(response.data.channel);
                    showImageUrls[0] = response.data.frontPhoto;
                    showImageUrls[1] = response.data.backPhoto;
                    showImageUrls[2] = response.data.handPhoto;
                    showImageUrls[3] = response.data.lifePhoto;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyUtil.getInstance(context).getRequestQueue().add(request);
        // The indicators and status title are set at once from verifyState, without waiting for
        // the network response.
        firstCircle.setImageResource(R.drawable.verify_first_p);
        secondCircle.setImageResource(R.drawable.verify_second_p);
        thirdCircle.setImageResource(R.drawable.verify_third_p);
        // States other than 1, 2 and 3 leave the title and its color unchanged.
        switch (verifyState){
            case 1:
                tvTitle.setText("认证资料审核中");
                tvTitle.setTextColor(0xFFFABB52);
                break;
            case 2:
                tvTitle.setText("恭喜您，主播认证成功");
                tvTitle.setTextColor(0xFF28ACFF);
                break;
            case 3:
                tvTitle.setText("主播认证失败");
                tvTitle.setTextColor(0xFFFF5757);
                // Only the failure state swaps the tips for a reset button and a visible failure
                // reason.
                tvTips.setVisibility(View.GONE);
                tvReset.setVisibility(View.VISIBLE);
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText("失败原因:"+failReason);
                break;
        }
    }
    /**
     * Fetches the account's phone number for the signing page; on an error or a nonzero code the
     * label keeps whatever text it already had.
     */
    void doRequestPhoneNum(){//phoneNumber request
        Map<String,String> params = new HashMap<>();
        params.put("uid",String.valueOf(CurrentUserInfo.getUID()));
        params.put("token",String.valueOf(CurrentUserInfo.getToken()));
        GsonRequest<VerifyStateObj> request = new GsonRequest<>(UtilText.httpBuildQuery(Urls.AUTH_STATE,params),VerifyStateObj.class,new Response.Listener<VerifyStateObj>() {
            @Override
            public void onResponse(VerifyStateObj response) {
                if(response.code == 0){
                    signPhone.setText(response.data.phone);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyUtil.getInstance(context).getRequestQueue().add(request);
    }
    private void gotoPhotoVP(String[] imageUrl,int pos,View view){
    }

}
