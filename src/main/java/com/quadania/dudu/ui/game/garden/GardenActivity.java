/*
 * Runs the garden mini-game screen and turns callbacks from the shared GameCarModule into UI
 * updates. onCreate finds the views first and then builds the friend and show modules on them. It
 * registers GardenListenerImpl with the module, and each callback reads the matching response
 * object back from the module. onResume and onPause send requestOpenOrCloseGarden with 1 and 0, so
 * every visible period is bracketed by an open and a close request.
 */
package com.quadania.dudu.ui.game.garden;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.game.garden.PickFlowerRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.UpgradeFieldRespObj;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.game.garden.module.GardenFriendsModule;
import com.quadania.dudu.ui.game.garden.module.GardenShowModule;
import com.quadania.dudu.ui.game.listener.IGardenListener;
import com.quadania.dudu.ui.game.widget.GardenTipDialog;
import com.quadania.dudu.ui.module.GameCarModule;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.util.McViewUtil;

public class GardenActivity extends DuduActivity {
	GardenFriendsModule friendModule;
	IGardenListener gardenLister;
	RelativeLayout rlFriend;
	RelativeLayout rlShow;
	ImageView ivBack;
	ImageView ivRecord;
	ImageView ivTag;
	TextView tvTitle;
	
	GardenShowModule showModule;
	GameCarModule gameModule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_garden);
		// initView must come first, because init passes rlFriend and rlShow to the modules, and
		// they would still be null otherwise.
		initView();
		init();
	}
	
	void init(){
		gameModule = GameCarModule.getInstance();
		gardenLister = new GardenListenerImpl();
		// The callbacks in GardenListenerImpl reach this screen only through this registration on
		// the singleton, made with the argument 2.
		gameModule.setListener(gardenLister, 2);
		friendModule = new GardenFriendsModule(context,rlFriend);
		showModule = new GardenShowModule(rlShow, activity);
		
	}
	
	void initView(){
		rlFriend = (RelativeLayout) findViewById(R.id.rl_garden_friend);
		ivBack = (ImageView) findViewById(R.id.iv_garden_back);
		ivRecord = (ImageView) findViewById(R.id.iv_garden_record);
		ivTag = (ImageView)findViewById(R.id.iv_tag);
		tvTitle = (TextView) findViewById(R.id.tv_garden_title);
		rlShow = (RelativeLayout) findViewById(R.id.layout_show);
		ivBack.setOnClickListener(clickListener);
		ivRecord.setOnClickListener(clickListener);
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_garden_back:
				finish();
				break;
			case R.id.iv_garden_record:
				// Tapping the record icon hides the new-message tag and sends the request. The
				// record screen itself is opened later, from onGardenRecord.
				ivTag.setVisibility(View.GONE);
				gameModule.requestFieldRecord();
				break;
			}

		}
	};

	/**
	 * Each callback pulls its data from gameModule's latest response getters, not from parameters.
	 * The only exception is the flag and id passed to onFriendField and onFriendFlowerRiped.
	 */
	class GardenListenerImpl implements IGardenListener {

		@Override
		public void onMyFileInfo() {
			showModule.updateUI();
			tvTitle.setText("嘟嘟花园");
			ivRecord.setVisibility(View.VISIBLE);
			// The tag is shown only when newMsg equals 1.
			McViewUtil.showORHiden(ivTag, gameModule.getMyFileInfoRespObj().newMsg == 1);
			friendModule.setFieldInfo();
		}

		@Override
		public void onMyFriendList() {
			friendModule.loadFriendsList();
		}

		@Override
		public void onUpgradeGarden() {
			UpgradeFieldRespObj respObj = gameModule
					.getUpgradeFieldRespObj();
			// A code of 0 means success and 1 means not enough coins. Any other code gets the
			// generic failure toast.
			if (respObj.code == 0) {
				DuduToast.shortShow("恭喜您，花园升级成功");
			} else if (respObj.code == 1) {
				DuduToast.shortShow("对不起，您的嘟币不足");
			} else {
				DuduToast.shortShow("升级失败");
			}
		}

		@Override
		public void onPickFlower() {
			PickFlowerRespObj respObj = gameModule
					.getPickFlowerRespObj();
			if (respObj.code == 0) {
				// On success, the screen re-requests its own field info and then shows a dialog
				// with the current level, the picked count and the stolen count.
				gameModule.requestMyFiledInfo();
				GardenTipDialog dialog = new GardenTipDialog(context);
				dialog.create();
				dialog.setOnClickCallBack(new GardenTipDialog.OnClickCallBack() {

					@Override
					public void onOk(GardenTipDialog tipDialog) {
						tipDialog.dismiss();
					}
				});
				dialog.setContent(showModule.getCurrentLevel(), respObj.count,
						respObj.stolenCount);
				dialog.show();
			} else if (respObj.code == 1) {
				DuduToast.shortShow("您的鲜花未成熟");
			} else {
				DuduToast.shortShow("未知错误");
			}
		}

		@Override
		public void onStealFlower() {
			showModule.onSteal(friendModule);
		}

		@Override
		public void onFlowerRipe() {
			showModule.showFlowerRipe();
		}

		@Override
		public void onGardenRecord() {
			// The record list is hosted by DuduCommonFragmentActivity, which receives a
			// DuduCommonRequestParam naming GardenRecordFragment under "request_param".
			Intent it = new Intent(activity,DuduCommonFragmentActivity.class);
			DuduCommonRequestParam param = new DuduCommonRequestParam();
			param.fragmentClass = GardenRecordFragment.class;
			it.putExtra("request_param", param);
			startActivity(it);
			UIHelper.doGotoAnim(activity);
		}

		@Override
		public void onFriendField(boolean canSteal) {
			String nick = gameModule.getFriendFieldInfoRespObj().nick;
			// Names longer than 8 characters are cut to their first 8 plus "...". For example, an
			// 11-character nick shows 8 characters and an ellipsis, while a nick of exactly 8 is
			// left unchanged.
			if(nick.length() > 8){
				nick = nick.substring(0, 8) + "...";
			}
			tvTitle.setText(nick + "的花园");
			// INVISIBLE keeps the icon's space in the header, while the tag is removed with GONE
			// because records belong only to the player's own garden.
			ivRecord.setVisibility(View.INVISIBLE);
			ivTag.setVisibility(View.GONE);
			showModule.showFriendGarden(canSteal);
		}

		@Override
		public void onGardenClose() {
			DuduToast.shortShow("该功能未开启或被关闭");
			finish();

		}

		@Override
		public void onFriendFlowerRiped(long friendId) {
			friendModule.updateFriendList(friendId);
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameModule.requestOpenOrCloseGarden(1);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The show module is torn down before the close request is sent. onResume only sends the
		// open request and does not rebuild showModule.
		showModule.unInit();
		gameModule.requestOpenOrCloseGarden(0);
	}

}
