/*
 * Drives the match panel inside a channel: it shows or hides the singer's ranking card, fetches
 * that singer's rank over Java2Cpp, and sends paid or free support tickets. Built with a null view
 * it stays inert; otherwise the annotated views are injected from the root and one popup dialog is
 * created. Between doResume and doPause the module is registered with MsgHelper, so its callbacks
 * receive message 3001 (re-reads ChannelInnerModule.haveMic), 4001 (ticket count ready in
 * MatchModule) and 4002 (ticket error code). A fetched rank is stored in obj and rendered by
 * updateSingerInfo, while the free-ticket count is cached in singerTicketNumObj for the click
 * handler.
 */
package com.quadania.dudu.ui.home.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.base.IUpdate;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.inner.PresentSceneReqData;
import com.quadania.dudu.bean.json.req.match.MatchReqOneSingerRank;
import com.quadania.dudu.bean.json.resp.match.ReturnInTicketTimeObj;
import com.quadania.dudu.bean.json.resp.match.RtnOneSingerRankObj;
import com.quadania.dudu.bean.json.resp.match.SetSingerGameTicketNumObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.alipay.PayTypeActivity;
import com.quadania.dudu.ui.home.widget.ChannelMatchTicketWidget;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.MatchModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.widget.PopupDialog;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.OnMsg;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.msg.MsgHelper;
import org.liushui.mycommons.android.msg.OnMsgCallback;
import org.liushui.mycommons.android.util.McViewUtil;

/**
 * 主页面 主播信息
 */
public class ChannelMatchModule implements IUpdate {

	@ViewInject(R.id.vf_channel_match)
	ViewFlipper vf;

	@ViewInject(id = R.id.tv_channel_match_name)
	TextView tvChannelMainName;
	@ViewInject(id = R.id.tv_channel_match_time)
	TextView tvChannelMainTime;
	@ViewInject(id = R.id.tv_channel_match_ticket)
	TextView tvChannelMainTicket;
	@ViewInject(id = R.id.tv_channel_match_top)
	TextView tvChannelMainTop;

	@ViewInject(id = R.id.tv_match_ticket_cheer)
	TextView tvCheer;
	@ViewInject(id = R.id.iv_match_ticket_cheer)
	ImageView ivCheer;
	@ViewInject(id = R.id.tv_match_ticket_supprot)
	TextView tvSupprot;
	@ViewInject(id = R.id.iv_match_ticket_supprot)
	ImageView ivSupprot;
	@ViewInject(id = R.id.tv_match_ticket_supprot_num)
	TextView tvSupprotNum;
	@ViewInject(id = R.id.tv_match_ticket_cheer_time)
	TextView tvCheerTime;

	@ViewInject(id = R.id.iv_match_channel_icon_bg)
	ImageView ivIcon;

	/**
	 * Latest successful rank response; null until doGetSingerInfo succeeds, and while null
	 * updateSingerInfo blanks the labels.
	 */
	RtnOneSingerRankObj obj;
	/**
	 * Copied from MatchModule on message 4001; while it is null the free-ticket click does
	 * nothing.
	 */
	SetSingerGameTicketNumObj singerTicketNumObj;

	/**
	 * Must be set and return true for either ticket click to go ahead; with no callback set,
	 * ticket clicks are ignored.
	 */
	OnCheckLoginCallback onCheckLoginCallback;

	View root;
	Activity activity;
	/**
	 * False when no root view was given; then init, doResume and doPause do nothing and
	 * isInterceptTouch returns false, so the view fields are never touched.
	 */
	boolean isEnable;

	/**
	 * One popup reused for every cheer click; it exists only when the module is enabled.
	 */
	PopupDialog dialog;

	public ChannelMatchModule(Activity act, View view) {
		this.root = view;
		activity = act;
		isEnable = (view != null);
		init();
	}

	void init() {
		if (isEnable) {
			// Binds the annotated fields to views under root; every view access in the callbacks
			// relies on this having run first.
			InjectHelper.init(this, root);
			dialog = new PopupDialog(activity);
		}
	}

	@Override
	public void doResume() {
		if (isEnable) {
			// Registration lets the annotated callbacks receive messages; doPause must undo it so
			// a paused module stops updating its views.
			MsgHelper.getInstance().registMsg(this);
		}
	}

	@Override
	public void doPause() {
		if (isEnable) {
			MsgHelper.getInstance().unRegistMsg(this);
		}
	}

	/**
	 * Messages 3001 and 4001 share this callback; 4002 has its own, declared with useLastMsg set
	 * to false.
	 */
	@OnMsg(msg = { 3001, 4001 })
	OnMsgCallback msgCallback = new OnMsgCallback() {

		@Override
		public boolean handleMsg(Message msg) {
			switch (msg.what) {
			case 3001:

				// Child 0 is the singer panel and child 1 the other page; the rank is fetched only
				// when panel 0 is shown.
				boolean have = ChannelInnerModule.getInstance().haveMic();
				vf.setDisplayedChild(have ? 0 : 1);
				if (have) {
					doGetSingerInfo();
				}

				break;
			case 4001:

				// The count lives in MatchModule; this handler only copies the reference and shows
				// CurrentTicketNum, e.g. 3 becomes the text "3".
				singerTicketNumObj = MatchModule.getInstance().singerTicketNumObj;
				McLog.e("singerTicketNumYearObj = " + singerTicketNumObj);

				if (singerTicketNumObj != null)
					tvSupprotNum.setText(singerTicketNumObj.CurrentTicketNum + "");

				break;
			}
			return false;
		}
	};

	@OnMsg(msg = { 4002 }, useLastMsg = false)
	OnMsgCallback timeCallback = new OnMsgCallback() {

		@Override
		public boolean handleMsg(Message msg) {
			switch (msg.what) {
			case 4002:

				McLog.e("====错误码=======");

				if (msg.obj != null) {
					ReturnInTicketTimeObj obj = (ReturnInTicketTimeObj) msg.obj;
					McLog.e("====错误码=======errcode:" + obj.errCode);

					// Error codes 1 to 6 each map to a fixed toast; any other code, or a null
					// message object, shows nothing.
					switch (obj.errCode) {
					case 1:
						DuduToast.shortShow("正在进行计票，请稍后投票");
						break;
					case 2:
						DuduToast.shortShow("每天最多赠送10张支持票");
						break;
					case 3:
						DuduToast.shortShow("当前时间不可以使用道具");
						break;
					case 4:
						DuduToast.shortShow("票数不足");
						break;
					case 5:
						DuduToast.shortShow("主播已经被淘汰");
						break;
					case 6:
						DuduToast.shortShow("未知原因");
						break;
					default:
						break;
					}

				}
				break;
			}
			return false;
		}

	};

	@OnClick({ R.id.tv_match_ticket_cheer, R.id.iv_match_ticket_cheer, R.id.tv_match_ticket_supprot, R.id.iv_match_ticket_supprot,
			R.id.iv_match_channel_icon_bg })
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_match_ticket_cheer:
			case R.id.tv_match_ticket_cheer:

				// Short-circuit: onCheckLogin is asked only when a callback is set, and a false
				// result drops the click.
				if (onCheckLoginCallback != null && onCheckLoginCallback.onCheckLogin()) {
					// Stops the user from sending tickets when the displayed singer's id equals
					// their own id.
					if (ChannelInnerModule.getInstance().getReturnSingerInfoRespObj().duDuId == UserModule.getInstance()
							.getDuduId()) {
						DuduToast.shortShow("不能送票给自己");
						return;
					}

					// A fresh ticket widget replaces the dialog content on every click.
					ChannelMatchTicketWidget widget = new ChannelMatchTicketWidget(root.getContext());
					widget.setOnChannelMatchTicketCallback(new ChannelMatchTicketWidget.OnChannelMatchTicketCallback() {

						@Override
						public void onCharge() {
							// Closes the ticket popup before opening the payment screen over this
							// activity.
							dialog.dismiss();
							Intent intent = new Intent(activity, PayTypeActivity.class);
							activity.startActivity(intent);
							UIHelper.doGotoAnim(activity);

						}

						@Override
						public void onCallback(int count) {
							McLog.e("count = " + count);

							// Scene 31 carries the count the user picked in the widget; the fields
							// are assigned again after construction with the same values.
							PresentSceneReqData reqData = new PresentSceneReqData(31, count);
							reqData.sceneId = 31;
							reqData.sceneNum = count;

							// Sent without a response callback, so the analytics event below is
							// logged whether or not the server accepts the tickets.
							Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson());
							onEvent(count);
						}
					});
					// Popup fills the width, wraps its height, closes on an outside touch and
					// animates in from the bottom.
					dialog.setContentView(widget, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					dialog.setDismissOnTouchOuter(true);
					dialog.getPopupWindow().setAnimationStyle(R.style.PopupDialogAnimDown);
					// The click toggles: a second click while the popup is showing dismisses it
					// instead of reopening it.
					if (!dialog.isShow()) {
						dialog.show(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					} else {
						dialog.dismiss();
					}
				}

				break;
			case R.id.iv_match_ticket_supprot:
			case R.id.tv_match_ticket_supprot:

				if (onCheckLoginCallback != null && onCheckLoginCallback.onCheckLogin()) {

					if (singerTicketNumObj != null) {
						// Free path needs a cached count above zero; a count of 0 shows the
						// used-up toast, and a null cache does nothing.
						if (singerTicketNumObj.CurrentTicketNum > 0) {

							if (ChannelInnerModule.getInstance().getReturnSingerInfoRespObj().duDuId == UserModule.getInstance()
									.getDuduId()) {
								DuduToast.shortShow("不能送票给自己");
								return;
							}

							McLog.e("count = " + 1);
							// Scene 30 with count 1 sends one free ticket; the analytics event
							// fires when a response arrives, whatever its result.
							PresentSceneReqData reqData = new PresentSceneReqData(30, 1);
							reqData.sceneId = 30;
							reqData.sceneNum = 1;

							Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {

								@Override
								public void onRespJson(RespJson respJson) {
									McLog.e("respJson = " + respJson);
									UmengEvents.onEvent("singer_liveTicketFree");
								}
							});

						} else {
							DuduToast.shortShow("今天免费票已送完，试试别的");
						}
					}

				}

				break;
			case R.id.iv_match_channel_icon_bg:

				// The singer icon opens the match screen and needs no login check.
				UIHelper.gotoMatch(activity);
				UmengEvents.onEvent("singer_liveSinger");

				break;
			}
		}
	};

	void doGetSingerInfo() {

		MatchReqOneSingerRank oneSinger = new MatchReqOneSingerRank();
		// Singer id is read from ChannelInnerModule's current singer at the moment the request is
		// sent.
		oneSinger.SingerId = ChannelInnerModule.getInstance().getCurrentSingerInfo().duDuId;
		Java2Cpp.getInstance().sendJsonObj(oneSinger.makeReqJson(), new OnCmdAccptCallback2() {

			@Override
			public void onRespJson(RespJson respJson) {

				// On success the response is parsed into obj and rendered; retCode 1–4 and 255 get
				// specific toasts, any other failure a generic one, and obj keeps its previous
				// value.
				if (respJson.isSuccess()) {

					obj = DuduJsonUtils.respJson2JsonObj(respJson, RtnOneSingerRankObj.class);
					McLog.e("MatchReqOneSingerRankYear = " + obj);
					updateSingerInfo();

				} else if (respJson.retCode == 1) {
					DuduToast.shortShow("活动未开启");
				} else if (respJson.retCode == 2) {
					DuduToast.shortShow("活动已结束 ");
				} else if (respJson.retCode == 3) {
					DuduToast.shortShow("参数不正确");
				} else if (respJson.retCode == 4) {
					DuduToast.shortShow("计票时间");
				} else if (respJson.retCode == 255) {
					DuduToast.shortShow("未知错误");
				} else {
					DuduToast.shortShow("未取到列表信息");
				}
			}
		});
	}

	void updateSingerInfo() {

		if (obj != null) {
			McLog.e("updateSingerInfo:" + obj.toString());

			tvChannelMainName.setText("主播昵称：" + ChannelInnerModule.getInstance().getReturnSingerInfoRespObj().displayName);

			// bExist 0 means the singer is not entered: ticket and time lines are hidden and all
			// four ticket buttons are disabled with grey icons.
			if (obj.bExist == 0) {

				McViewUtil.hiden(tvChannelMainTicket);
				McViewUtil.hiden(tvChannelMainTime);

				tvChannelMainTop.setText("人气排名：未参赛");

				tvCheer.setEnabled(false);
				ivCheer.setEnabled(false);
				tvSupprot.setEnabled(false);
				ivSupprot.setEnabled(false);
				ivCheer.setBackgroundResource(R.drawable.ic_match_ticket_cheer_grey);
				ivSupprot.setBackgroundResource(R.drawable.ic_match_ticket_cheer_free_grey);

			} else {

				// Buttons are enabled first, then disabled again when the current channel is not a
				// video channel, so only video channels accept tickets here.
				tvCheer.setEnabled(true);
				ivCheer.setEnabled(true);
				tvSupprot.setEnabled(true);
				ivSupprot.setEnabled(true);

				if (!ChannelInnerModule.getInstance().getCurrentChannelInfo().isVideo) {
					tvCheer.setEnabled(false);
					ivCheer.setEnabled(false);
					tvSupprot.setEnabled(false);
					ivSupprot.setEnabled(false);
					ivCheer.setBackgroundResource(R.drawable.ic_match_ticket_cheer_grey);
					ivSupprot.setBackgroundResource(R.drawable.ic_match_ticket_cheer_free_grey);
				}

				tvChannelMainTicket.setText("当前票数：" + obj.TicksNum + "票");
				tvChannelMainTime.setText("当前" + obj.getCurStage());

				// bElimination 1 shows the eliminated label and hides the ticket and time lines;
				// otherwise the rank comes from getRanking, e.g. 3 gives "第3名".
				boolean isFail = (obj.bElimination == 1);
				if (isFail) {
					tvChannelMainTop.setText("人气排名：已淘汰");
				} else {
					tvChannelMainTop.setText("人气排名：第" + obj.getRanking() + "名");
				}

				McViewUtil.showORHiden(tvChannelMainTicket, !isFail);
				McViewUtil.showORHiden(tvChannelMainTime, !isFail);
			}
		} else {
			// With no rank the four labels are blanked, while button states and visibility are
			// left as they were.
			tvChannelMainName.setText("");
			tvChannelMainTime.setText("");
			tvChannelMainTicket.setText("");
			tvChannelMainTop.setText("");
		}
	}

	public void setOnCheckLoginCallback(OnCheckLoginCallback onCheckLoginCallback) {
		this.onCheckLoginCallback = onCheckLoginCallback;

	}

	/**
	 * x and y are checked against global visible rectangles, so they must be screen coordinates;
	 * true means the point lies on one of the four ticket buttons.
	 */
	public boolean isInterceptTouch(int x, int y) {
		if (isEnable) {
			Rect r = new Rect();

			View[] vs = { tvCheer, tvSupprot, ivCheer, ivSupprot };
			for (View v : vs) {
				v.getGlobalVisibleRect(r);
				if (r.contains(x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	public View getView() {
		return root;
	}

	public interface OnCheckLoginCallback {

		public boolean onCheckLogin();
	}

	/**
	 * Only the preset counts 1, 10, 30, 66, 188, 520 and 1314 send an analytics event; any other
	 * count sends none.
	 */
	void onEvent(int count) {
		switch (count) {
		case 1:
			UmengEvents.onEvent("singer_liveTicket1");
			break;
		case 10:
			UmengEvents.onEvent("singer_liveTicket10");
			break;
		case 30:
			UmengEvents.onEvent("singer_liveTicket30");
			break;
		case 66:
			UmengEvents.onEvent("singer_liveTicket66");
			break;
		case 188:
			UmengEvents.onEvent("singer_liveTicket188");
			break;
		case 520:
			UmengEvents.onEvent("singer_liveTicket520");
			break;
		case 1314:
			UmengEvents.onEvent("singer_liveTicket1314");
			break;
		default:
			break;
		}
	}
}
