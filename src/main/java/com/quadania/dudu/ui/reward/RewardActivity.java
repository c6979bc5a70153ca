/*
 * Shows a timed tip whenever a RewardFragment reports a prize through showTip. The background
 * depends on whether the text contains the flower label. The message is the fixed prefix, the text
 * and one of two endings. A Timer task hides the tip after the given duration.
 */
package com.quadania.dudu.ui.reward;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class RewardActivity extends DuduActivity implements RewardFragment.OnShowTipListener {

	private final String TOAST_TIP_START="恭喜你获得";  
	private final String TOAST_TIP_END="，进入下一关";  
	private final String TOAST_TIP_END2="，运气太好啦~";
	@ViewInject(R.id.show_tip)
	TextView tvShowTip;
	/**
	 * One Timer, created in onCreate, serves every tip. Its tasks run on the timer thread, so the
	 * hide step goes through runOnUiThread.
	 */
	Timer timer ;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reward);
		InjectHelper.init(this, activity);
		timer = new Timer();

	}
	
	@Override
	public void showTip(int num, String text, long duration) {
		if(text.contains("鲜花")){
			tvShowTip.setBackgroundResource(R.drawable.reward_flower_tip);
		}else{
			tvShowTip.setBackgroundResource(R.drawable.reward_dubi_tip);
		}
		McLog.d("num:"+num);
		// Only a num of exactly 66600 takes the second ending; every other value takes the
		// next-level ending.
		if(num==66600){
			String str = TOAST_TIP_START+text+TOAST_TIP_END2; 
			tvShowTip.setText(str);
		}else{
			String str = TOAST_TIP_START+text+TOAST_TIP_END; 
			tvShowTip.setText(str);
		}
		tvShowTip.setVisibility(View.VISIBLE);
		// Hide the tip again once the duration has passed
		timer.schedule(new TimerTask() {						
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tvShowTip.setVisibility(View.INVISIBLE);						
					}
				});
			}
		},duration);
	}
}
