/*
 * Lets the user pick a city and a sex filter, then returns both to the caller as a ChooseResult
 * extra under CHOOSE_RESULT with RESULT_OK. Location permissions are requested first. Only a grant
 * runs init, which wires the clicks and the spinner and starts an AMap location fix; a denial
 * shows a toast and closes the screen. The location listener stores the detected city in
 * locateCity, and the spinner's current-city entry copies that value into city. city and sex are
 * read by gotoBack when the send view is clicked.
 */
package com.quadania.dudu.ui.showphoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;

import java.io.Serializable;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class LocationShowPhotoActivity extends DuduActivity implements View.OnClickListener {
    /**
     * Empty means no city filter; the spinner's unrestricted entry also sets it back to empty.
     */
    private String city = "";
    /**
     * Sex filter code: tvSexA sets 2, tvSexM sets 1 and tvSexF sets 0, so the starting value
     * matches tvSexA.
     */
    private int sex = 2;
    @ViewInject(R.id.sp_location_cancel)
    ImageButton tvCancel;
    @ViewInject(R.id.sp_location_send)
    TextView tvSend;
    @ViewInject(R.id.sp_current_city)
    TextView tvCity;
    @ViewInject(R.id.sp_sex_all)
    TextView tvSexA;
    @ViewInject(R.id.sp_sex_male)
    LinearLayout tvSexM;
    @ViewInject(R.id.sp_sex_female)
    LinearLayout tvSexF;
    @ViewInject(R.id.sp_relocation)
    TextView tvLocation;
    /**
     * City from the last successful fix, or empty after a failed one; it is null until the first
     * callback arrives.
     */
    private String locateCity;
    @ViewInject(R.id.sp_spinner)
    Spinner spinner;
    public static final String CHOOSE_RESULT = "choose_result";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.fm_show_photo_location);
        InjectHelper.init(this, this);
        // Listeners and locating are not set up here; they wait for the permission result.
        permission();
    }

    private void permission() {
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        init();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        Toast.makeText(LocationShowPhotoActivity.this, "不给权限可不能用哦", Toast.LENGTH_SHORT).show();
                        // setResult is never called on this path, so the caller gets the default
                        // cancelled result.
                        finish();
                    }
                });
    }

    private void init() {
        tvCancel.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvSexA.setOnClickListener(this);
        tvSexM.setOnClickListener(this);
        tvSexF.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        // Locating starts right away, so the current city can be filled in before the user picks
        // the current-city entry.
        doLocate();
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                // The selected entry is matched against the fixed labels in R.array.city, so the
                // spinner's entries must follow that array in the same order. The current-city
                // label copies locateCity, which may still be null if no fix has arrived. The
                // unrestricted label clears the filter, and any other label is used as the city
                // name.
                String[] citys = context.getResources().getStringArray(R.array.city);
                if (citys[position].equals("当前城市")) {
                    city = locateCity;
                }else if (citys[position].equals("不限")){
                    city = "";
                } else {
                    city = citys[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel) {
            finish();
        } else if (v == tvSend) {
            gotoBack();
        } else if (v == tvSexA) {
            // doBgClean first resets all three sex views to white, so only the clicked view keeps
            // the highlight colour.
            doBgClean();
            tvSexA.setBackgroundColor(Color.parseColor("#8ed6f0"));
            sex = 2;
        } else if (v == tvSexM) {
            doBgClean();
            tvSexM.setBackgroundColor(Color.parseColor("#8ed6f0"));
            sex = 1;
        } else if (v == tvSexF) {
            doBgClean();
            tvSexF.setBackgroundColor(Color.parseColor("#8ed6f0"));
            sex = 0;
        } else if (v == tvLocation) {
            doLocate();
        }
    }

    private void gotoBack() {
        Intent it = new Intent();
        ChooseResult result = new ChooseResult();
        result.spCity = city;
        result.spSex = sex;
        // ChooseResult is Serializable, which lets it travel as an Intent extra read back under
        // CHOOSE_RESULT.
        it.putExtra(CHOOSE_RESULT, result);
        setResult(Activity.RESULT_OK, it);
        finish();
    }

    private void doBgClean() {
        tvSexA.setBackgroundColor(Color.parseColor("#ffffff"));
        tvSexM.setBackgroundColor(Color.parseColor("#ffffff"));
        tvSexF.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Carrier for the chosen filters: spCity is empty for no city filter, and spSex uses the 2/1/0
     * codes of sex.
     */
    public static class ChooseResult implements Serializable {
        private static final long serialVersionUID = 1L;
        public String spCity;
        public int spSex;
    }


    public AMapLocationClient mLocationClient = null;

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 is a successful fix; any other code blanks locateCity and shows the
            // unknown label.
            if (aMapLocation.getErrorCode() == 0) {
                locateCity = aMapLocation.getCity();
                tvCity.setText(locateCity);
            } else {
                locateCity = "";
                tvCity.setText("未知");
            }
            // The client is set to keep locating every 2000 ms, so stopping here leaves one fix
            // per doLocate call.
            mLocationClient.stopLocation();
        }
    };

    private void doLocate() {
        // A relocation tap releases the old client before building a new one, so two clients never
        // report into the same listener.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        setLocationOption();
    }

    /**
     * Must run after mLocationClient is assigned, because it applies the options to that client
     * and starts locating.
     */
    public void setLocationOption() {
        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption = null;
//初始化定位参数
        mLocationOption = new AMapLocationClientOption();
//设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
//设置是否只定位一次
        mLocationOption.setOnceLocation(false);
//设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
//设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
//设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After a permission denial init never ran, so the client can still be null here.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
