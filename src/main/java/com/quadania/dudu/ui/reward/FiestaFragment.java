/*
 * Shows a reward screen with one row per award and a claim button on each, plus a header with the
 * current round, the next goal and its name. init fills the list with ten blank placeholder rows
 * and sends two requests through Java2Cpp (command 105, sub-codes 6 and 8). Each successful reply
 * stores its object and calls notifyDataSetChanged, which does nothing until both objects are set.
 * A check five seconds after init closes the activity if either reply is still missing. Tapping an
 * enabled claim button sends a third request; a success marks that round and shows a result popup,
 * and the list is rebuilt in every case.
 */
package com.quadania.dudu.ui.reward;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseLvAdapter;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.SimpleJsonReqData;
import com.quadania.dudu.bean.json.resp.reward.RtnLoginCarnivalRewardListRespObj;
import com.quadania.dudu.bean.json.resp.reward.RtnLoginCarnivalStateRespObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.reward.widget.FiestaDescWidget;
import com.quadania.dudu.ui.reward.widget.FiestaGetWidget;
import com.quadania.dudu.ui.reward.widget.FiestaItemDescWidget;
import com.quadania.dudu.widget.PopupDialog;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class FiestaFragment extends DuduCommonFragment
{
	@ViewInject(R.id.listview)
	ListView listView;
	@ViewInject(R.id.textView1)
	TextView textView1;
	@ViewInject(R.id.textView2)
	TextView textView2;
	@ViewInject(R.id.textView3)
	TextView textView3;
	RtnLoginCarnivalStateRespObj carnivalStateRespObj;
	RtnLoginCarnivalRewardListRespObj carnivalRewardListRespObj;
	/**
	 * Keyed by award type 1 to 4. A row of any other award type shows no name and the default
	 * icon.
	 */
	SparseArray<FiestaInfo> map = new SparseArray<FiestaInfo>();
	
	/**
	 * Pairs an award type with its display name; the icon is chosen on each call from the type and
	 * the award amount.
	 */
	static class FiestaInfo
	{
		static final int TYPE_FLOWER = 1;
		static final int TYPE_COIN = 2;
		static final int TYPE_VIP_WEEK = 3;
		static final int TYPE_VIP_MONTH = 4;
		public int type;
		public String name;
		int image;

		public FiestaInfo(int type, String name)
		{
			this.type = type;
			this.name = name;
		}
		
		/**
		 * Flowers have three icon tiers: above 1200 gives flower2, 301 to 1200 gives flower3, and
		 * 300 or less gives flower1, so num 500 picks flower3. Each call overwrites the image
		 * field and returns it.
		 */
		public int getIconResId(int num)
		{
			switch(type)
			{
			case TYPE_FLOWER:
				if(num > 1200)
					image = R.drawable.ic_fiesta_flower2;
				else if(num > 300)
					image = R.drawable.ic_fiesta_flower3;
				else
					image = R.drawable.ic_fiesta_flower1;
				break;
			case TYPE_COIN:
				image = R.drawable.ic_fiesta_cion;
				break;
			case TYPE_VIP_WEEK:					
				 image = R.drawable.ic_fiesta_vip1;
				 break;
			case TYPE_VIP_MONTH:
				image = R.drawable.ic_fiesta_vip2;
				break;
				
			default:
				image = R.drawable.ic_fiesta_icon;
				break;
			}			
			return image;
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fm_fiesta;
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		InjectHelper.init(this, contentView);
		
		if(DuduSharePreferences.isTodayFirstFiesta())
		{
			UmengEvents.onEvent("reward_fiesta");
		}		
		
		BaseLvAdapter adapter;
				
		// Ten empty placeholder rows give the list content while the data loads, until
		// notifyDataSetChanged swaps in LvAdapter.
		adapter = new TempAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		
		// The names must be in place before any reply can call notifyDataSetChanged, which reads
		// them through map.get. This is why doGetRequest runs only after these puts. The keys
		// match the FiestaInfo type constants.
		map.put(1, new FiestaInfo(1, "鲜花"));
		map.put(2, new FiestaInfo(2, "嘟币"));
		map.put(3, new FiestaInfo(3, "周会员"));
		map.put(4, new FiestaInfo(4, "月会员"));
		
		doGetRequest();		
		
		// Give up if the data has not arrived after 5 seconds
		contentView.postDelayed(new Runnable()
		{			
			@Override
			public void run()
			{
				doCheck();				
			}
		}, 5000);
	}
	
	@OnClick({ R.id.btn_exit, R.id.btn_desc })
	View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
			case R.id.btn_exit:
				getActivity().finish();
				break;
				
			case R.id.btn_desc:
				// Before both replies are loaded, a tap on the description button does nothing.
				if(carnivalStateRespObj != null && carnivalRewardListRespObj != null)
				{
					final PopupDialog dialog = new PopupDialog(activity);
					
					FiestaDescWidget fds = new FiestaDescWidget(context);
					fds.setTitle("活动说明");
					// Literal backslash-r backslash-n pairs in the description text are turned
					// into real line breaks.
					fds.setDesc(carnivalRewardListRespObj.desc.replace("\\r\\n", "\n"));
					fds.setOnDescCallback(new FiestaDescWidget.OnDescCallback()
					{
						
						@Override
						public void onClose()
						{
							dialog.dismiss();
						}
					});
					
					dialog.setContentView(fds, -2, -2);
					dialog.setDismissOnTouchOuter(true);
					dialog.show();
				}				
				break;
			}
		}
	};
	
	void doGetRequest()
	{
		// Both requests go out at once and their replies can arrive in either order. That is why
		// each callback sets only its own field and leaves the combining to notifyDataSetChanged.
		SimpleJsonReqData reqData = new SimpleJsonReqData(105, 6);
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2()
		{
			@Override
			public void onRespJson(RespJson respJson)
			{
				// A failed reply is ignored: the field stays null and doCheck later closes the
				// screen.
				if(respJson.isSuccess())
				{
					carnivalStateRespObj = DuduJsonUtils.respJson2JsonObj(respJson, RtnLoginCarnivalStateRespObj.class);
					notifyDataSetChanged();
				}
			}
		});		
		
		reqData = new SimpleJsonReqData(105, 8);
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2()
		{
			@Override
			public void onRespJson(RespJson respJson)
			{
				if(respJson.isSuccess())
				{
					carnivalRewardListRespObj = DuduJsonUtils.respJson2JsonObj(respJson, RtnLoginCarnivalRewardListRespObj.class);
					notifyDataSetChanged();
				}
			}
		});		
	}	
	
	void notifyDataSetChanged()
	{
		// Whichever reply arrives first returns here without any change.
		if(carnivalStateRespObj == null || carnivalRewardListRespObj == null)
			return;
		
		// A new LvAdapter replaces the current one on every call, including after each claim, so
		// all rows redraw from the latest state.
		BaseLvAdapter adapter = new LvAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		
		RtnLoginCarnivalRewardListRespObj.AwardListItem week = null;
		RtnLoginCarnivalRewardListRespObj.AwardListItem month = null;
		// If several items share a VIP type, the last one in the list is kept.
		for(RtnLoginCarnivalRewardListRespObj.AwardListItem item : carnivalRewardListRespObj.list)
		{
			if(item.awardType == FiestaInfo.TYPE_VIP_WEEK)
				week = item;
			else if(item.awardType == FiestaInfo.TYPE_VIP_MONTH)
				month = item;
		}
		
		// Without both a week item and a month item, the header and the open-state check are
		// skipped entirely.
		if(week != null && month != null)
		{
			int next = week.round;			
			String name = map.get(week.awardType).name;
			// Example: with week round 7, month round 30 and currentRound 5, the header shows 5, 7
			// and the week name. With currentRound 8 it shows 8, 30 and the month name.
			if(carnivalStateRespObj.currentRound > week.round)
			{
				next = month.round;
				name = map.get(month.awardType).name;
			}
			
			textView1.setText(carnivalStateRespObj.currentRound + "");
			textView2.setText(next + "");
			textView3.setText("\"" + name + "\"");
			
			// When canOpen is false the screen closes. State 1 and state 3 show a toast first; any
			// other state closes without one.
			if(!carnivalStateRespObj.canOpen())
			{
				if(carnivalStateRespObj.state == 1)
					DuduToast.show("活动尚未开始，敬请期待");
				else if(carnivalStateRespObj.state == 3)
					DuduToast.show("活动已经结束");
				
				activity.finish();
			}
		}
	}
	
	void doCheck()
	{
		// Runs once, five seconds after init, and does nothing if both replies have arrived.
		if(carnivalStateRespObj == null || carnivalRewardListRespObj == null)
		{
			DuduToast.show("获取数据失败");
			activity.finish();
		}
	}
	
	/**
	 * Holds the three views of one row. It is stored in the row view's tag, so recycled rows skip
	 * the injection.
	 */
	static class FiestaViewHoler
	{
		@ViewInject(R.id.tv_day)
		TextView day;
		@ViewInject(R.id.btn_get)
		ImageView get;
		@ViewInject(R.id.tv_text)
		TextView text;
	}
	
	class TempAdapter extends BaseLvAdapter
	{
		@Override
		public int getCount()
		{
			return 10;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{			
			if(convertView == null)
			{
				convertView = View.inflate(context, R.layout.item_fiesta_lv, null);
			}
			
			return convertView;
		}
	}
	

	class LvAdapter extends BaseLvAdapter
	{
		@Override
		public int getCount()
		{
			// Gives zero rows while the reply object or its list is null.
			return carnivalRewardListRespObj != null && carnivalRewardListRespObj.list != null ? carnivalRewardListRespObj.list.length : 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final FiestaViewHoler vh;
			if(convertView == null)
			{
				convertView = View.inflate(context, R.layout.item_fiesta_lv, null);
				vh = new FiestaViewHoler();
				InjectHelper.init(vh, convertView);
				convertView.setTag(vh);
			}
			else
			{
				vh = (FiestaViewHoler)convertView.getTag();
			}
			
			final RtnLoginCarnivalRewardListRespObj.AwardListItem item = carnivalRewardListRespObj.list[position];
			// A type outside the map gets a fresh FiestaInfo with an empty name, which also falls
			// to the default icon.
			final FiestaInfo info = map.get(item.awardType, new FiestaInfo(item.awardType, ""));
			vh.day.setText("累计" + item.round + "天");
			if(item.awardType == FiestaInfo.TYPE_COIN)
			{
				// Coin amounts are divided by 100 as a float, so awardNum 250 shows as x2.5 and
				// 100 shows as x1.0.
				vh.text.setText(info.name + "x" + item.awardNum / 100f);	
			}
			else
			{			
				vh.text.setText(info.name + "x" + item.awardNum);
			}
			vh.text.setCompoundDrawablesWithIntrinsicBounds(info.getIconResId(item.awardNum), 0, 0, 0);
			vh.text.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showItemDesc("道具说明", item.desc, info.getIconResId(item.awardNum));
				}
			});
			
			
			// A reached, claimable round gets the active background, enabled. A reached round that
			// canGet rejects gets the other background, disabled. A round not yet reached keeps
			// the active background but stays disabled.
			if(item.round <= carnivalStateRespObj.currentRound)
			{
				if(carnivalStateRespObj.canGet(item.round))
				{
					vh.get.setBackgroundResource(R.drawable.btn_fiesta_get_bg);
					vh.get.setEnabled(true);
				}
				else
				{
					vh.get.setBackgroundResource(R.drawable.ic_fiesta_get_ed);
					vh.get.setEnabled(false);
				}
			}
			else
			{
				vh.get.setBackgroundResource(R.drawable.btn_fiesta_get_bg);
				vh.get.setEnabled(false);
			}
			
			vh.get.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Sends command 105 sub-code 10, with the row's round as a string under Round.
					SimpleJsonReqData reqData = new SimpleJsonReqData(105, 10);
					reqData.put("Round", item.round + "");
					Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2()
					{
						@Override
						public void onRespJson(RespJson respJson)
						{
							if(respJson.isSuccess())
							{
								// Marks the round on the same state object that canGet reads, so
								// the rebuild below shows the change without a new request.
								carnivalStateRespObj.setGeted(item.round);
								if(item.awardType == FiestaInfo.TYPE_COIN)
								{
									showItemResult(info.name + "x" + item.awardNum / 100f, info.getIconResId(item.awardNum));
								}
								else
								{			
									showItemResult(info.name + "x" + item.awardNum, info.getIconResId(item.awardNum));
								}

							}
							else
							{
								DuduToast.show("领取失败");
							}
							// Rebuilt after a failure too, so the buttons always reflect the
							// current local state.
							notifyDataSetChanged();
						}
					});
				}
			});
			return convertView;
		}
		
		void showItemDesc(String name, String desc, int res)
		{
			final PopupDialog dialog = new PopupDialog(activity);
			
			FiestaItemDescWidget fds = new FiestaItemDescWidget(context);
			fds.setNameAndDesc(name, desc);
			fds.setIcon(res);
			fds.setOnItemDescCallback(new FiestaItemDescWidget.OnItemDescCallback()
			{
				
				@Override
				public void onClose()
				{
					dialog.dismiss();
				}
			});
			
			dialog.setContentView(fds, -2, -2);
			dialog.setDismissOnTouchOuter(true);
			dialog.show();
		}
		
		/**
		 * The result popup uses -1, Android's MATCH_PARENT value, for both sizes, where the
		 * description popups pass -2, the WRAP_CONTENT value. Both of its callbacks only dismiss
		 * it.
		 */
		void showItemResult(String text, int res)
		{
			final PopupDialog dialog = new PopupDialog(activity);
			
			FiestaGetWidget fds = new FiestaGetWidget(context);
			fds.setText(text);
			fds.setIcon(res);
			fds.setOnGetCallback(new FiestaGetWidget.OnGetCallback()
			{				
				@Override
				public void onOk()
				{
					dialog.dismiss();
				}
				@Override
				public void onClose()
				{
					dialog.dismiss();
				}
			});
			
			dialog.setContentView(fds, -1, -1);
			dialog.setDismissOnTouchOuter(true);
			dialog.show();
		}
	}
}
