/*
 * Shows a full-screen real-name verification dialog that cannot be cancelled, with fields for
 * name, ID number and contact. It sends them, together with the logged-in user's session values,
 * to a bind-idcard endpoint and reports the outcome in toasts. Call setType before the first show,
 * because onCreate reads it once. Type 4 shows a close icon and the single-button row; any other
 * type shows the two-button row and logs an event. Closing through dismiss clears
 * GAAntiAddictionApi.isShowing, and the switch button ends the whole app process.
 */
package com.quadania.mobileappsdk.sdk.antiaddiction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Keep;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.common.ZTException;
import com.quadania.mobileappsdk.common.ZTGiantCommonUtils;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;
import com.quadania.mobileappsdk.http.RequestParams;
import com.quadania.mobileappsdk.http.httpservice.ZTHttpService;
import com.quadania.mobileappsdk.http.httpservice.callback.ZTDefaultAsynCallback;
import com.quadania.mobileappsdk.http.httpservice.response.ZTHttpBaseBean;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.sdk.ZTBuriedPoint;
import com.quadania.mobileappsdk.sdk.view.CleanEditText;
import com.quadania.mobileappsdk.utils.DipUtils;
import com.quadania.mobileappsdk.utils.ReflectUtils;
import com.quadania.mobileappsdk.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 提示实名dialog
 */
@Keep
public class GARealNameDialog extends GaBaseDialog {
	public static final String TAG = "GAAntiAddictionDialog";

	private CleanEditText evvenia_base_id_realname_et_name;// 名称
	private CleanEditText evvenia_base_id_realname_et_id;// 身份证号
	private CleanEditText evvenia_base_id_realname_et_contact;// 联系方式
	private Context context;
	/**
	 * Only the value 4 changes the layout; the default 2 takes the other branch in onCreate.
	 */
	private int type = 2;

	/**
	 * No title, no cancelling by back key or outside touch, and a transparent window background,
	 * so only the inflated layout's own backgrounds are visible.
	 */
	public GARealNameDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));
	}

	/**
	 * Has no visible effect once onCreate has run, since the button rows and close icon are chosen
	 * only there.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window dialogWindow = getWindow();
		// The library-wide landscape flag, not the current display metrics, picks which of the two
		// layout resources is inflated.
		if (IZTLibBase.getInstance().isLandscape()) {
			dialogWindow.setContentView(ResourceUtil.getLayoutId(context,
					"evvenia_base_layout_antiaddiction_realname"));
		} else {
			dialogWindow.setContentView(ResourceUtil.getLayoutId(context,
					"evvenia_base_layout_antiaddiction_realname_p"));
		}
		 dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		 //去掉dialog的边距
		 WindowManager m = dialogWindow.getWindowManager();
		 // These metrics are used below to size the root layout as a fraction of the screen.
		 DisplayMetrics dm = new DisplayMetrics();
		 m.getDefaultDisplay().getMetrics(dm);
		 // The window is stretched to match parent so the root layout can be sized freely inside
		 // it.
		 WindowManager.LayoutParams p = dialogWindow.getAttributes();
		 p.height = ViewGroup.LayoutParams.MATCH_PARENT;
		 p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		 dialogWindow.setAttributes(p);

		// The window must accept input-method focus for the three text fields, so this flag is
		// cleared.
		dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		LinearLayout root = (LinearLayout) findViewById(ResourceUtil.getId(
				context, "evvenia_base_id_antiaddiction_root_lin"));
		// Each branch uses the longer side for the orientation the app claims, whatever the
		// metrics report. Landscape with 1080x2340 metrics gives a width of 0.8*2340 = 1872 and a
		// height of 0.9*1080 = 972. Portrait with the same metrics gives 0.94*1080 = 1015 by
		// 0.7*2340 = 1638.
		if (IZTLibBase.getInstance().isLandscape()) {
			if(dm.widthPixels >dm.heightPixels){
				root.setLayoutParams(new LinearLayout.LayoutParams(
						(int) (dm.widthPixels * 0.8),
						(int) (dm.heightPixels * 0.9)));	
			}else{
				root.setLayoutParams(new LinearLayout.LayoutParams(
						(int) (dm.heightPixels * 0.8),
						(int) (dm.widthPixels * 0.9)));	
			}
		} else {
			if(dm.widthPixels >dm.heightPixels){
				root.setLayoutParams(new LinearLayout.LayoutParams(
						(int) (dm.heightPixels * 0.94),
						(int) (dm.widthPixels * 0.7)));	
			}else{
				root.setLayoutParams(new LinearLayout.LayoutParams(
						(int) (dm.widthPixels * 0.94),
						(int) (dm.heightPixels * 0.7)));	
			}
		}
		ImageView img_close = (ImageView) findViewById(ResourceUtil.getId(context,
				"evvenia_base_id_antiaddiction_img_close"));
		// The close icon only dismisses and is visible only for type 4.
		img_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button btn_switch = (Button) findViewById(ResourceUtil.getId(context,
				"evvenia_base_id_antiaddiction_btn_switch"));
		// Logs an event, stores the auto-login flag as true and dismisses. It then finishes the
		// host activity, ignoring any error, and exits the VM. killProcess runs only if
		// System.exit returns.
		btn_switch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZTBuriedPoint.sdkBuriedPoint("11054","");
				ZTSharedPrefs.putPair(context, "ga_is_auto_login", true);
				dismiss();
				try {
					IZTLibBase.getInstance().getActivity().finish();
				} catch (Throwable e) {
				}
				System.exit(0);
				Process.killProcess(Process.myPid());
			}
		});

		Button btn_next = (Button) findViewById(ResourceUtil.getId(context,
				"evvenia_base_id_antiaddiction_btn_next"));
		// Each layout variant has its own submit button, and both call realName. Only this one
		// logs an event first.
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZTBuriedPoint.sdkBuriedPoint("11055","");
				realName();
			}
		});
		Button btn_next1 = (Button) findViewById(ResourceUtil.getId(context,
				"evvenia_base_id_antiaddiction_btn_next1"));
		btn_next1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				realName();
			}
		});
		// 输入
		evvenia_base_id_realname_et_name = (CleanEditText) findViewById(ResourceUtil
				.getId(context, "evvenia_base_id_realname_et_name"));
		evvenia_base_id_realname_et_id = (CleanEditText) findViewById(ResourceUtil
				.getId(context, "evvenia_base_id_realname_et_id"));
		evvenia_base_id_realname_et_contact = (CleanEditText) findViewById(ResourceUtil
				.getId(context, "evvenia_base_id_realname_et_contact"));
		LinearLayout lin_btn = (LinearLayout) findViewById(ResourceUtil.getId(
				context, "evvenia_base_id_antiaddiction_lin_btn"));
		LinearLayout lin_btn_single = (LinearLayout) findViewById(ResourceUtil
				.getId(context, "evvenia_base_id_antiaddiction_lin_btn_single"));
		// Type 4 gets the close icon and the single-button row. Every other type hides the icon,
		// shows the two-button row and logs its own event on each onCreate.
		if(4 == type){
			img_close.setVisibility(View.VISIBLE);
			lin_btn_single.setVisibility(View.VISIBLE);
			lin_btn.setVisibility(View.GONE);
		}else{
			ZTBuriedPoint.sdkBuriedPoint("10013","");
			img_close.setVisibility(View.GONE);
			lin_btn_single.setVisibility(View.GONE);
			lin_btn.setVisibility(View.VISIBLE);
		}
		initBottomBg();
	}

	/**
	 * Checks name, ID and contact in that order and stops at the first empty one with its hint
	 * toast. Only emptiness is checked, not format. If no user is logged in, it toasts and
	 * dismisses without sending anything.
	 */
	private void realName() {
		// 规则
		if (TextUtils.isEmpty(evvenia_base_id_realname_et_name.getText()
				.toString())) {
			ToastUtils
					.showToast(
							context,
							context.getString(ResourceUtil.getStringId(
									context,
									"evvenia_base_string_antiaddiction_hint_name")),
							Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(evvenia_base_id_realname_et_id.getText()
				.toString())) {
			ToastUtils
					.showToast(
							context,
							context.getString(ResourceUtil.getStringId(
									context,
									"evvenia_base_string_antiaddiction_hint_id")),
							Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(evvenia_base_id_realname_et_contact.getText()
				.toString())) {
			ToastUtils
					.showToast(
							context,
							context.getString(ResourceUtil
									.getStringId(
											context,
											"evvenia_base_string_antiaddiction_hint_contact_information")),
							Toast.LENGTH_SHORT);
			return;
		}
		if (!IZTLibBase.getInstance().isLogined()) {
			ZTGiantCommonUtils.ZTToast.showShort(IZTLibBase.getInstance()
					.getActivity(), "please log in first!");
			this.dismiss();
			return;
		}
		// Besides the three field values, the body carries entity, sign and game_id from the
		// logged-in user info, the platform id as a string, and the fixed value from=client.
		RequestParams param = new RequestParams();
		param.put("name", evvenia_base_id_realname_et_name.getText().toString());
		param.put("idcard", evvenia_base_id_realname_et_id.getText().toString());
		param.put("contacts", evvenia_base_id_realname_et_contact.getText()
				.toString());
		param.put("entity", IZTLibBase.getUserInfo().get("entity"));
		param.put("sign", IZTLibBase.getUserInfo().get("sign"));
		param.put("game_id", IZTLibBase.getUserInfo().get("game_id"));
		param.put("channel_id", IZTLibBase.getInstance().getPlatform() + "");
		param.put("from", "client");
		// An asynchronous POST to the login base URL plus the bind-idcard path; results arrive in
		// the callbacks below.
		ZTHttpService.post()
				.url(ZTConsts.Config.CONFIG_V4_LOGIN_URL + "/service/bind-idcard")
				.addParams(param).enqueue(new ZTDefaultAsynCallback<ZTHttpBaseBean>() {
			
			@Override
			public void onSuccess(ZTHttpBaseBean gpHttpBaseBean) {
				super.onSuccess(gpHttpBaseBean);
				// The raw body is parsed here rather than trusting errorCode alone. errno is kept
				// only to build failure messages.
				String result = gpHttpBaseBean.rawResponse;
				int errno = gpHttpBaseBean.errorCode;
			
			
				
				try {
					GiantSDKLog.getInstance().d(IZTLibBase.TAG,
							"GARealNameDialog:realName-onSuccess：" + result);
					JSONObject jb = new JSONObject(result);
					// A response without a "code" key stays at -1 and is treated as a failure.
					int code = -1;
					if (jb.has("code")) {
						code = jb.getInt("code");
					}
					// On code 0 it shows the success toast, then calls channelRealNameCallBack(jb)
					// by reflection on the result of getInstance() on the library instance's
					// runtime class. It then dismisses. If the reflective call throws, the catch
					// below shows an error and the dialog stays open.
					if (0 == code) {
						// 实名成功
						showSucc();
						ReflectUtils
								.reflect(
										IZTLibBase.getInstance().getClass())
								.method("getInstance")
								.method("channelRealNameCallBack", jb);

						dismiss();
					} else {
						// 实名失败
						showError(ZTException.ServerFail(
								jb.has("error") ? jb.getString("error") : ""
										+ code, errno));
					}
				} catch (Throwable e) {
					// JSON errors, or anything thrown in the success path, are reported with an
					// empty message and the transport errno.
					showError(ZTException.ServerFail("", errno));
				}
			}
			
			@Override
			public void onServerFailure(int serverCode, String rawData){
				super.onServerFailure(serverCode, rawData);
				// Server failures leave the dialog open so the user can correct the input and
				// resubmit.
				showError(ZTException.ServerFail("", serverCode));
			}
			
			@Override
			public void onNetFailure(Throwable error){
				super.onNetFailure(error);
				// This override only adds a log line; the dialog stays open and shows no toast of
				// its own.
				GiantSDKLog.getInstance().i(IZTLibBase.TAG,
						"GARealNameDialog:realName-onNetFailure：" + error.getMessage());
			}
		});
	}

	/**
	 * Toasts through the host activity, not the dialog's context.
	 */
	private void showError(String msg) {
		ZTGiantCommonUtils.ZTToast.showShort(IZTLibBase.getInstance()
				.getActivity(), msg);
	}

	/**
	 * Builds a two-line HTML toast: the success text, then hintAll with hintStrong coloured. For
	 * hintAll "A X B" and hintStrong "X", split gives "A " and " B", producing "succ<br>A <font
	 * color='c'>X</font> B". split treats hintStrong as a regex. If hintStrong is missing from
	 * hintAll, index [1] throws and the catch falls back to the plain message.
	 */
	private void showSucc() {

		String toastMsg = context.getString(ResourceUtil.getStringId(
				context,
				"evvenia_base_string_antiaddiction_toast_certification_succ"));
		try {
			String hintAll = context.getString(ResourceUtil.getStringId(context,
					"evvenia_base_string_antiaddiction_toast_certification"));
			String hintStrong = context
					.getString(ResourceUtil
							.getStringId(
									context,
									"evvenia_base_string_antiaddiction_toast_certification_deep"));
			// The colour resource is read as a string and inserted as the font tag's colour
			// attribute.
			String hintStrongColor = context
					.getString(ResourceUtil
							.getColorId(
									context,
									"evvenia_base_color_antiaddiction_toast_certification_deep"));
			// An empty emphasis string means there is nothing to highlight, so only the plain
			// success text is shown.
			if (TextUtils.isEmpty(hintStrong)) {
				showToast(context, toastMsg, Toast.LENGTH_SHORT);
			} else {
				CharSequence hintMsg = Html.fromHtml(String.format(
						"%s<br>%s<font color='%s'>%s</font>%s", toastMsg,
						hintAll.split(hintStrong)[0], hintStrongColor,
						hintStrong, hintAll.split(hintStrong)[1]));
				showToast(context, hintMsg, Toast.LENGTH_SHORT);
			}
		} catch (Throwable t) {
			showToast(context, toastMsg, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Every close path goes through here, including success and the not-logged-in exit, so the
	 * shared showing flag is always reset.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		GAAntiAddictionApi.isShowing = false;
	}

	/**
	 * A custom toast view with centred text, coloured from resources. If either resource lookup
	 * throws, it falls back to a white background and grey text.
	 */
	private void showToast(Context context, CharSequence msg, int duration) {
		Toast toast = new Toast(context);
		TextView tv = new TextView(context);
		tv.setMinWidth(DipUtils.dip2px(60, context));
		tv.setGravity(Gravity.CENTER);
		try {
			tv.setBackgroundResource(ResourceUtil.getDrawableId(context,
					"evvenia_base_drawable_realname_toast_bg"));

			tv.setTextColor(context.getResources().getColor(
					ResourceUtil.getColorId(context,
							"evvenia_base_color_antiaddiction_toast_certification")));
		} catch (Exception ex) {
			tv.setBackgroundResource(android.R.color.white);
			tv.setTextColor(Color.parseColor("#676666"));
		}
		tv.setText(msg);
		// Padding is 30dp horizontal by 5dp vertical, and 5dp elevation plus translationZ give the
		// toast a shadow.
		int v = DipUtils.dip2px(5, context);
		int h = DipUtils.dip2px(30, context);
		int e = DipUtils.dip2px(5, context);
		tv.setPadding(h, v, h, v);
		ViewCompat.setElevation(tv, e);
		ViewCompat.setTranslationZ(tv, e);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(tv);
		toast.setDuration(duration);
		toast.show();
	}
}
