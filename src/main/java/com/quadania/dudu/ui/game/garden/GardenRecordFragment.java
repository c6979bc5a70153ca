/*
 * Lists the player's garden records in a ListView, rebuilt on every resume. loadData copies the
 * record array from GameCarModule's most recent field-record response into GardenRecord objects
 * and attaches a new adapter. Each row's text and background depend on the record type, with 0 for
 * steals, 1 for ripening and 2 for harvests. The time is formatted from seconds, and the head
 * image loads through FaceCacheModule with a default image when there is no face name.
 */
package com.quadania.dudu.ui.game.garden;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.game.garden.FieldRecordRespObj;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.game.garden.model.GardenRecord;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.GameCarModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class GardenRecordFragment extends DuduCommonFragment {
	ListView lvGardenRecord;
	ImageView ivBack;
	ImageView ivInfo;
	TextView tvTitle;
	List<GardenRecord> recordList = new ArrayList<GardenRecord>();
	MyAdapter adapter;
	@Override
	protected int getLayoutId() {
		return R.layout.fm_garden_record;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// The header uses the same ids as the garden screen. Here the record icon is hidden, the
		// title is replaced, and back closes the host activity.
		lvGardenRecord = (ListView) contentView.findViewById(R.id.lv_garden_record);
		lvGardenRecord.setDivider(null);
		ivBack = (ImageView) contentView.findViewById(R.id.iv_garden_back);
		ivBack.setOnClickListener(onClickListener);
		ivInfo = (ImageView) contentView.findViewById(R.id.iv_garden_record);
		ivInfo.setVisibility(View.GONE);
		tvTitle = (TextView) contentView.findViewById(R.id.tv_garden_title);
		tvTitle.setText("收获记录");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// This finishes the whole hosting activity, not only the fragment.
			activity.finish();
			
		}
	};
	
	void loadData(){
		// The list is cleared rather than appended to, so repeated resumes do not duplicate rows.
		if(recordList == null){
			recordList = new ArrayList<GardenRecord>();
		}else{
			recordList.clear();
		}
		// If no record response has arrived yet, the list stays empty and the adapter shows no
		// rows.
		if(GameCarModule.getInstance().getFieldRecordRespObj() != null){
			FieldRecordRespObj.RecordInfo[] recordInfoList = GameCarModule.getInstance().getFieldRecordRespObj().recordInfoList;
			for(int i = 0; i < recordInfoList.length ; i++){
				GardenRecord record = new GardenRecord();
				record.duduId = recordInfoList[i].buddyId;
				record.nick = recordInfoList[i].nick;
				record.stealCount = recordInfoList[i].stealCount;
				record.canHarvetCount = recordInfoList[i].canHavestCount;
				record.harvetCount = recordInfoList[i].havestCount;
				record.face = recordInfoList[i].faceName;
				record.time = recordInfoList[i].recordTime;
				record.type = recordInfoList[i].type;
				recordList.add(record);
			}
		}
		// A new adapter is attached on each load instead of notifying the old one.
		adapter = new MyAdapter();
		lvGardenRecord.setAdapter(adapter);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	class MyAdapter extends BaseAdapter{
		/**
		 * The inflater is taken from context once, when the adapter is constructed.
		 */
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		public MyAdapter() {
		}

		@Override
		public int getCount() {
			return recordList.size();
		}
		@Override
		public Object getItem(int position) {
			return recordList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Only new rows are inflated. Recycled rows reuse the views cached in their ViewHolder
			// tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_garden_record, null);
				vh = new ViewHolder();
				vh.ivBg = (ImageView) convertView.findViewById(R.id.iv_item_bg);
				vh.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
				vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				vh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			GardenRecord record = recordList.get(position);
			// Only type 0 shows the other player's nick and steal count. Types 1 and 2 hide the
			// name and show the ripe or harvest count.
			if(record.type == 0){
				vh.tvContent.setText("盗取：" + record.stealCount);
				vh.tvName.setText(record.nick);
				vh.tvName.setVisibility(View.VISIBLE);
				vh.ivBg.setBackgroundResource(R.drawable.garden_record_item_bg_o);
			}else if (record.type == 1){
				// Types 1 and 2 overwrite the stored record's face with the current user's face
				// file, so those rows show the player's own avatar.
				record.face = UserModule.getInstance().getMainCharInfoObj().faceFile;
				vh.tvContent.setText("成熟：" + record.canHarvetCount);
				vh.ivBg.setBackgroundResource(R.drawable.garden_record_item_bg_m);
				vh.tvName.setVisibility(View.GONE);
			}else if (record.type == 2){
				vh.tvContent.setText("收获：" + record.harvetCount);
				record.face = UserModule.getInstance().getMainCharInfoObj().faceFile;
				vh.ivBg.setBackgroundResource(R.drawable.garden_record_item_bg_m);
				vh.tvName.setVisibility(View.GONE);
			}
			
			// record.time is in seconds. Multiplying by 1000L does the math in long, so a value
			// such as 1,500,000,000 does not overflow int when turned into milliseconds.
			vh.tvTime.setText(TimeUtils.timeFormateShow(record.time*1000L,1));
			// For an empty face name, the default head is set at once. Otherwise the bitmap is set
			// by the FaceCacheModule callback, which is given duduId cast to int together with the
			// face name.
			if(!TextUtils.isEmpty(record.face)){
				FaceCacheModule.getInstance().loadFace(
						new GetFaceFilesReqData.FaceListItem((int)record.duduId,record.face),
						new FaceCacheModule.OnGetFaceCallback() {
					
					@Override
					public void onCallback(GetFaceFilesReqData.FaceListItem finalReq, Bitmap bitmap) {
						vh.ivHead.setImageBitmap(bitmap);
					}
				});
			}else{
				vh.ivHead.setImageResource(R.drawable.ic_contact_defalut);
			}
			
			return convertView;
		}
		
		/**
		 * The holder caches the five row views so getView skips findViewById on recycled rows.
		 */
		final class ViewHolder{
			ImageView ivBg;
			ImageView ivHead;
			TextView tvName;
			TextView tvContent;
			TextView tvTime;
		}
	}

}
