/*
 * Shows a gift-roll outcome in a dialog. The constructor inflates the layout and finds its image
 * and text views, create() wraps that view in a themed Dialog, and setContent() fills in the gift
 * image, bet, reward and rate. create() must run before show(), isShowing() or dismiss(), because
 * those call dialog directly and it stays null until then.
 */
package com.quadania.dudu.ui.game.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.game.gifroll.model.GiftRollConstant;
import com.quadania.newdudu.manager.game.GameManager;

public class GiftRollDialog {
	private Context context;
	Dialog dialog ;
	ImageView ivGift;
	TextView tvBetCoins;
	TextView tvGetCoins;
	TextView tvGiftRate;
	View contentView;
	

	public GiftRollDialog(Context context) {
		this.context = context;
		contentView = View.inflate(context, R.layout.view_gift_roll_dialog, null);
		ivGift =  (ImageView) contentView.findViewById(R.id.gift_roll_reward_gift);
		tvBetCoins = (TextView) contentView.findViewById(R.id.gift_roll_bet_coins);
		tvGetCoins = (TextView) contentView.findViewById(R.id.gift_roll_get_coins);
		tvGiftRate = (TextView)contentView.findViewById(R.id.gift_roll_result_rate);
	}
	
	public void create(){
		 dialog = new Dialog(context, R.style.AppThemeDialogNoTitleBar2);
		
		dialog.setContentView(contentView);
	}
	public void show(){
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
	
	public boolean isShowing(){
		return dialog.isShowing();
	}
	
	public void dismiss(){
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	/**
	 * An index outside giftResouceId falls back to the first image; coin amounts are divided by
	 * 100 for display, so a bet of 1250 shows as 12.5.
	 */
	public void setContent(int index,long reward,long bet){
		

		if(index>=0 && index<=GiftRollConstant.giftResouceId.length-1){
			ivGift.setImageResource(GiftRollConstant.giftResouceId[index]);
		}else{
			ivGift.setImageResource(GiftRollConstant.giftResouceId[0]);
		}
		
		tvBetCoins.setText("您的竞猜："+bet/100.00f+"嘟币");
		tvGetCoins.setText("猜奖结果："+(reward)/100.00f+"嘟币");
		
		// The rate is looked up for the same index passed in and shown as a multiplier, e.g. "X
		// 5".
		final int per = GameManager.getInstance().getGuessGameComponent().getRate(index);
		tvGiftRate.setText("X " + per);
				
	}
	
}
