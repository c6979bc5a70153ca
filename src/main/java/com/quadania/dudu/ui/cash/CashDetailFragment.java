/*
 * Shows the current user's cash withdrawal records in two lists. One request to the
 * exchange-record endpoint returns every record, and the response callback sorts each one by its
 * status into an in-progress list (status 0 or 1) or a history list (status 2). init creates both
 * empty lists before sending the request, so the callback always has somewhere to add records.
 * After sorting, each list is handed to a freshly built adapter. Each section's label is made
 * visible only when at least one record lands in that section.
 */
package com.quadania.dudu.ui.cash;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.cash.CashProgressInfo;
import com.quadania.dudu.bean.http.obj.cash.CashProgressObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.ListViewInScroll;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class CashDetailFragment extends DuduCommonFragment{

	@ViewInject(R.id.lv_cash_progress)
	ListViewInScroll progressListView;

	@ViewInject(R.id.lv_cash_history)
	ListViewInScroll historyListView;
	
	@ViewInject(R.id.lv_cash_history_txt)
	TextView historyTxt;
	
	@ViewInject(R.id.lv_cash_progress_txt)
	TextView progressTxt;
	
	TitleModule titleModule;
	
	/**
	 * Holds records with status 2. Only the response callback fills it, and historyAdapter keeps
	 * this same list object rather than a copy.
	 */
	List<CashProgressInfo> historyList;
	List<CashProgressInfo> progressList;
	
	CashProgressAdapter progressAdapter;
	CashHistoryAdapter historyAdapter;
	
	@Override
	protected void init(Bundle cic) {
		// Binds the @ViewInject fields from the inflated layout. This must happen before the
		// response callback touches the labels or list views.
		InjectHelper.init(this, contentView);
		titleModule = new TitleModule(activity, contentView, "提现记录");
		historyList = new ArrayList<CashProgressInfo>();
		progressList = new ArrayList<CashProgressInfo>();
		// The request is sent last, so both lists already exist when the callback adds to them.
		doRequest();
	}

	void doRequest(){
		Map<String, String> params = new HashMap<String, String>();
		// The uid and token become query parameters in the URL that httpBuildQuery builds for the
		// exchange-record endpoint.
		params.put("uid", "" + CurrentUserInfo.getUID());
		params.put("token", "" + CurrentUserInfo.getToken());
		GsonRequest<CashProgressObj> req = new GsonRequest<CashProgressObj>(
				UtilText.httpBuildQuery(
						  Urls.PL_EXCHANGE_RECORD,
						  params),
				CashProgressObj.class, new Response.Listener<CashProgressObj>() {

					@Override
					public void onResponse(CashProgressObj response) {
						// A nonzero code shows the returned error text. Neither list nor label
						// changes in that case.
						if(response.code != 0){
							DuduToast.shortShow(response.error);
						}else if(response.data != null){
							for(CashProgressInfo info:response.data){
								// Status 2 goes to history, and 0 or 1 goes to progress; any other
								// status is left out of both lists. Example: records with statuses
								// 0, 2 and 5 give one progress row and one history row, and the
								// status-5 record is not shown.
								if(info.status==2){
									// The labels are only ever switched to visible here. An empty
									// section therefore keeps whatever visibility the layout gives
									// it.
									historyTxt.setVisibility(View.VISIBLE);
									historyList.add(info);
								}else if(info.status==0||info.status==1){
									progressTxt.setVisibility(View.VISIBLE);
									progressList.add(info);
								}
							}
							// Both adapters are rebuilt after the loop rather than notified of
							// changes, so each list view shows all the records just added.
							updateHistory();
							updateProgress();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		VolleyUtil.getInstance(context.getApplicationContext())
				.getRequestQueue().add(req);
		
		
	}

	void updateProgress(){
		progressAdapter = new CashProgressAdapter(context,progressList);
		progressListView.setAdapter(progressAdapter);
	}
	
	void updateHistory() {
		historyAdapter = new CashHistoryAdapter(context,historyList);
		historyListView.setAdapter(historyAdapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fm_me_cash_detail;
	}
	
	/**
	 * Renders pending records. The tip views are hidden for status 0 and shown for status 1, the
	 * only other status this list holds.
	 */
	public class CashProgressAdapter extends BaseAdapter{
		
		LayoutInflater inflater;
		Context context;
		List<CashProgressInfo> list;
		
		CashProgressAdapter(Context context,List<CashProgressInfo> list){
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A new row inflates its five views once and caches them in the tag. A recycled row
			// reads them back from the tag instead of searching again.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_me_cash_progress, null);
				holder.money = (TextView) convertView.findViewById(R.id.tv_progress_item_num);
				holder.time = (TextView) convertView.findViewById(R.id.tv_progress_item_time);
				holder.status = (TextView) convertView.findViewById(R.id.tv_progress_item_status);
				holder.tips = (TextView) convertView.findViewById(R.id.tv_progress_item_tips);
				holder.tipsqq = (TextView) convertView.findViewById(R.id.tv_progress_item_tips_qq);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The amount is shown by plain string concatenation, with no currency formatting.
			holder.money.setText(""+list.get(position).exchangeRMB);
			holder.time.setText(UtilDateTime.formatTime2String(list.get(position).timestamp, true));
			holder.status.setText(list.get(position).mark);
			// Visibility is set in both branches because a recycled row may still carry the
			// previous record's tip state.
			if(list.get(position).status==0){
				holder.tips.setVisibility(View.GONE);
				holder.tipsqq.setVisibility(View.GONE);
			}else{
				holder.tips.setVisibility(View.VISIBLE);
				holder.tipsqq.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
		
		
		class ViewHolder{
			public TextView money,time,status,tips,tipsqq;
		}
		
	}
	
	/**
	 * Renders finished records, showing only the amount and the time of each.
	 */
	public class CashHistoryAdapter extends BaseAdapter{

		LayoutInflater inflater;
		Context context;
		List<CashProgressInfo> list;
		
		CashHistoryAdapter(Context context,List<CashProgressInfo> list){
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if(convertView==null){
				convertView = inflater.inflate(R.layout.item_me_total_cash_list,
						null);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_cash_item_time);
				holder.tvNum = (TextView) convertView.findViewById(R.id.tv_cash_item_num);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Uses the same amount and time formatting as the progress rows.
			holder.tvNum.setText(""+list.get(position).exchangeRMB);
			holder.tvTime.setText(UtilDateTime.formatTime2String(list.get(position).timestamp,true));
			return convertView;
		}
		
		
		class ViewHolder {
			public TextView tvNum,tvTime;
		}
	}
}
