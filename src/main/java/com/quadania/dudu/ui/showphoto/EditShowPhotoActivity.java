/*
 * Runs the screen for composing a photo post with up to nine pictures, a text of up to 500
 * characters and an optional place, then sends it as one multipart upload. Photos arrive from the
 * launching intent, the camera or the folder picker, and each is shown as a grid tile that can be
 * removed. A location fix starts a nearby POI search whose results fill the place list. The place
 * the user picks sets city and region, and a send compresses the photos and posts them with the
 * user's id and token.
 */
package com.quadania.dudu.ui.showphoto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.floder.imageloader.FloderActivity;
import com.quadania.dudu.ui.showphoto.Widget.PoiWidget;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.util.MultipartRequest;
import com.quadania.dudu.util.PicTools;
import com.quadania.dudu.widget.GridViewInScroll;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * Acts as its own click listener for the send, cancel and place rows, and as the listener for the
 * asynchronous POI search result.
 */
public class EditShowPhotoActivity extends DuduActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    /**
     * Request codes that onActivityResult uses to tell a camera capture apart from a
     * FloderActivity pick.
     */
    private static final int REQ_PHOTO = 1;
    private static final int REQ_PICTURE = 2;

    @ViewInject(R.id.sp_edit_text)
    EditText etContent;
    @ViewInject(R.id.sp_edit_last)
    TextView tvLast;
    @ViewInject(R.id.sp_edit_addr)
    TextView tvAddr;
    @ViewInject(R.id.sp_edit_photo)
    GridViewInScroll gv;
    @ViewInject(R.id.sp_edit_send)
    TextView tvSend;
    @ViewInject(R.id.sp_edit_cancel)
    RelativeLayout tvCancel;
    @ViewInject(R.id.sp_edit_poi)
    RelativeLayout rlPoi;
    /**
     * Set after the first successful fix so that later location callbacks are ignored.
     */
    private boolean isLocated = false;
    /**
     * Blocks a second send while a request is in flight; only the failure paths reset it, because
     * success closes the screen.
     */
    private boolean isUpLoading = false;
    private SimpleAdapter simpleAdapter;
    /**
     * Grid rows: each map holds an "itemImage" bitmap, and photo rows also hold "itemPath"; the
     * path-less add tile, when present, is always the last row.
     */
    private ArrayList<HashMap<String, Object>> imageItem;
    /**
     * Count of photo rows, kept in step with imageItem; nine is the cap at which the add tile is
     * left out.
     */
    private int currentNum = 0;
    private String[] picPath;
    private String[] loadPath;
    private Bitmap bmp;
    GetMainCharInfoObj myInfo;
    PopupWindow sendWindow;

    Dialog dialog;


    Handler handler;

    public AMapLocationClient mLocationClient = null;
    private String city;
    private String region;
    PoiSearch.Query query;
    List<PoiItem> list;
    PoiSearch.SearchBound bound;
    /**
     * Place choices for PoiWidget: index 0 is "no location", index 1 is the city once a POI result
     * arrives, and later indexes are nearby POIs.
     */
    List<MyPoiItem> myList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.fm_show_photo_edit);
        InjectHelper.init(this, this);
        // Supplies duDuId and strToken for the upload parameters.
        myInfo = CurrentUserInfo.getCurrentUserInfo();

        imageItem = new ArrayList<HashMap<String, Object>>();
        handler = new Handler();
        Bundle bundle = new Bundle();
        // picPath is optional. Without it the grid starts with only the "add picture" item.
        if (getIntent() != null && getIntent().getExtras() != null) {
            picPath = getIntent().getExtras().getStringArray("picPath");
        }
        // An empty array still runs setPhoto, which appends the add tile because currentNum is 0.
        setPhoto(picPath != null ? picPath : new String[0]);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The last row is the add tile only while fewer than nine photos are shown. With 3
                // photos the size is 4, so position 3 opens the source dialog and positions 0 to 2
                // ask for removal; at nine photos every tap asks for removal.
                if (position == imageItem.size() - 1 && currentNum != 9) {
                    photoDialog();
                } else {
                    dialog(position);
                }
            }
        });
        tvSend.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rlPoi.setOnClickListener(this);
        etContent.addTextChangedListener(watcher);
        // initList must run before doLocate so that "no location" sits at index 0 before any POI
        // result appends the city.
        initList();
        doLocate();
    }

    private void initList() {
        city = "";
        region = "";
        tvAddr.setText("未知");
        myList = new ArrayList<>();
        MyPoiItem itemNo = new MyPoiItem();
        itemNo.name = "不显示位置";
        itemNo.addr = "";
        myList.add(itemNo);
    }

    private void doLocate() {
//初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        setLocationOption();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_PHOTO:
                if (resultCode == RESULT_OK) {
                    File taken = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
                    // Renames the shared capture file so the next photo does not overwrite it; if
                    // the rename fails, the original path is used.
                    File kept = new File(taken.getParentFile(), System.currentTimeMillis() + "_" + taken.getName());
                    String[] picPath = {taken.renameTo(kept) ? kept.getPath() : taken.getPath()};
                    setPhoto(picPath);
                }
                break;
            case REQ_PICTURE:
                // The picker signals success with result code 1 rather than RESULT_OK and returns
                // the chosen files under "imagePaths".
                if (resultCode == 1) {
                    String[] picPath = data.getStringArrayExtra("imagePaths");
                    setPhoto(picPath);
                }
                break;
        }
    }

    /**
     * Appends photos: it drops the trailing add tile, adds a downsampled bitmap and path for each
     * entry, and puts the tile back while under nine, then rebuilds the adapter. Example: 2 photos
     * plus the tile (size 3) and 3 new paths become 5 photos plus the tile, size 6.
     */
    public void setPhoto(String[] path) {
        if (imageItem.size() != 0) {
            imageItem.remove(imageItem.size() - 1);
        }
        for (int i = 0; i < path.length; i++) {
            // Only a grid thumbnail is shown, so the photo is decoded downsampled, not at full size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = DuduImageUtil.getImageScale(path[i]);
            Bitmap addbmp = BitmapFactory.decodeFile(path[i], options);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", addbmp);
            map.put("itemPath", path[i]);
            imageItem.add(map);
            currentNum ++;
        }
        if (currentNum != 9) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.show_gridview_addpic);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", bmp);
            imageItem.add(map);
        }
        updateGridView();
    }
    private void updateGridView() {
        // A new adapter is built on each call and binds only "itemImage" into sp_edit_item.
        simpleAdapter = new SimpleAdapter(context, imageItem, R.layout.item_sp_edit_grid, new String[]{"itemImage"},
                new int[]{R.id.sp_edit_item});
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                boolean b = false;
                // Returning true marks the Bitmap as handled; false lets SimpleAdapter fall back
                // to its default binding.
                if (view instanceof ImageView && data instanceof Bitmap) {
                    ImageView i = (ImageView) view;
                    i.setImageBitmap((Bitmap) data);
                    b = true;
                }
                return b;
            }
        });
        gv.setAdapter(simpleAdapter);
        simpleAdapter.notifyDataSetChanged();
    }
    /**
     * Asks before removing the row at position, an index into imageItem.
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Removing a row shifts later photos down, which keeps photo rows ahead of the add
                // tile for compressBmp and onDestroy.
                imageItem.remove(position);
                currentNum --;
                simpleAdapter.notifyDataSetChanged();
                // The count reaches 8 here only after removing from a full grid, which had no add
                // tile, so the tile is appended again. Example: 9 photos drop to 8 and the tile
                // becomes row 8.
                if (currentNum == 8) {
                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.show_gridview_addpic);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("itemImage", bmp);
                    imageItem.add(map);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows a full-width bottom dialog at 0.9 alpha that offers the camera or the picker and
     * closes after either choice.
     */
    private void photoDialog() {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sp_send, null);
            final Dialog dialog = new Dialog(this, R.style.style_dialog);
            dialog.setContentView(view);
            LinearLayout camera = (LinearLayout) view.findViewById(R.id.spsend_takephoto);
            LinearLayout photo = (LinearLayout) view.findViewById(R.id.spsend_picture);
            dialog.show();
            final Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_animation);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.alpha = 0.9f;
            window.setAttributes(lp);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTakePhoto();
                dialog.dismiss();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressPicture();
                dialog.dismiss();
            }
        });
    }

    public void onPressPicture() {
        Intent intent = new Intent(context, FloderActivity.class);
        // Caps the picker so the total stays at nine: with 4 photos it may return up to 5.
        intent.putExtra("maxNum", 9 - currentNum);
        startActivityForResult(intent, REQ_PICTURE);
    }

    public void onTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        File file = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
        // From Android N a file URI cannot be handed to another app, so a FileProvider content URI
        // with a read grant is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", file);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // The camera writes to APP_IMAGE_SELECT, and onActivityResult moves the photo from that
        // path to a file of its own for REQ_PHOTO.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQ_PHOTO);
    }
    @Override
    public void onClick(View v) {
        if (v == tvSend) {
            if (currentNum > 0 && !isUpLoading) {
                upLoadData();
            } else {
                DuduToast.shortShow("请至少选择1张图片");
            }
        } else if (v == tvCancel) {
            finish();
        } else if (v.getId() == R.id.spsend_picture) {
            onPressPicture();
        } else if (v.getId() == R.id.spsend_takephoto) {
            onTakePhoto();
        } else if (v == rlPoi) {
            showPoi();
        }
    }
    /**
     * Updates the remaining-character label after each edit from the text stored by onTextChanged,
     * which runs before afterTextChanged.
     */
    TextWatcher watcher = new TextWatcher() {
        private CharSequence temp;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only shows a count and does not limit input. Example: 120 characters show
            // "还能输入380个字".
            tvLast.setText("还能输入" + (500 - temp.length()) + "个字");
        }
    };


    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Location runs every 2 seconds until the first fix with error code 0; that fix sets
            // the city, starts the POI search and stops updates. A failed fix shows "未知" and waits
            // for the next callback.
            if (!isLocated) {
                if (location.getErrorCode() == 0) {
                    city = location.getCity();
                    tvAddr.setText(city);
                    initPoi(location.getLatitude(), location.getLongitude());
                    mLocationClient.stopLocation();
                    isLocated = true;
                } else {
                    tvAddr.setText("未知");
                }
            }
        }
    };

    /**
     * 默认的定位参数
     */
    public void setLocationOption() {
        // Option values are read by the client in setLocationOption, which also starts continuous
        // location.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置定位模式为高精度模式
        option.setNeedAddress(true); //设置返回逆地理地址信息
        option.setOnceLocation(false); //设置为连续定位
        option.setWifiActiveScan(true); //设置强制刷新WIFI
        option.setMockEnable(false); //设置不允许模拟位置
        option.setInterval(2000); //设置定位间隔为2秒
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    private void initPoi(double latitude, double longitude) {
        // Uses an empty keyword and type, limited to the city; the bound below is a circle with a
        // 1000 m radius around the fix, and only page 0, with at most 20 items, is requested.
        query = new PoiSearch.Query("", "", city);
        // keyWord表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示poi搜索区域
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude),1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }
    @Override
    public void onPoiItemSearched(com.amap.api.services.core.PoiItem poiItem, int i) {

    }
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only the first result is taken, so myList becomes "no location", the city, then at most
        // 20 POIs. If no result arrives, only index 0 exists.
        if (list == null) {
            list = poiResult.getPois();
            MyPoiItem itemNo = new MyPoiItem();
            itemNo.name = city;
            itemNo.addr = "";
            myList.add(itemNo);
            for (int j = 0; j < list.size(); j++) {
                MyPoiItem item = new MyPoiItem();
                item.name = list.get(j).getTitle();
                item.addr = list.get(j).getSnippet();
                myList.add(item);
            }
        }
    }
    /**
     * One row of the place list: the name shown and picked, with the POI snippet as its address.
     */
    public class MyPoiItem {
        public String name;
        public String addr;
    }
    /**
     * Order matters: compressBmp fills loadPath before the file list is built, and isUpLoading is
     * set before the request is queued.
     */
    private void upLoadData () {
        compressBmp();
        showDuduProgressDialog();
        isUpLoading = true;
            List<File> files = new ArrayList<>();
            for (int i = 0; i < loadPath.length; i ++) {
                File file = new File(loadPath[i]);
                files.add(file);
            }
            Map<String, String> params = new HashMap<>();
            // anchorId and uid both carry the user's duDuId; showTime is the current time in epoch
            // milliseconds.
            params.put("anchorId", "" + myInfo.duDuId);
            params.put("city", city);
            params.put("region", region);
            params.put("showTime", "" + System.currentTimeMillis());
            params.put("showText", etContent.getText().toString());
            params.put("uid", "" + myInfo.duDuId);
            params.put("token", "" + myInfo.strToken);
            // Sends to Urls.SP_UPLOAD with the files in the "showImages" part, the text params
            // alongside, and an error listener followed by a success listener.
            MultipartRequest multipartRequest = new MultipartRequest(Urls.SP_UPLOAD, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DuduToast.shortShow("发送失败");
                    dismissDuduProgressDialog();
                    isUpLoading = false;
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Code 0 means the show was posted; any other code shows the server's error
                    // text and keeps the screen open for another send.
                    CommonRespObj obj = new Gson().fromJson(response, CommonRespObj.class);
                    if (obj.code != 0) {
                        DuduToast.shortShow(obj.error);
                        dismissDuduProgressDialog();
                        isUpLoading = false;
                        return;
                    }
                    UmengEvents.onEvent("show_send");
                    DuduToast.shortShow("发布成功");
                    dismissDuduProgressDialog();
                    // Success leaves isUpLoading true because the screen closes right away.
                    result ();
                }
            }, "showImages", files, params);
            VolleyUtil.getInstance(context).getRequestQueue().add(multipartRequest);
    }
    private void result () {
        finish();
    }

    /**
     * Reads the first currentNum rows, which are all photos because the add tile is last, and
     * stores one processed path per photo, in grid order, with the index as the second argument.
     */
    private void compressBmp() {
        loadPath = new String[currentNum];
        for (int i = 0 ; i < currentNum; i ++) {
            loadPath[i] = PicTools.dealPicToUpload((String)imageItem.get(i).get("itemPath"), i + "");
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the photo thumbnails in the first currentNum rows; the add-tile bitmap is not
        // among them.
        for (int i = 0; i < currentNum; i ++) {
            Bitmap photo = (Bitmap) imageItem.get(i).get("itemImage");
            if (photo != null) {
                photo.recycle();
            }
        }
        // Stops and releases the location client, which keeps running after the first fix unless
        // stopped.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mLocationClient = null;
        super.onDestroy();
    }

    /**
     * Opens a full-screen popup over myList and applies the chosen row when it is dismissed.
     */
    private void showPoi(){
        final PoiWidget poiWidget = new PoiWidget(context, myList);
        poiWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        poiWidget.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        poiWidget.setFocusable(true);
        poiWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        poiWidget.showAtLocation((View) findViewById(R.id.sp_edit_poi), Gravity.BOTTOM, 0, 0);
        poiWidget.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int position = poiWidget.getPosition();
                // Row 0 clears the place, row 1 sets the city only, and any higher row sets the
                // region to that POI's name with the city from row 1. Example: row 3 shows "city ·
                // name of row 3".
                if (position == 0) {
                    city = "";
                    region = "";
                    tvAddr.setText("未知");
                } else if (position == 1){
                    city = myList.get(1).name;
                    region = "";
                    tvAddr.setText(city);
                } else {
                    city = myList.get(1).name;
                    region = myList.get(position).name;
                    tvAddr.setText(city + " · " + region);
                }
            }
        });

    }
    /**
     * Creates the progress dialog once and reuses it for later sends.
     */
    void showDuduProgressDialog() {
        if (dialog == null) {
            dialog = DuduProgressDialog.makeDuduProgressDialog(activity, "图片上传中，请稍后...");
        }
        dialog.show();
    }

    void dismissDuduProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
