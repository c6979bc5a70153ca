package com.quadania.dudu.ui.im.tab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseLvAdapter;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.entity.duduhelper.DuduHelperItem;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.im.LastContacterObj;
import com.quadania.dudu.module.emoji.ImEmojiUtil;
import com.quadania.dudu.third.viewbadger.BadgeView;
import com.quadania.dudu.ui.im.ImChatActivity;
import com.quadania.dudu.ui.im.duduhelper.DuduHelperActivity;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.util.TimeUtils;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;
import com.quadania.newdudu.manager.im.CurrentImInfo;

import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McViewUtil;

public class ImFragment extends DuduV4Fragment {
	private static final String TAG = "ImFragment";

	Handler						getLastContacterHandler;

	long						clickDuDuId;
	String						clickFaceFile;
	String						clickNick;
	long						clickTempDuduID;
	String						clickTempNick;

	List<DuduHelperItem>		duduHelperMsgDataSource;
	List<LastContacterObj.LastContacterItem>		lastMsgList;

	LvAdapter					adapter;
	FaceCacheModule faceCacheModule;

	@ViewInject(R.id.lv)
	ListView					listView;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_im;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		InjectHelper.init(this, contentView);

		getLastContacterHandler = new Handler();
		faceCacheModule = FaceCacheModule.getInstance();

		adapter = new LvAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnItemLongClickListener(onItemLongClickListener);

	}

	void updateUI(){
		duduHelperMsgDataSource = CurrentImInfo.getSecretaryMsgList();
		listView.setOnItemClickListener(onItemClickListener);
		lastMsgList = CurrentImInfo.getLastContacterList();
		adapter.notifyDataSetChanged();
	}

	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

			if (position > 0) {
				final LastContacterObj.LastContacterItem item = lastMsgList.get(position-1);
				final int isStick = item.isStick;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				View titleView = View.inflate(context, R.layout.dialog_custom_title, null);
				builder.setCustomTitle(titleView);
				TextView title = (TextView) titleView.findViewById(R.id.custom_title_content);
				title.setText("嘟嘟直播");
				builder.setItems(new String[]{"删除与 " + item.contacterName + " 的会话",isStick==1?"取消置顶":"置顶"},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									bus.post(new ImEvent.ImChatEvent.ReqDeleteLastContacterEvent(item.id,item.chat_type, new EventCallback(null) {
										@Override
										public void onSuccess(@Nullable Object data) {
											DuduToast.shortShow("删除成功");
										}

										@Override
										public void onFail(int code, String desc) {
											super.onFail(code, desc);
											DuduToast.shortShow("删除失败");
										}
									}));
								} else if (which == 1) {
									ImEvent.RelationalEvent.ReqSetLastContacterStickEvent ev = new ImEvent.RelationalEvent.ReqSetLastContacterStickEvent(item.id,
											item.chat_type,
											isStick==1?0:1,
											new EventCallback(null) {
										@Override
										public void onSuccess(@Nullable Object data) {
											DuduToast.shortShow("设置置顶成功");
										}

										@Override
										public void onFail(int code, String desc) {
											super.onFail(code, desc);
											DuduToast.shortShow("设置置顶失败");
										}
									});
									bus.post(ev);
								}

								} });
				builder.show();
			}

			return true;
		}
	};

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			if (position == 0) {

				Intent intent = new Intent(activity, DuduHelperActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				return;

			}

			LastContacterObj.LastContacterItem item = lastMsgList.get(position - 1);
			clickDuDuId = item.id;
			clickNick = item.contacterName;
			Log.d(TAG, "onItemClick: " + clickNick + " " + clickDuDuId);
			clickFaceFile = item.facefile;
			long discId = 0;
			String discName = "";
			if (item.chat_type == 5 || item.chat_type == 6) {
				discId = item.id;
				discName = item.toNickName;
				clickTempDuduID = item.groupID;
				clickTempNick = item.contacterName;
				clickDuDuId = discId;
				clickNick = discName;
			}
			bus.post(new ImEvent.ImChatEvent.ReqSetlastContacterHadReadEvent(clickDuDuId,item.chat_type,null));

			switch (item.chat_type) {
				case 1:// 好友

					Intent intent = new Intent(activity, ImChatActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("chatType", 1);//普通聊天
					bundle.putString("nick", clickNick);
					bundle.putLong("duDuId", clickDuDuId);
					bundle.putString("facefile", clickFaceFile);
					intent.putExtras(bundle);
					startActivity(intent);
					activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

					break;
				case 2:// 群
					Intent intent1 = new Intent(activity, ImChatActivity.class);
					Bundle bundle1 = new Bundle();
					bundle1.putInt("chatType", 2);
					bundle1.putString("flockName", clickNick);
					bundle1.putLong("flockId", clickDuDuId);
					intent1.putExtras(bundle1);
					startActivity(intent1);
					activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case 3: // 讨论组
					Intent intent2 = new Intent(activity, ImChatActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putInt("chatType", 3);
					bundle2.putString("discussName", clickNick);
					bundle2.putLong("discussId", clickDuDuId);
					intent2.putExtras(bundle2);
					startActivity(intent2);
					activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case 4:// 陌生人

					Intent intent3 = new Intent(activity, ImChatActivity.class);
					Bundle bundle3 = new Bundle();
					bundle3.putInt("chatType", 4);
					bundle3.putString("nick", clickNick);
					bundle3.putLong("duDuId", clickDuDuId);
					bundle3.putString("facefile", clickFaceFile);
					intent3.putExtras(bundle3);
					startActivity(intent3);
					activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

					break;
				case 5:// 群临时会话

					Intent intent4 = new Intent(activity, ImChatActivity.class);
					Bundle bundle4 = new Bundle();
					bundle4.putInt("chatType", 5);
					bundle4.putString("flockTempName", clickNick);
					bundle4.putLong("flockTempId", clickDuDuId);
					bundle4.putString("flockName", clickTempNick);
					bundle4.putLong("flockId", clickTempDuduID);
					bundle4.putString("facefile", clickFaceFile);
					intent4.putExtras(bundle4);
					startActivity(intent4);
					activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case 6:// 讨论组临时会话

					Intent intent5 = new Intent(activity, ImChatActivity.class);
					Bundle bundle5 = new Bundle();
					bundle5.putInt("chatType", 6);
					bundle5.putString("discussTempName", clickNick);
					bundle5.putLong("discussTempId", clickDuDuId);
					bundle5.putString("discussName", clickTempNick);
					bundle5.putLong("discussId", clickTempDuduID);
					bundle5.putString("facefile", clickFaceFile);
					intent5.putExtras(bundle5);
					startActivity(intent5);
					activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				default:
					break;
			}

		}
	};



	@Override
	public void onResume() {
		super.onResume();
		updateUI();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			updateUI();
		}
	}

	class LvAdapter extends BaseLvAdapter {

		@Override
		public int getCount() {
			if(lastMsgList != null){
				return lastMsgList.size() + 1;
			}
			return 1;//至少有一个 嘟嘟小助手
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LvImViewHoler holder;
			View rowView = convertView;

			if (convertView == null) {
				holder = new LvImViewHoler();
				rowView = View.inflate(context, R.layout.item_im_lv, null);
				InjectHelper.init(holder, rowView);
				rowView.setTag(holder);
			} else {
				holder = (LvImViewHoler) rowView.getTag();
			}

			if(position == 0){
				holder.itemLayout.setBackgroundResource(R.drawable.listview_item_dudu_bg);
				holder.name.setText("嘟嘟小助手");
				holder.icon.setImageResource(R.drawable.ic_contact_defalut);

				int unreadMsgCount = CurrentImInfo.getUnreadSecretaryMsgCount();
				DuduHelperItem lastItem = duduHelperMsgDataSource.get(0);
				if(lastItem != null){
					if(lastItem.obj.Time != 0){
						long time = lastItem.obj.Time * 1000L;
						holder.time.setText(time == 0 ? "" : TimeUtils.timeFormateShow(time, 0));
					}else{
						holder.time.setText(lastItem.created == 0 ? "" : TimeUtils.timeFormateShow(lastItem.created, 0));
					}
					if(lastItem.showMsg != null && !TextUtils.isEmpty(lastItem.showMsg)){
						holder.text.setText(lastItem.showMsg);
					}else{
						holder.text.setText("欢迎来到嘟嘟直播");
					}
					holder.badge.setText("" + unreadMsgCount);
					McViewUtil.showORHiden(holder.badge, unreadMsgCount > 0 ? true : false);
				}
			}else{
				LastContacterObj.LastContacterItem item = lastMsgList.get(position - 1);
				if (item.isStick == 1){
					holder.itemLayout.setBackgroundResource(R.drawable.listview_item_dudu_bg);
				}else{
					holder.itemLayout.setBackgroundResource(R.drawable.listview_item_select_bg);
				}
				switch (item.chat_type) {
					case 1:// 好友
						holder.name.setText(item.contacterName);
						holder.time.setText(TimeUtils.timeFormateShow(item.timeStamp, 0));

						CharSequence msgCs1 = ImEmojiUtil.parseFaceMessage(item.message + " ");
						if(msgCs1.toString().contains("【语音&嘟嘟/")) {
							holder.text.setText(ImEmojiUtil.parseFaceMessage("【语音】"));
						}else if(msgCs1.toString().contains("/图片&嘟嘟:")) {
							holder.text.setText("【图片】");
						} else {
							holder.text.setText(msgCs1);
						}

						if (!faceCacheModule.faceCache.containsKey((int) item.id)) {
							GetFaceFilesReqData.FaceListItem li = new GetFaceFilesReqData.FaceListItem((int)item.id, item.facefile);
							holder.icon.setTag(li);
							Bitmap defaultBitmap = BitmapFactory.decodeResource(holder.icon.getContext()
									.getResources(), R.drawable.ic_contact_defalut);
							holder.icon.setImageBitmap(defaultBitmap);
							faceCacheModule.loadFace(li, new OnGetFaceCallback3(holder.icon, li, (int)item.id, true));
						} else {
							holder.icon.setImageBitmap(faceCacheModule.faceCache.get((int) item.id));
						}

						holder.badge.setText(item.unReadNum+"");
						if (item.unReadNum > 0) {
							McViewUtil.show(holder.badge);
						} else {
							McViewUtil.hiden(holder.badge);
						}
						break;
					case 2:// 群
						holder.name.setText(item.contacterName);
						holder.time.setText(TimeUtils.timeFormateShow(item.timeStamp, 0));
						CharSequence msgCs5 = ImEmojiUtil.parseFaceMessage(item.fromNick + ": " + item.message);
						if(msgCs5.toString().contains("【语音&嘟嘟/")) {
							holder.text.setText(ImEmojiUtil.parseFaceMessage("【语音】"));
						}else if(msgCs5.toString().contains("/图片&嘟嘟:")) {
							holder.text.setText("【图片】");
						} else {
							holder.text.setText(msgCs5);
						}
						holder.icon.setImageResource(R.drawable.ic_group_default);

						holder.badge.setText(item.unReadNum + "");
						if (item.unReadNum > 0) {
							McViewUtil.show(holder.badge);
						} else {
							McViewUtil.hiden(holder.badge);
						}
						break;
					case 3: // 讨论组
						holder.name.setText(item.contacterName);
						holder.time.setText(TimeUtils.timeFormateShow(item.timeStamp, 0));
						CharSequence msgCs6 = ImEmojiUtil.parseFaceMessage(item.fromNick + ": " + item.message);
						if(msgCs6.toString().contains("【语音&嘟嘟/")) {
							holder.text.setText(ImEmojiUtil.parseFaceMessage("【语音】"));
						}else if(msgCs6.toString().contains("/图片&嘟嘟:")) {
							holder.text.setText("【图片】");
						} else {
							holder.text.setText(msgCs6);
						}
						holder.icon.setImageResource(R.drawable.ic_disscussion_default);

						holder.badge.setText(item.unReadNum + "");
						if (item.unReadNum > 0) {
							McViewUtil.show(holder.badge);
						} else {
							McViewUtil.hiden(holder.badge);
						}
						break;
					case 4:// 陌生人
						holder.name.setText(item.contacterName + "(陌生人)");
						holder.time.setText(TimeUtils.timeFormateShow(item.timeStamp, 0));

						CharSequence msgCs2 = ImEmojiUtil.parseFaceMessage(item.message + " ");
						if(msgCs2.toString().contains("【语音&嘟嘟/")) {
							holder.text.setText(ImEmojiUtil.parseFaceMessage("【语音】"));
						}else if(msgCs2.toString().contains("/图片&嘟嘟:")) {
							holder.text.setText("【图片】");
						} else {
							holder.text.setText(msgCs2);
						}

						if (!faceCacheModule.faceCache.containsKey((int) item.id)) {
							GetFaceFilesReqData.FaceListItem li = new GetFaceFilesReqData.FaceListItem((int)item.id, item.facefile);
							holder.icon.setTag(li);
							Bitmap defaultBitmap = BitmapFactory.decodeResource(holder.icon.getContext()
									.getResources(), R.drawable.ic_contact_defalut);
							holder.icon.setImageBitmap(defaultBitmap);
							faceCacheModule.loadFace(li, new OnGetFaceCallback3(holder.icon, li, (int)item.id, true));
						} else {
							holder.icon.setImageBitmap(faceCacheModule.faceCache.get((int) item.id));
						}

						holder.badge.setText(item.unReadNum+"");
						if (item.unReadNum > 0) {
							McViewUtil.show(holder.badge);
						} else {
							McViewUtil.hiden(holder.badge);
						}
						break;
					case 5:// 群临时会话
						holder.name.setText(item.toNickName + "(" + item.contacterName + ")");
						holder.time.setText(TimeUtils.timeFormateShow(item.timeStamp, 0));

						CharSequence msgCs3 = ImEmojiUtil.parseFaceMessage(item.message + " ");
						if(msgCs3.toString().contains("【语音&嘟嘟/")) {
							holder.text.setText("【语音】");
						}else if(msgCs3.toString().contains("/图片&嘟嘟:")) {
							holder.text.setText("【图片】");
						} else {
							holder.text.setText(msgCs3);
						}

						if (!faceCacheModule.faceCache.containsKey((int) item.id)) {
							GetFaceFilesReqData.FaceListItem li = new GetFaceFilesReqData.FaceListItem((int)item.id, item.facefile);
							holder.icon.setTag(li);
							Bitmap defaultBitmap = BitmapFactory.decodeResource(holder.icon.getContext()
									.getResources(), R.drawable.ic_contact_defalut);
							holder.icon.setImageBitmap(defaultBitmap);
							faceCacheModule.loadFace(li, new OnGetFaceCallback3(holder.icon, li, (int)item.id, true));
						} else {
							holder.icon.setImageBitmap(faceCacheModule.faceCache.get((int) item.id));
						}

						holder.badge.setText(item.unReadNum+"");
						if (item.unReadNum > 0) {
							McViewUtil.show(holder.badge);
						} else {
							McViewUtil.hiden(holder.badge);
						}
						break;
					case 6:// 讨论组临时会话
						holder.name.setText(item.toNickName + "(" + item.contacterName + ")");
						holder.time.setText(TimeUtils.timeFormateShow(item.timeStamp, 0));
						CharSequence msgCs4 = ImEmojiUtil.parseFaceMessage(item.message + " ");
						if(msgCs4.toString().contains("【语音&嘟嘟/")) {
							holder.text.setText(ImEmojiUtil.parseFaceMessage("【语音】"));
						}else if(msgCs4.toString().contains("/图片&嘟嘟:")) {
							holder.text.setText("【图片】");
						} else {
							holder.text.setText(msgCs4);
						}

						if (!faceCacheModule.faceCache.containsKey((int) item.id)) {
							GetFaceFilesReqData.FaceListItem li = new GetFaceFilesReqData.FaceListItem((int)item.id, item.facefile);
							holder.icon.setTag(li);
							Bitmap defaultBitmap = BitmapFactory.decodeResource(holder.icon.getContext()
									.getResources(), R.drawable.ic_contact_defalut);
							holder.icon.setImageBitmap(defaultBitmap);
							faceCacheModule.loadFace(li, new OnGetFaceCallback3(holder.icon, li, (int)item.id, true));
						} else {
							holder.icon.setImageBitmap(faceCacheModule.faceCache.get((int) item.id));
						}

						holder.badge.setText(item.unReadNum+"");
						if (item.unReadNum > 0) {
							McViewUtil.show(holder.badge);
						} else {
							McViewUtil.hiden(holder.badge);
						}
						break;
					default:
						break;
				}
			}

			return rowView;
		}

	}

	static class LvImViewHoler {
		@ViewInject(R.id.icon)
		public ImageView	icon;
		@ViewInject(R.id.tv_name)
		public TextView		name;
		@ViewInject(R.id.tv_text)
		public TextView		text;
		@ViewInject(R.id.tv_time)
		public TextView		time;
		@ViewInject(R.id.badge)
		public BadgeView	badge;
		@ViewInject(R.id.item_im_lv_layout)
		public LinearLayout itemLayout;
	}

	public static class OnGetFaceCallback3 implements FaceCacheModule.OnGetFaceCallback {

		ImageView imageView;
		GetFaceFilesReqData.FaceListItem faceLI;
		int duduId;
		boolean isOnline;

		public OnGetFaceCallback3(ImageView imageView, GetFaceFilesReqData.FaceListItem faceLI, int duduId, boolean isOnline) {
			this.imageView = imageView;
			this.faceLI = faceLI;
			this.duduId = duduId;
			this.isOnline = isOnline;

			if (imageView != null) {
				imageView.setTag(faceLI);
			}
		}

		@Override
		public void onCallback(GetFaceFilesReqData.FaceListItem key, Bitmap bmp) {

			if (key.equals(faceLI)) {

				if (imageView != null && bmp == null) {
					bmp = BitmapFactory.decodeResource(imageView.getContext().getResources(), R.drawable.ic_contact_defalut);
				}

				if (duduId != 0 && bmp != null) {
					if (isOnline) {
						bmp = DuduImageUtil.makeFaceByMask(bmp);
						FaceCacheModule.getInstance().faceCache.put(duduId, bmp);
					} else {
						bmp = DuduImageUtil.makeOfflineFaceByMask(bmp);
						FaceCacheModule.getInstance().offlineFaceCache.put(duduId, bmp);
					}
				}

				if (imageView != null && key.equals((GetFaceFilesReqData.FaceListItem) imageView.getTag())) {
					imageView.setImageBitmap(bmp);
				}
			}
		}
	}
}
