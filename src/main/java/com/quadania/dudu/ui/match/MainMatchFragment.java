/*
 * Shows the match entry screen. init stores today's date in preferences, lets a checkbox set an
 * ignore-today flag, and draws the match date range as a row of character images. The range comes
 * from Umeng online config values. The enter and exit buttons finish the activity with RESULT_OK
 * or RESULT_CANCELED, so the launching activity can act on the choice.
 */
package com.quadania.dudu.ui.match;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadania.dudu.R;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.third.umeng.Umengs;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.reward.Rewards;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 活动入口
 */
public class MainMatchFragment extends DuduCommonFragment {

    @ViewInject(R.id.ivMainMatchEnter)
    ImageView ivEnter;

    @ViewInject(R.id.ll_main_match_time_container)
	LinearLayout llContainer;

    @ViewInject(R.id.check)
    CheckBox check;

    /**
     * Maps single-character strings to image resources; a character with no entry is skipped when
     * the date row is drawn.
     */
    Map<String, Integer> map;



    @Override
    protected int getLayoutId() {
        return R.layout.fm_main_match;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        InjectHelper.init(MainMatchFragment.this, contentView);

		SharedPreferences sp = DuduSharePreferences.getAppSp();
		SharedPreferences.Editor edit = sp.edit();
		// Today's date is stored as yyyyMMdd in the default locale.
		edit.putString("key_main_match_show_date", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
		edit.commit();

		// The enter image is swapped when Rewards.isMatchChannelShow returns true.
		if(Rewards.isMatchChannelShow()) {
			ivEnter.setImageResource(R.drawable.ic_main_match_enter_bg2);
		}

		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only checking the box writes the flag, and unchecking it does not clear it.
				if(isChecked == true) {
					SharedPreferences sp = DuduSharePreferences.getAppSp();
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("key_main_match_today_ingore", true);
					edit.commit();
				}
			}
		});

		//添加活动时间显示
		map = new HashMap<String, Integer>();
		map.put(".",R.drawable.ic_main_match_date_dian);
		map.put("-",R.drawable.ic_main_match_date_gang);
		map.put("号",R.drawable.ic_main_match_date_date);
		map.put("0",R.drawable.ic_main_match_date_0);
		map.put("1",R.drawable.ic_main_match_date_1);
		map.put("2",R.drawable.ic_main_match_date_2);
		map.put("3",R.drawable.ic_main_match_date_3);
		map.put("4",R.drawable.ic_main_match_date_4);
		map.put("5",R.drawable.ic_main_match_date_5);
		map.put("6",R.drawable.ic_main_match_date_6);
		map.put("7",R.drawable.ic_main_match_date_7);
		map.put("8",R.drawable.ic_main_match_date_8);
		map.put("9",R.drawable.ic_main_match_date_9);
		// Both values are parsed as yyyyMMddHHmmss, with built-in fallbacks when the config has no
		// value.
		String Start = Umengs.getUmengConfigParams("match_begin_time", "20150601100000");
		String End = Umengs.getUmengConfigParams("match_end_time", "20150630220000");
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			Date d = sdf.parse(Start);
			Date e = sdf.parse(End);
			SimpleDateFormat sdf1 = new SimpleDateFormat("M.dd", Locale.getDefault());
			// Example: a start on month 3, day 5 and an end on month 3, day 20 give "3.05-3.20号",
			// and each character then becomes one image.
			String data = sdf1.format(d)+"-"+sdf1.format(e)+"号";
			//清空layout
			llContainer.removeAllViews();
			for(int i=0;i<data.length();i++){
				Integer res = map.get(String.valueOf(data.charAt(i)));
				if(res != null) {
					//动态实例化ImageView
					ImageView iv = new ImageView(context);
					//设置图片
					iv.setImageResource(res);
					//imageVie添加到布局当中
					llContainer.addView(iv);
				}
			}
		}catch(ParseException e){
			// A parse failure happens before removeAllViews, so the container keeps its layout
			// contents.
			e.printStackTrace();
		}
    }

    /**
     * InjectHelper binds this one listener to both the enter and the exit image views.
     */
    @OnClick({ R.id.ivMainMatchEnter, R.id.ivMainMatchExit })
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
            case R.id.ivMainMatchEnter:
                // The result code tells the launching activity which button was pressed.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;

            case R.id.ivMainMatchExit:
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;

            default:
                break;
            }

        }
    };
}
