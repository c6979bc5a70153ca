/*
 * Shows and edits the signed-in user's profile: avatar, nickname, mood, coins, flower count, level
 * and medal icons, and the app version. init binds the views, registers this fragment for
 * MsgHelper messages, subscribes to flower-count results, posts the flower request and fills the
 * views from CurrentUserInfo. Nickname and mood edits open another screen through
 * startActivityForResult; onActivityResult shows the returned text and posts it as a UserInfoEvent
 * request on the bus. Message 3600 uploads the image at the fixed select path as the new avatar.
 * Switching to a guest logs out, then logs in as guest, then finishes the host activity.
 */
package com.quadania.dudu.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.user.GetMyFlowerNumObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.module.emoji.DuduAnchorHelper;
import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonResponseParam;
import com.quadania.dudu.ui.common.DuduCommonWebFragment;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.PicTools;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.SelectDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;
import com.quadania.newdudu.manager.user.UserManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.OnMsg;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.msg.MsgHelper;
import org.liushui.mycommons.android.msg.OnMsgCallback;
import org.liushui.mycommons.android.util.McApkUtil;

/**
 * 我的资料
 */
public class MeFragment extends DuduCommonFragment {


    private static final String TAG = "MeFragment";


	@ViewInject(R.id.iv_me_face)
	ImageView ivFace;
	@ViewInject(R.id.tv_me_nickname)
	TextView tvNick;
	@ViewInject(R.id.tv_me_uid)
	TextView tvUid;
	@ViewInject(R.id.tv_me_show_id)
	TextView tvShowId;
	@ViewInject(R.id.tv_me_mood)
	TextView tvMood;
	@ViewInject(R.id.tv_me_coins)
	TextView tvCoins;
	@ViewInject(R.id.tv_me_version)
	TextView tvVersion;
	@ViewInject(R.id.btn_change_account)
	Button btnChangeAccount;
	
	@ViewInject(R.id.tv_me_pay)
	TextView tvPay;
	@ViewInject(R.id.tv_me_flower)
	TextView tvFlower;
	
	
	//等级显示模块
	@ViewInject(id = R.id.ll_me_medal)
	LinearLayout llMeMedal;
	@ViewInject(R.id.ll_me_level)
	LinearLayout llMeLevel;
	@ViewInject(R.id.tvMeLevel)
	TextView tvMeLevel;
	
	/**
	 * Lazily created progress dialog for the guest switch, reused across calls; the SelectDialog
	 * and TwoButtonDialog locals named dialog elsewhere shadow it and are separate objects.
	 */
	Dialog dialog;
	
	TitleModule titleModule;
	
	
	/**相机*/
    final static int REQ_CAMERA = 0x68;
    /**裁剪*/
    final static int REQ_CROP = 0x69;
    /**相册*/
    final static int REQ_IMAGE = 0x67;
    
    final static int REQ_NICK_NAME = 0x6a;
    final static int REQ_MOOD = 0x6b;
    
    /** 支付 */
    final  static int REQ_PAY = 0x6c;
    /** 更换账号 */
    final static int REQ_CHANGE_ACCOUNT = 0x65;
	
	
	/**
	 * Image path for the avatar upload; setPath sets it, then setFace replaces it with the path
	 * PicTools returns, so after an upload it holds the processed file, not the picked one.
	 */
	String currentPath;
	
	/**
	 * Receives message 3600 through the MsgHelper registration made in init, so it only fires
	 * between init and onDestroyView; it always takes the fixed APP_IMAGE_SELECT path, whatever
	 * the message carries.
	 */
	@OnMsg(msg = 3600)
	OnMsgCallback callback = new OnMsgCallback() {
		@Override
		public boolean handleMsg(Message msg) {
			if (msg.what == 3600) {
				setPath(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
			}
			return false;
		}
	};
	
	/**
	 * Bound only to the change-account button; the identity check keeps any other view from
	 * starting the guest switch.
	 */
	@OnClick(R.id.btn_change_account)
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == btnChangeAccount) {
                doGuestLogin();
		    }
		}

	};

	 /**
	  * Covers both the face row and the image itself; nothing opens until camera and both storage
	  * permissions are granted.
	  */
	 @OnClick( { R.id.ll_me_face, R.id.iv_me_face})
	    View.OnClickListener setFaceListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {

                AcpOptions options = new AcpOptions.Builder()
                        .setPermissions("android.permission.CAMERA",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE")
                        .setRationalMessage("申请拍摄照片和录制视频权限，来给您的账号设置头像以及保存头像")
                        .build();
                Acp.getInstance(getActivity()).request(options, new AcpListener() {
                    @Override
                    public void onGranted() {
                        // First choice opens the gallery, second the camera; each path dismisses
                        // the dialog itself after starting its intent.
                        SelectDialog dialog = new SelectDialog(context, "相册", "拍照", "取消");
                        dialog.setOnSelectCallback(new SelectDialog.OnSelectCallBack() {
                            @Override
                            public void onSelectSecond(SelectDialog select) {
                                onTakePhoto();
                                select.getDialog().dismiss();
                            }

                            @Override
                            public void onSelectFirst(SelectDialog select) {
                                onPressPicture();
                                select.getDialog().dismiss();
                            }

                            @Override
                            public void onSelectCancel(SelectDialog select) {
                                select.getDialog().dismiss();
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
	    };
	    
	    
	    /**
	     * The remove-account row shares this listener but returns early from the switch, so it
	     * never reaches the edit screen launch.
	     */
	    @OnClick( {
	    	R.id.ll_me_nick, R.id.ll_me_mood, R.id.ll_me_remove_account,
	    })
	    /**
         * 设置昵称和签名
         */
	    View.OnClickListener nickNameAndMood = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The param is serialized into the "request_param" extra and comes back under the
				// same key in onActivityResult, with the user's text in returnContent.
				EditCommonFragment.EditParam param = new EditCommonFragment.EditParam();
				int reqCode = 0;
				
				switch (v.getId()) {
				case R.id.tv_me_nickname:
				case R.id.ll_me_nick:
					// Nickname: single line, at most 16 characters, and canReturnNull false so the
					// edit screen is told an empty result is not allowed.
					param.isSingleLine = true;
					param.title = "修改昵称";
					param.content = tvNick.getText().toString();
					param.hint = "请输入您的昵称";
					param.maxWords = 16;
					param.canReturnNull = false;
					reqCode = MeFragment.REQ_NICK_NAME;
					break;
				case R.id.tv_me_mood:
				case R.id.ll_me_mood:
					param.title = "修改签名";
					param.isSingleLine = false;
					param.content = tvMood.getText().toString();
					param.hint = "请输入您的签名";
					param.maxWords = 50;//签名容许输入的最大字符数
					reqCode = MeFragment.REQ_MOOD;
					break;
				case R.id.ll_me_remove_account:
					onPressRemoveAccount();
					return;
				default:
					break;
				}
				// The host activity reads fragmentClass to decide which fragment to show; reqCode
				// picks the onActivityResult branch that handles the reply.
				param.fragmentClass = EditCommonFragment.class;
				
				Intent intent = new Intent(context, DuduCommonFragmentActivity.class);
				intent.putExtra("request_param", param);
				startActivityForResult(intent, reqCode);
				
				UIHelper.doGotoAnim(activity);
			}
		};
	
	@Override
	protected int getLayoutId() {
		return R.layout.fm_me;
	}
	
	/**
	 * Views must be injected before TitleModule and updateUI touch them; the subscription is added
	 * before doRequest posts the flower request so the consumer is in place for the reply.
	 */
	@Override
	protected void init(Bundle b) {
		InjectHelper.init(this, contentView);
		// Paired with unRegistMsg in onDestroyView so the 3600 callback does not outlive the view.
		MsgHelper.getInstance().registMsg(this);
		titleModule = new TitleModule(activity, contentView, "我的资料");
		initSubscribe();
		doRequest();
		updateUI(CurrentUserInfo.getCurrentUserInfo());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initSubscribe() {
		//获取花朵数
        addSubscribe(GetMyFlowerNumObj.class, new Consumer<GetMyFlowerNumObj>() {
            @Override
            public void accept(GetMyFlowerNumObj getMyFlowerNumObj) throws Exception {
                // Replaces the flower count that updateUI first shows from the cached
                // CurrentUserInfo value.
                tvFlower.setText(String.valueOf(getMyFlowerNumObj.flowerNum));
            }
        });
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MsgHelper.getInstance().unRegistMsg(this);
	}

	/**
	 * 请求数据
	 */
	void doRequest() {

        bus.post(new UserInfoEvent.ReqCurrentUserFlowerNumEvent(null));


	}
	
	
	/**
	 * Does nothing on null. Coins are stored in hundredths: 0 shows "0" rather than "0.0", while
	 * 250 becomes 250 / 100f = 2.5 and shows "2.5".
	 */
	void updateUI(GetMainCharInfoObj info) {
		
		if (info != null) {
			
			// Disk caching is off but the memory cache is allowed here, unlike setFace, which
			// skips both so a just-uploaded avatar is fetched fresh.
			Glide.with(context)
	        	.load(UserManager.getInstance().getSelfHeadUrl())
	        	.diskCacheStrategy(DiskCacheStrategy.NONE)
				.skipMemoryCache(false)
	        	.into(ivFace);
			
			tvFlower.setText(String.valueOf(CurrentUserInfo.getFlowerNum()));
			
			tvNick.setText(info.nickname);
			tvMood.setText(info.mood);

			if (info.duDuCoins == 0) {
                tvCoins.setText("0");
            }
			else {
                tvCoins.setText(info.duDuCoins / 100f + "");
            }

			tvUid.setText(info.duDuShowId+"");

			tvShowId.setText(CurrentUserInfo.getGiantAccount());
			tvVersion.setText("v" + McApkUtil.getVersionName(context));
			
			// Both icon rows are cleared before filling, so calling updateUI again does not append
			// duplicate icons.
			llMeLevel.removeAllViews();
			for (int icon : DuduAnchorHelper.parseLevel2Icon(info.level)) {
				ImageView iv = new ImageView(context);
				iv.setBackgroundResource(icon);
				llMeLevel.addView(iv);
			}
			tvMeLevel.setText(info.level + "级");
			
			llMeMedal.removeAllViews();
			// Medal icons come from the medal value together with VIP state and the expanded medal
			// field, one ImageView per returned drawable id.
			for (int icon : DuduAnchorHelper.parseCharm2Icon(info.medal, info.vipState, info.Medal_Expand)) {
				ImageView iv = new ImageView(context);
				iv.setBackgroundResource(icon);
				llMeMedal.addView(iv);
			}
			
			
		}
	}
	
	
	
	//注销账号确认框
	private void onPressRemoveAccount() {
		TwoButtonDialog dialog = new TwoButtonDialog(context);
		dialog.setButtonText("确认", "取消");
		dialog.setTitle("注销账号");
		dialog.setMessage("\n您确定注销账号？注销后您的嘟嘟号将被删除！\n注销后嘟币等数据将永久删除不可恢复！");
		// On confirm, opens a web page built from the uid, token and account id; it is launched
		// with REQ_CHANGE_ACCOUNT, so a RESULT_OK return finishes this screen with the
		// account-change flag.
		dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
			@Override
			public void onOk(TwoButtonDialog dialog) {
				dialog.dismiss();
				
				//跳转到注销页面
				String uid = String.valueOf(CurrentUserInfo.getUID());
				String token = String.valueOf(CurrentUserInfo.getToken());
				String gaintAccId = String.valueOf(CurrentUserInfo.getGaintAccId());
				
				DuduCommonWebFragment.DuduCommonWebFragmentRequestParam param = new DuduCommonWebFragment.DuduCommonWebFragmentRequestParam();
				param.title = "嘟嘟账号注销";
				param.url = "https://portal.example/user/removeAccount?uid=" + uid + "&token=" + token + "&accid=" + gaintAccId;
				param.fragmentClass = DuduCommonWebFragment.class;
				
				DuduCommonFragmentActivity.lanuch(activity, REQ_CHANGE_ACCOUNT, param);
			}
			
			@Override
			public void onCancel(TwoButtonDialog dialog) {
			    dialog.dismiss();
			}
		});
		Dialog alertDialog = dialog.create();
		// Neither back nor an outside touch closes the confirmation; the user must press one of
		// the two buttons.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}
	
	
	/**
     * 跳转到图库选择照片
     */
    public void onPressPicture() {
        // Launched from the host activity, not the fragment, so the result goes to the activity's
        // onActivityResult with code 318.
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        activity.startActivityForResult(intent, 318);
    }

    /**
     * 点击拍照
     */
    public void onTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);

        Uri mToUri = null;//照片的uri
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//大于等于24
			mToUri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", file);
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			mToUri = Uri.fromFile(file);
		}

		// The camera writes its photo to this URI, the same fixed path that message 3600 later
		// uploads.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mToUri);
        try {
            activity.startActivityForResult(intent, 319);
        } catch (ActivityNotFoundException e) {
            DuduToast.show("无法获取资源，请确保有相机或权限已打开");
        }

    }
    
    
    /**
     * Uploads as soon as the path is set; there is no separate confirm step.
     */
    public void setPath(String path) {
    	currentPath = path;
    	setFace();
    }
    
    
    void setFace() {
    	currentPath = PicTools.dealPicToUpload(currentPath, "face" + CurrentUserInfo.getUID());
    	File file = new File(currentPath);

        // The file is sent as a bus request; on success the avatar is reloaded from PL_HEADIMG
        // plus the uid with both caches skipped, and only while the fragment is still added, since
        // context may be gone after detach.
        bus.post(new UserInfoEvent.ReqModifyAvatarEvent(file, new EventCallback<Object>(null) {
            @Override
            public void onSuccess(Object obj) {
                if (isAdded()) {
                    Glide.with(context)
                            .load(Urls.PL_HEADIMG + CurrentUserInfo.getUID())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(ivFace);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                DuduToast.shortShow(msg);
            }
        }));
    }

    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		McLog.m(this, "onActivityResult");
		switch (requestCode) {
		case MeFragment.REQ_NICK_NAME:
			if (resultCode == Activity.RESULT_OK) {
				// Both edit branches assume data is present whenever the result is RESULT_OK.
				EditCommonFragment.EditParam param = (EditCommonFragment.EditParam)data.getSerializableExtra("request_param");
				if (param != null) {
					// The label is updated before the request is sent, so it shows the new text
					// whatever the server answers.
					tvNick.setText(param.returnContent);
					doSetName(param.returnContent);
				}
			}
			break;
		case MeFragment.REQ_MOOD:
			if (resultCode == Activity.RESULT_OK) {
				EditCommonFragment.EditParam param = (EditCommonFragment.EditParam)data.getSerializableExtra("request_param");
				if (param != null) {
					tvMood.setText(param.returnContent);
					doSetMood(param.returnContent);
				}
			}
			break;
		// Passes the account-change outcome up: the host activity returns RESULT_OK with a
		// MeResponseParam under "response_param" and finishes.
		case MeFragment.REQ_CHANGE_ACCOUNT: {
			if(resultCode == Activity.RESULT_OK) {
				MeResponseParam param = new MeResponseParam();
				param.isAccountChange = true;
				Intent resultIntent = new Intent();
				resultIntent.putExtra("response_param", param);
				activity.setResult(Activity.RESULT_OK, resultIntent);
				activity.finish();
			}
		}
		break;
		default:
			break;
		}
	}
    
    /**
     * 设置签名
     */
    private void doSetMood(String mood) {
        Log.d("debug:MeFragment", "doSetMood: 设置签名");
        bus.post(new UserInfoEvent.ReqModifyUserMoodEvent(mood, new EventCallback<Object>(null) {
            @Override
            public void onSuccess(Object obj) {
                UmengEvents.onEvent("user_modify_mood");
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                DuduToast.shortShow(msg);
            }
        }));
    }


    private void doSetName(String username) {
        Log.d("debug:MeFragment", "doSetName: 设置昵称");

        // Empty or null names stop here with a toast and no request is posted, though the label
        // set in onActivityResult already shows the empty text.
        if (TextUtils.isEmpty(username)) {
            DuduToast.shortShow("昵称不能为空");
            return;
        }

        bus.post(new UserInfoEvent.ReqModifyUserNicknameEvent(username, new EventCallback<Object>(null) {
            @Override
            public void onSuccess(Object obj) {
                UmengEvents.onEvent("user_modify_nick");
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                DuduToast.shortShow(msg);
            }
        }));
    }

    void doGuestLogin() {
        showDuduProgressDialog();

        // Written with commit, synchronously, before the logout request, so the flag is stored
        // even if logout or guest login later fails.
        DuduSharePreferences.getAppSp().edit().putBoolean("last_exit_account",true).commit();

        // Logout must succeed before the guest login starts. Only after both succeed is the
        // activity finished; a failure of either only closes the dialog.
        bus.post(new UserInfoEvent.ReqLogoutEvent(new EventCallback<RtnLogoutResultRespObj>(RtnLogoutResultRespObj.class) {
            @Override
            public void onSuccess(RtnLogoutResultRespObj obj) {
                //游客登陆
                LoginHelper.loginWithGuest(new EventCallback<ReturnLoginResultRespObj>(ReturnLoginResultRespObj.class) {
                    @Override
                    public void onSuccess(ReturnLoginResultRespObj obj) {
                        // isLogout is set only after both logout and guest login succeed, just
                        // before the host activity closes.
                        AppContext.getInstance().isLogout = true;//是否退出登录
                        dismissDuduProgressDialog();
                        activity.finish();//退出
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        dismissDuduProgressDialog();
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                dismissDuduProgressDialog();
            }
        }));


    }

    /**
     * Does not show on a finishing activity, since showing a dialog on a window being torn down
     * can throw.
     */
    private void showDuduProgressDialog() {
        if (dialog == null) {
            dialog = DuduProgressDialog.makeDuduProgressDialog(activity,"正在退出登录，请稍后...");
        }

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses only if showing and the activity is still alive; on success the dismissal runs
     * just before activity.finish.
     */
    private void dismissDuduProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Result object for the host activity; isAccountChange is true only on the REQ_CHANGE_ACCOUNT
     * path in onActivityResult.
     */
    public static class MeResponseParam extends DuduCommonResponseParam {
    	
    	private static final long serialVersionUID = 1L;
    	
    	/** 账号注销 */
    	public boolean isAccountChange;
    }
}
