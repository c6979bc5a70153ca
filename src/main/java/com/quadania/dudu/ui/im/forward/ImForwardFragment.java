/*
 * Lets the user pick a destination for forwarding a message. The activity must be started with an
 * ImForwardRequestParam that carries a non-empty msgContent, or it finishes at once. On each
 * resume the list is filled with recent contacts from CurrentImInfo. Tapping a row, or a match
 * from the search popup, opens a confirm dialog, while the friend and group entries start picker
 * screens whose result returns through onActivityResult. Each path that succeeds ends in
 * doSuccess, which sets an ImForwardResponseParam carrying the original msgContent as the activity
 * result under "request_param" and finishes.
 */
package com.quadania.dudu.ui.im.forward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.base.SimpleBaseLvAdapter;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.im.LastContacterObj;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.common.DuduCommonResponseParam;
import com.quadania.dudu.ui.im.tab.ImFragment;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.widget.PopupDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.manager.im.CurrentImInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class ImForwardFragment extends DuduCommonFragment {
	TitleModule titleModule;
	/**
	 * Kept so the anonymous click listener can pass the fragment to
	 * DuduCommonFragmentActivity.lanuch, because inside the listener "this" refers to the
	 * listener.
	 */
	DuduV4Fragment duduV4Fragment = this;
	ImForwardRequestParam requestParam;
	/**
	 * Request codes checked in onActivityResult, where a RESULT_OK result with either code is
	 * accepted.
	 */
	static final int REQ_BY_FRIEND = 0x65;
	static final int REQ_BY_GROUP = 0x66;
	
	@OnClick({R.id.tvSearch, R.id.tvFriend, R.id.tvGroup})
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tvSearch : {
					// Only one search popup exists at a time, so one that is still showing is
					// dismissed before it is replaced.
					if(popupDialog != null && popupDialog.isShow()) {
						popupDialog.dismiss();
					}
					
					// Popup height is the decor view height minus the title module and the title
					// bar height, for example 1920 − 144 − 72 = 1704 px, so the popup shown at the
					// bottom ends below the title.
					int h = getActivity().getWindow().getDecorView().getHeight() - titleModule.container.getHeight()
							 - SystemHelper.getTitleBarHeight();
					
					popupDialog = new PopupDialog(v, activity, false);
					ForwardSearchWidget widget = new ForwardSearchWidget(context);
					widget.setOnForwardSearchCallback(onForwardSearchCallback);
					popupDialog.setContentView(widget, -1, h);
					popupDialog.setDismissOnTouchOuter(true);
					popupDialog.getPopupWindow().setAnimationStyle(R.style.forward_search_style);
					popupDialog.show(android.view.Gravity.BOTTOM, 0, 0);
					break;
				}
				case R.id.tvFriend : {
					// The picker is hosted by the common fragment activity and reports back
					// through onActivityResult below.
					DuduCommonRequestParam p = new DuduCommonRequestParam(ImForwardFriendFragment.class);
					DuduCommonFragmentActivity.lanuch(duduV4Fragment, REQ_BY_FRIEND, p);
					break;
				}
				case R.id.tvGroup : {
					DuduCommonRequestParam p = new DuduCommonRequestParam(ImForwardGroupFragment.class);
					DuduCommonFragmentActivity.lanuch(duduV4Fragment, REQ_BY_FRIEND, p);
					break;
				}
				default : break;
			}
		}
	};
	
	PopupDialog popupDialog;
	
	ForwardSearchWidget.OnForwardSearchCallback onForwardSearchCallback = new ForwardSearchWidget.OnForwardSearchCallback() {
		@Override
		public void onSearch(String content, ForwardSearchWidget widget) {
			String key = content;
			McLog.i("key = " + key);
			List<LastContacterObj.LastContacterItem> t = new ArrayList<>();
			// Searches the same lastMsgList the list shows, matching key as a case-sensitive
			// substring of contacterName first and toNickName otherwise. The else-if adds an item
			// only once when both names match. An empty key matches every item with a non-empty
			// name, because contains("") is true.
			for(LastContacterObj.LastContacterItem p : lastMsgList) {
				if(!TextUtils.isEmpty(p.contacterName) && p.contacterName.contains(key)) {
					t.add(p);
				} else if(!TextUtils.isEmpty(p.toNickName) && p.toNickName.contains(key)) {
					t.add(p);
				}
			}
			widget.setSearchResult(t);
		}
		
		@Override
		public void onItemClick(LastContacterObj.LastContacterItem item) {
			showDialog(item);
		}
		
		@Override
		public void onCacenl() {
			// Cancel only closes the popup, and the fragment and its activity stay open.
			popupDialog.dismiss();
		}
	};
	
	@ViewInject(R.id.listview)
	ListView listView;

	@ViewInject(R.id.tvFriend)
	TextView tvFriend;

	@ViewInject(R.id.tvGroup)
	TextView tvGroup;

	@ViewInject(R.id.tvSearch)
	TextView tvSearch;
	
	LvAdapter lvAdapter;
	
	/**
	 * Shared by the adapter, the search callback and onResume, and refilled in place so that all
	 * of them read the same list object.
	 */
	List<LastContacterObj.LastContacterItem> lastMsgList = new ArrayList<>();
	
	public static class ImForwardFragmentVh {
		@ViewInject(R.id.icon)
		ImageView icon;
		@ViewInject(R.id.text)
		TextView text;
	}

	class LvAdapter extends SimpleBaseLvAdapter<ImForwardFragmentVh> {
		public LvAdapter(Context context, Class<ImForwardFragmentVh> vhCls) {
			super(context, vhCls);
		}

		@Override
		public int getCount() {
			return lastMsgList.size();
		}

		@Override
		public void bindView(int position, View convertView, ViewGroup parent, ImForwardFragmentVh vh) {
			LastContacterObj.LastContacterItem p = lastMsgList.get(position);
			// Each row first shows the default contact drawable, then asks the face cache for the
			// real avatar, handing the view and the FaceListItem (also set as the view's tag) to
			// the callback.
			GetFaceFilesReqData.FaceListItem faceItem = new GetFaceFilesReqData.FaceListItem((int) p.id, p.facefile);
			vh.icon.setTag(faceItem);
			vh.icon.setImageBitmap(BitmapFactory.decodeResource(vh.icon.getContext().getResources(), R.drawable.ic_contact_defalut));
			faceCacheModule.loadFace(faceItem, new ImFragment.OnGetFaceCallback3(vh.icon, faceItem, (int) p.id, true));
			// Chat types 5 and 6 show toNickName, and every other type shows contacterName.
			switch (p.chat_type) {
				case 5:
				case 6 : {
					vh.text.setText(p.toNickName);
					break;
				}
				default: {
					vh.text.setText(p.contacterName);
				}
			}
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id, ImForwardFragmentVh vh) {
			LastContacterObj.LastContacterItem p = lastMsgList.get(position);
			showDialog(p);
		}
		
		@Override
		public int getLayoutId(int position) {
			return R.layout.item_im_forward_lv;
		}
	}

	FaceCacheModule faceCacheModule;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_im_forward;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		InjectHelper.init(this, contentView);
		titleModule = new TitleModule(activity, contentView, "发送到");
		Serializable s = getActivity().getIntent().getSerializableExtra("request_param");
		// A missing or wrong-type extra, or one that fails validate, finishes the activity before
		// doInit runs.
		if (s == null || !(s instanceof ImForwardRequestParam)) {
			activity.finish();
			return;
		}
		requestParam = (ImForwardRequestParam) s;
		if (!requestParam.validate()) {
			activity.finish();
			return;
		}
		doInit();
	}
	
	void doInit() {
		faceCacheModule = FaceCacheModule.getInstance();
		lvAdapter = new LvAdapter(context, ImForwardFragmentVh.class);
		listView.setAdapter(lvAdapter);
		listView.setOnItemClickListener(lvAdapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		lastMsgList.clear();
		// Reloaded on every resume, so the list is rebuilt when the user returns from a picker or
		// the search popup.
		lastMsgList.addAll(CurrentImInfo.getLastContacterList());
		lvAdapter.notifyDataSetChanged();
	}

	Dialog dialog;

	void showDialog(LastContacterObj.LastContacterItem item) {
		// Only one confirm dialog is kept, so an open one is closed before the field is replaced.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
		twoButtonDialog.setTitle("转发");
		// The prompt always uses contacterName, including for chat types 5 and 6, whose rows show
		// toNickName.
		twoButtonDialog.setMessage("转发至:" + item.contacterName);
		twoButtonDialog.setButtonText("确定", "取消");
		twoButtonDialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
			@Override
			public void onOk(TwoButtonDialog dailog) {
				// Confirming closes the dialog and any search popup, then builds the result from
				// the chosen item's chat_type, id, contacterName and facefile.
				onCancel(dailog);
				if(popupDialog != null) {
					popupDialog.dismiss();
				}
				ImForwardResponseParam p = new ImForwardResponseParam();
				p.type = item.chat_type;
				p.userId = item.id;
				p.userName = item.contacterName;
				p.userFace = item.facefile;
				p.msgContent = requestParam.msgContent;
				doSuccess(p);
			}
			
			@Override
			public void onCancel(TwoButtonDialog dailog) {
				dailog.dismiss();
			}
		});
		dialog = twoButtonDialog.create();
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if((requestCode == REQ_BY_FRIEND || requestCode == REQ_BY_GROUP) && resultCode == Activity.RESULT_OK) {
			// The picker returns its response under the same "request_param" key without message
			// text, so msgContent is copied in here from the original request.
			ImForwardResponseParam p = (ImForwardResponseParam) data.getSerializableExtra("request_param");
			if(p != null) {
				p.msgContent = requestParam.msgContent;
				doSuccess(p);
			}
		}
	}

	void doSuccess(ImForwardResponseParam responseParam) {
		Intent data = new Intent();
		data.putExtra("request_param", responseParam);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	void doCancel() {
		getActivity().setResult(Activity.RESULT_CANCELED);
		getActivity().finish();
	}
	
	@Override
	public void onDestroy() {
		// Closes an open confirm dialog so that it does not outlive the fragment's window.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	public static class ImForwardRequestParam extends DuduCommonRequestParam {
		private static final long serialVersionUID = 0x1L;

		public String msgContent;

		@Override
		public boolean validate() {
			// Adds a non-empty msgContent to the base class checks.
			return super.validate() && !TextUtils.isEmpty(msgContent);
		}
	}

	/**
	 * Result returned to the caller. Here type is a chat type, and the friend picker always sets
	 * it to 1.
	 */
	public static class ImForwardResponseParam extends DuduCommonResponseParam {
		private static final long serialVersionUID = 0x1L;
		public int type; // chat_type
		public long userId;
		public String userName;
		public String userFace;
		public String msgContent;
	}
}
