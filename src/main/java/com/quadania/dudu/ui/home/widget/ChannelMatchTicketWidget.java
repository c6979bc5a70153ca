/*
 * Shows a ticket-purchase popup in which seven buttons carry their ticket count as a string tag.
 * One shared ClickListener handles every tap: a ticket tap checks the coin balance and passes the
 * count to the caller's callback, the arrows page the ViewFlipper, and the charge button forwards
 * a charge request. The balance label is filled in init and refreshed on message 1001, which is
 * received only between onShow and onDismiss.
 */
package com.quadania.dudu.ui.home.widget;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.widget.PopupDialog;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.annotation.OnMsg;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.msg.MsgHelper;
import org.liushui.mycommons.android.msg.OnMsgCallback;

public class ChannelMatchTicketWidget extends
		PopupDialog.BasePopupDialogWidget {

	@ViewInject(R.id.tvCoins)
	TextView tvCoins;
	
	@ViewInject(id = R.id.iv_match_arrow_left)
	ImageView ivLeft;
	
	@ViewInject(id = R.id.iv_match_arrow_right)
	ImageView ivRight;
	
	@ViewInject(id = R.id.iv_match_charge)
	ImageView ivCharge;
	
	@ViewInject(R.id.vf)
	ViewFlipper vf;
	
	@ViewInject(id = R.id.iv_match_ticket_x1)
	ImageView btn1;
	
	@ViewInject(id = R.id.iv_match_ticket_x10)
	ImageView btn10;
	
	@ViewInject(id = R.id.iv_match_ticket_x30)
	ImageView btn30;
	
	@ViewInject(id = R.id.iv_match_ticket_x66)
	ImageView btn66;
	
	@ViewInject(id = R.id.iv_match_ticket_x188)
	ImageView btn188;
	
	@ViewInject(id = R.id.iv_match_ticket_x520)
	ImageView btn520;
	
	@ViewInject(id = R.id.iv_match_ticket_x1314)
	ImageView btn1314;
	
	public ChannelMatchTicketWidget(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		View.inflate(context, R.layout.view_channel_match_ticket, this);
		
		// Fills the @ViewInject fields, which are not assigned anywhere else, so this must come
		// before the listeners are set below.
		InjectHelper.init(this, this);
		
		ClickListener listener = new ClickListener();
		
		btn1.setOnClickListener(listener);
		// The tag is how onClick tells ticket buttons apart from the arrows and the charge button,
		// which have no tag.
		btn1.setTag("1");
		btn10.setOnClickListener(listener);
		btn10.setTag("10");
		btn30.setOnClickListener(listener);
		btn30.setTag("30");
		btn66.setOnClickListener(listener);
		btn66.setTag("66");
		btn188.setOnClickListener(listener);
		btn188.setTag("188");
		btn520.setOnClickListener(listener);
		btn520.setTag("520");
		btn1314.setOnClickListener(listener);
		btn1314.setTag("1314");
		
		ivLeft.setOnClickListener(listener);
		ivRight.setOnClickListener(listener);
		ivCharge.setOnClickListener(listener);
		
		// The balance is held in hundredths, so 1250 shows as 12.5.
		tvCoins.setText("剩余嘟币："
				+ UserModule.getInstance().getMainCharInfoObj().duDuCoins
				/ 100f);
	}

	@Override
	public void onShow() {
		MsgHelper.getInstance().registMsg(this);
	}

	@Override
	public void onDismiss() {
		MsgHelper.getInstance().unRegistMsg(this);
	}
	
	OnChannelMatchTicketCallback onChannelMatchTicketCallback;
	
	public void setOnChannelMatchTicketCallback(
			OnChannelMatchTicketCallback onChannelMatchTicketCallback) {
		this.onChannelMatchTicketCallback = onChannelMatchTicketCallback;
	}

	@OnMsg(msg = 1001)
	OnMsgCallback msgCallback = new OnMsgCallback() {

		@Override
		public boolean handleMsg(Message msg) {
			switch (msg.what) {
			case 1001:
				tvCoins.setText("剩余嘟币："
						+ UserModule.getInstance().getMainCharInfoObj().duDuCoins
						/ 100f);
				break;
			}
			return false;
		}
	};

	public interface OnChannelMatchTicketCallback {
		public void onCharge();

		public void onCallback(int value);
	}

	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Object obj = v.getTag();
			if(obj != null){ // 点击了参赛按钮
				if(onChannelMatchTicketCallback != null){
					// Each ticket costs 10 raw coin units, so the 30 button needs at least 300,
					// which the label shows as 3.0. With no callback set, a ticket tap does
					// nothing, not even the balance check.
					int t = Integer.parseInt(obj.toString());
					if (UserModule.getInstance().getMainCharInfoObj().duDuCoins >= t * 10) {
						onChannelMatchTicketCallback.onCallback(t);
					} else {
						DuduToast.show("您的嘟币不足");
					}
				}
				return;
			}
			
			// 点击了箭头
			if(v == ivLeft){
				// The left arrow moves forward through the pages with left-push animations, and
				// the right arrow moves back with right-push ones.
				vf.setInAnimation(context, R.anim.push_left_in);
				vf.setOutAnimation(context, R.anim.push_left_out);
				vf.showNext();
			}else if(v == ivRight){
				vf.setInAnimation(context, R.anim.push_right_in);
				vf.setOutAnimation(context, R.anim.push_right_out);
				vf.showPrevious();
			}else if(v == ivCharge){	// 点击了充值
				if(onChannelMatchTicketCallback != null){
					onChannelMatchTicketCallback.onCharge();
				}
			}
		}
	}
}
