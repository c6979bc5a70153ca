/*
 * Hosts a single fragment chosen by a serialized request parameter, and turns picture-pick and
 * camera results into cropped pictures. The lanuch overloads put the parameter under REQUEST_PARAM
 * and start this activity for a result. onCreate reads the parameter back, finishes if it is
 * missing or invalid, and otherwise adds param.newFragmentInstance() to the container.
 * onActivityResult sends results for request codes 318 and 319 into CropImage. The cropped
 * picture, or the intent returned for code 321, goes to PicTools, and message 3600 is then sent
 * through MsgHelper.
 */
package com.quadania.dudu.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.cropper.CropImage;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.util.PicTools;

import java.io.File;

import org.liushui.mycommons.android.msg.MsgHelper;

@SuppressLint("SetJavaScriptEnabled")
public class DuduCommonFragmentActivity extends DuduActivity implements ICommon {
	 
	static final int FRAGMENT_CONTAINER = R.id.fragment_container;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fm);
		DuduCommonRequestParam param = (DuduCommonRequestParam) getIntent().getSerializableExtra(REQUEST_PARAM);
		
		boolean valid = true;
		
		if (param == null|| !param.validate()) {
			valid = false;
		}
		
		if(!valid){
			finish();
		} else if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(FRAGMENT_CONTAINER, param.newFragmentInstance()).commitAllowingStateLoss();
		}
	}
	 
	/**
	 * 启动
	 */
	public static void lanuch(Activity act, int reqCode, DuduCommonRequestParam param) {
		Intent intent = new Intent(act, DuduCommonFragmentActivity.class);
		intent.putExtra(REQUEST_PARAM, param);
		act.startActivityForResult(intent, reqCode);
		UIHelper.doGotoAnim(act);
	}
	
	/**
	 * 启动
	 */
	public static void lanuch(DuduV4Fragment fragment, int reqCode, DuduCommonRequestParam param) {
		Intent intent = new Intent(fragment.getActivity(), DuduCommonFragmentActivity.class);
		intent.putExtra(REQUEST_PARAM, param);
		fragment.startActivityForResult(intent, reqCode);
		UIHelper.doGotoAnim(fragment.getActivity());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (resultCode == RESULT_OK&&result!=null) {
				Uri resultUri = result.getUri();
				PicTools.setUriPicToView(this,resultUri);
				MsgHelper.getInstance().sendMsg(3600);
				
			}
		} else if (requestCode == 318) {
			// Request 318 returns the chosen picture's Uri in data, which goes straight to the
			// cropper.
			if (resultCode == RESULT_OK) {
				CropImage.activity(data.getData()).start(this);
			}
		} else if (requestCode == 319) {
			if (resultCode == RESULT_OK) {
				// Request 319 returns no Uri, so the picture is read from the fixed
				// APP_IMAGE_SELECT path.
				File file = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
				Uri uri;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider",
							file);
				} else {
					uri = Uri.fromFile(file);
				}
				CropImage.activity(uri).start(this);
			}
		} else if (requestCode == 321) {
			// Request 321 passes the whole returned intent to PicTools rather than a Uri.
			if (resultCode == RESULT_OK && data != null) {
				PicTools.setPicToView(data);
				MsgHelper.getInstance().sendMsg(3600);
			}
		} 
	}
}
