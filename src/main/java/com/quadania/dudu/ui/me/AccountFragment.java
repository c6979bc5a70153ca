/*
 * Shows the current account: its face image, an online/offline check mark, and entries to switch
 * account, edit profile info or log out to a guest session. Each resume sends two JSON requests
 * through Java2Cpp. One fetches the main character info, which is cached in UserModule and
 * redrawn. The other fetches the login state that places the check mark. Tapping online or offline
 * sends a state change, and the reply moves the mark. Logging out runs as a chain: a confirm
 * dialog, then a progress dialog, then the local channel exit and logout, then the server logout,
 * then a guest login, and finally a jump to the main screen.
 */
package com.quadania.dudu.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.SimpleJsonReqData;
import com.quadania.dudu.bean.json.req.login.GetMainCharInfoReqData;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.user.ReturnChangeLoginStateRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnGetMyLoginStateRespObj;
import com.quadania.dudu.core.DuduManager;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.login.LoginActivity;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McToastUtil;

/**
 * 我的-账号
 * 
 */
public class AccountFragment extends DuduCommonFragment {

	/**
	 * :切换账号
	 */
	static final int REQ_CHANGE_ACCOUNT = 101;

	/**
	 * 修改我的资料
	 */
	static final int REQ_CHANGE_ME_INFO = 102;

	/**
	 * Created in init with this page's title.
	 */
	TitleModule titleModule;

	@ViewInject(R.id.btn_change_account)
	Button btnChangeAccount;

	@ViewInject(R.id.iv_me_face)
	ImageView ivFace;
	
	@ViewInject(R.id.tvOnline)
	TextView tvOnline;
	
	@ViewInject(R.id.tvOffline)
	TextView tvOffline;

	/**
	 * Kept so that the dialog callbacks and onDestroy can close it.
	 */
	Dialog exitConfigDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_me_account;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Must run before updateUI, which uses the injected ivFace.
		InjectHelper.init(this, contentView);
		titleModule = new TitleModule(activity, contentView, "账号");
		// Draws from any info already cached in UserModule; doRequest refreshes it later.
		updateUI();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the profile editor, so edits show up at
		// once.
		doRequest();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	void doRequest() {

		GetMainCharInfoReqData reqData = new GetMainCharInfoReqData();
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(),
				new OnCmdAccptCallback2() {

					@Override
					public void onRespJson(RespJson respJson) {

						// Failed replies leave both the cached info and the screen unchanged.
						if (respJson.isSuccess()) {

							GetMainCharInfoObj returnMainCharInfoObj = DuduJsonUtils
									.respJson2JsonObj(respJson,
											GetMainCharInfoObj.class);
							UserModule.getInstance().setMainCharInfoObj(
									returnMainCharInfoObj);

							updateUI();
						}
					}
				});
		
		// Built from the pair 101 and 40. Its reply carries myLoginState, which updateState turns
		// into a check mark.
		SimpleJsonReqData simpleJsonReqData = new SimpleJsonReqData(101, 40);
		Java2Cpp.getInstance().sendJsonObj(simpleJsonReqData.makeReqJson(),new OnCmdAccptCallback2(){

			@Override
			public void onRespJson(RespJson respJson) {
				
				 if(respJson.isSuccess()){
					 
					 ReturnGetMyLoginStateRespObj returnGetMyLoginStateRespObj = DuduJsonUtils
								.respJson2JsonObj(respJson,
										ReturnGetMyLoginStateRespObj.class);
					 
					 updateState(returnGetMyLoginStateRespObj.myLoginState);
					 
				 }
				
				
			}});
		
		
	}
	
	
	
	@OnClick({ R.id.btn_change_account,R.id.btn_exit_account,R.id.llMeInfo,R.id.llOnline,R.id.llOffline})
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_change_account:

				Intent it = new Intent(context, LoginActivity.class);
				startActivityForResult(it, REQ_CHANGE_ACCOUNT);
				UIHelper.doGotoAnim(activity);
				break;
			case R.id.llMeInfo:
				DuduCommonRequestParam param = new DuduCommonRequestParam(
						MeFragment.class);
				DuduCommonFragmentActivity.lanuch(AccountFragment.this,
						REQ_CHANGE_ME_INFO, param);
				break;
			case R.id.llOnline:
				// Sends state 6 for online and 2 for offline; the server's reply, not the tap,
				// moves the check mark.
				changeState(6);
				break;
			case R.id.llOffline:
				changeState(2);
				break;
				
				
			case R.id.btn_exit_account:

				showExitAccountDialog();
				break;

			}

		}
	};
	
	void changeState(int state){
		 // Built from the pair 101 and 38, with the chosen state sent as a string under
		 // LoginState.
		 SimpleJsonReqData simpleJsonReqData = new SimpleJsonReqData(101, 38);
		 simpleJsonReqData.put("LoginState", state + "");
		 Java2Cpp.getInstance().sendJsonObj(simpleJsonReqData.makeReqJson(),new OnCmdAccptCallback2(){

				@Override
				public void onRespJson(RespJson respJson) {
					
					 if(respJson.isSuccess()){
						 
						 ReturnChangeLoginStateRespObj returnGetMyLoginStateRespObj = DuduJsonUtils
									.respJson2JsonObj(respJson,
											ReturnChangeLoginStateRespObj.class);
						
						 updateState(returnGetMyLoginStateRespObj.loginState);
						 
					 }
					
					
				}});
	}
	
	
	void updateState(int state){
		
		// Only 2 marks offline. Any other value, such as 6 or 0, marks online.
		if(state == 2){
			tvOnline.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tvOffline.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select_check, 0);
		}else{
			tvOnline.setCompoundDrawablesWithIntrinsicBounds(0, 0,  R.drawable.ic_select_check, 0);
			tvOffline.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		
	}

	private void updateUI() {

		UserModule userModule = UserModule.getInstance();

		GetMainCharInfoObj obj = userModule.getMainCharInfoObj();

		// With no cached info, the face is left as it is.
		if (obj != null) {

			final GetFaceFilesReqData.FaceListItem fli = new GetFaceFilesReqData.FaceListItem(
					obj.duDuId, obj.faceFile);

			ivFace.setTag(fli);
			FaceCacheModule.getInstance().loadFace(fli,
					new FaceCacheModule.OnGetFaceCallback() {

						@Override
						public void onCallback(
								GetFaceFilesReqData.FaceListItem item,
								Bitmap bitmap) {

							// A result is only drawn when its item equals the one asked for, so
							// replies for other items do not change this image.
							if (item.equals(fli)) {
								if (bitmap == null) {
									// A missing face falls back to the default contact image
									// before it is masked.
									bitmap = BitmapFactory.decodeResource(
											getResources(),
											R.drawable.ic_contact_defalut);
								}
								bitmap = DuduImageUtil.makeFaceByMask(bitmap);
								ivFace.setImageBitmap(bitmap);
							}

						}
					});

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		McLog.m(this, "onActivityResult");
		switch (requestCode) {
		case REQ_CHANGE_ACCOUNT:

			break;
		case REQ_CHANGE_ME_INFO:

			break;

		case 1:

			break;
		}

	}

	void showExitAccountDialog() {

		TwoButtonDialog dialog = new TwoButtonDialog(context);
		dialog.setButtonText("确认", "取消");
		dialog.setTitle("退出");
		dialog.setMessage("\n您确定退出当前账号，\n嘟嘟将切换成游客登录？");
		dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {

			@Override
			public void onOk(TwoButtonDialog dialog) {
				// Closes the confirm dialog before the logout chain starts.
				onCancel(dialog);
				doExitAccount();

			}

			@Override
			public void onCancel(TwoButtonDialog dialog) {
				dismissAccountDialog();

			}
		});

		// The created dialog is kept so dismissAccountDialog can reach it.
		exitConfigDialog = dialog.create();
		exitConfigDialog.show();

	}

	
	
	void dismissAccountDialog() {
		if(exitConfigDialog != null && exitConfigDialog.isShowing()){
			exitConfigDialog.dismiss();
		}
	}  
	
	
	void doExitAccount() {

		// Stays up through the whole logout and guest-login chain. It is closed on logout failure
		// or when the guest login replies.
		showDuduProgressDialog();

		// The channel exit and local logout happen before the server logout, and whatever its
		// result.
		DuduManager.getInstance().exitChannel();
		DuduManager.getInstance().logoutAll();
		
		OnCmdAccptCallback2 callback = new OnCmdAccptCallback2() {

			@Override
			public void onRespJson(RespJson respJson) {

				if (respJson.isSuccess()) {
					
					// On success the progress dialog stays open; doGuestLogin closes it.
					doGuestLogin();

				} else {
					McToastUtil.show("注销账号失败");
					dismissDuduProgressDialog();
				}

			}

			@Override
			public void onException(Exception e) {
				super.onException(e);
				McToastUtil.show("注销账号失败");
				dismissDuduProgressDialog();
			}
		};

		UserModule.getInstance().logout(callback);

	}

	

	Dialog loadDialog;

	void showDuduProgressDialog() {

		// Created once and reused on later exits.
		if (loadDialog == null) {

			loadDialog = DuduProgressDialog.makeDuduProgressDialog(context,
					"正在切换账号，请稍后");
		}

		loadDialog.show();
	}

	void dismissDuduProgressDialog() {

		if( loadDialog != null &&loadDialog.isShowing()){
			loadDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		// Both dialogs are closed here so no dialog stays on screen after the fragment is
		// destroyed.
		dismissDuduProgressDialog();
		
		dismissAccountDialog();
	}
	
	void doGuestLogin() {
		

		OnCmdAccptCallback2 callback = new OnCmdAccptCallback2() {

			@Override
			public void onRespJson(RespJson respJson) {

				// Closed on every reply, whether it succeeds or fails.
				dismissDuduProgressDialog();

				if (respJson.isSuccess()) {
					
					McToastUtil.show("退出账号成功");

					// Goes to the main screen with the default main action.
					UIHelper.gotoMain(getActivity(),
							"com.quadania.dudu.action.MAIN_DEFAULT");

					//注销账号
					DuduSharePreferences
							.getAppSp()
							.edit()
							.putBoolean(
									"last_exit_account",
									true).commit();

				} else {

					McToastUtil.show("退出账号失败");

				}

			}

			@Override
			public void onException(Exception e) {
				super.onException(e);
				McToastUtil.show("登录失败");
			}
		};

		UserModule.getInstance().loginByGuest(callback);

	}

}
