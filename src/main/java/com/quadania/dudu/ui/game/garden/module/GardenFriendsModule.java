/*
 * Drives the horizontal friend strip below the garden. makeList copies the friend list held by
 * GameCarModule into friendsList, FriendsAdapter draws it with one highlighted row, and a tap asks
 * GameCarModule for that friend's field along with a can-steal flag. The two updateFriendList
 * overloads move one friend's entry to the front or the end and select it. friendsList,
 * currentSelected and the adapter's mSelect are shared state that these methods keep in step.
 * loadFriendsList must run first, because both update methods return early while the adapter is
 * null; setFieldInfo also fills the upgrade-requirement labels and clears the selection.
 */
package com.quadania.dudu.ui.game.garden.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.game.garden.FriendFieldListRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.MyFileInfoRespObj;
import com.quadania.dudu.ui.game.garden.model.StolenObj;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.GameCarModule;
import com.quadania.dudu.util.UtilDateTime;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.liushui.mycommons.android.util.McViewUtil;

/**  
 * 花园好友列表管理类
 */
public class GardenFriendsModule {

	static final int LOAD_COUNT = 10;

	/**
	 * Position of the highlighted row, or -1 for none. The update methods and the click listener
	 * keep it equal to FriendsAdapter.mSelect.
	 */
	int currentSelected;

	View root;
	Context context;

	FriendsAdapter friendsAdapter;

	TextView tvUpdate, tvCoast;

	HListView friendsHlv;

	int totalCount;

	/**
	 * Rows that the adapter reads directly. It is null until the first makeList, and after that it
	 * is cleared and refilled in place, so the adapter always holds the same list object.
	 */
	List<StolenObj> friendsList;

	public GardenFriendsModule(Context context, View root) {
		this.context = context;
		this.root = root;
		init();
	}

	void init() {
		// Starting at -1 means the first tap on any row, including row 0, counts as a change and
		// sends a request.
		currentSelected = -1;
		friendsHlv = (HListView) root.findViewById(R.id.hl_friends_list);
		friendsHlv.setIsTouchAllowed(true);
		tvUpdate = (TextView) root.findViewById(R.id.tv_next_award);
		tvCoast = (TextView) root.findViewById(R.id.tv_update_coast);
	}

	/**
	 * 加载好友列表
	 */
	public void loadFriendsList() {
		// makeList must run before setAdapter, because getCount calls friendsList.size() and
		// friendsList stays null until makeList creates it.
		if (friendsAdapter == null) {
			friendsAdapter = new FriendsAdapter();
			makeList();
			friendsHlv.setAdapter(friendsAdapter);
		} else {
			makeList();
			friendsAdapter.notifyDataSetChanged();
		}
		friendsHlv.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * 生成要显示的好友大头像列表
	 */
	synchronized void makeList() {
		if (friendsList == null) {
			friendsList = new ArrayList<StolenObj>();
		} else {
			friendsList.clear();
		}
		FriendFieldListRespObj friendsObj = GameCarModule.getInstance().getFriendFieldListRespObj();
		// With no friend list in GameCarModule, friendsList is left empty and the strip shows no
		// rows.
		if (friendsObj != null) {
			StolenObj bean = null;

			for (int i = 0; i < friendsObj.friendList.length; i++) {
				bean = new StolenObj();
				bean.duduId = friendsObj.friendList[i].buddyId;
				bean.buddyType = friendsObj.friendList[i].buddyType;
				bean.faceFile = friendsObj.friendList[i].faceFile;
				bean.nickName = friendsObj.friendList[i].nickName;
				// flowerStatus 2 becomes isFlowerRiped and stolenStatus 0 becomes isFlowerStolen.
				// Only when both are true does a row show the hand icon and send canSteal = true
				// on a tap.
				bean.isFlowerRiped = (friendsObj.friendList[i].flowerStatus == 2);
				bean.isFlowerStolen = (friendsObj.friendList[i].stolenStatus == 0);
				friendsList.add(bean);
			}
		}
	}

	/**
	 * 上拉加载
	 */
	void loadMore() {
	}

	/**
	 * Replaces the first entry matching duduId with a copy marked ripe and stealable, moves it to
	 * position 0 and selects it. If no entry matches, nothing changes.
	 */
	public synchronized void updateFriendList(long duduId) {
		if (null == friendsAdapter || friendsList == null) {
			return;
		}
		StolenObj stolen = null;
		Iterator<StolenObj> iterator = friendsList.iterator();
		while (iterator.hasNext()) {
			StolenObj stolenObj = iterator.next();
			if (stolenObj.duduId == duduId) {
				stolen = new StolenObj();
				stolen.duduId = stolenObj.duduId;
				stolen.buddyType = stolenObj.buddyType;
				stolen.faceFile = stolenObj.faceFile;
				stolen.isFlowerRiped = true;
				stolen.isFlowerStolen = true;
				stolen.nickName = stolenObj.nickName;
				// Removing through the iterator avoids a ConcurrentModificationException, and the
				// break stops the loop right after it.
				iterator.remove();
				break;
			}
		}
		if (stolen != null) {
			// Example: for [A, B, C] with C's id, the list becomes [C', A, B], and both mSelect
			// and currentSelected become 0.
			friendsList.add(0, stolen);
			friendsAdapter.mSelect = 0;
			currentSelected = 0;
			friendsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新好友列表
	 * 
	 * @param duduId
	 * @param isFlowerStolen
	 */
	public synchronized void updateFriendList(long duduId, boolean isFlowerStolen) {
		if (null == friendsAdapter || friendsList == null) {
			return;
		}
		StolenObj stolen = null;
		Iterator<StolenObj> iterator = friendsList.iterator();
		while (iterator.hasNext()) {
			StolenObj stolenObj = iterator.next();
			// Entries that already hold the requested value are skipped, so only a friend whose
			// flag actually changes is moved.
			if (stolenObj.isFlowerStolen == isFlowerStolen) {
				continue;
			}
			if (stolenObj.duduId == duduId) {
				stolen = new StolenObj();
				stolen.duduId = stolenObj.duduId;
				stolen.buddyType = stolenObj.buddyType;
				stolen.faceFile = stolenObj.faceFile;
				stolen.isFlowerRiped = stolenObj.isFlowerRiped;
				stolen.isFlowerStolen = isFlowerStolen;
				stolen.nickName = stolenObj.nickName;
				iterator.remove();
				break;
			}
		}
		if (stolen != null) {
			friendsList.add(stolen);
			// Example: for [A, B, C] with B's id, the list becomes [A, C, B'], and mSelect and
			// currentSelected become 2.
			friendsAdapter.mSelect = friendsList.size() - 1;
			currentSelected = friendsAdapter.mSelect;
			friendsAdapter.notifyDataSetChanged();
		}
	}

	AbsHListView.OnScrollListener listener = new AbsHListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsHListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsHListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A second tap on the row already selected does nothing, so no repeat request is sent.
			if (currentSelected != position) {
				friendsAdapter.onSelectChanged(position);
				currentSelected = position;
				// The border on the tapped view is shown at once, before the redraw started by
				// onSelectChanged reaches it.
				view.findViewById(R.id.iv_friend_border).setVisibility(View.VISIBLE);
				boolean canSteal = friendsList.get(position).isFlowerRiped
						&& friendsList.get(position).isFlowerStolen;
				GameCarModule.getInstance().requestFriendFieldInfo(friendsList.get(position).duduId,
						friendsList.get(position).nickName, canSteal);
			}
		}
	};

	public void setFieldInfo() {
		MyFileInfoRespObj fileInfoRespObj = GameCarModule.getInstance().getMyFileInfoRespObj();
		if (fileInfoRespObj.isMaxLevel == 0) {
			tvCoast.setVisibility(View.VISIBLE);
			tvUpdate.setVisibility(View.VISIBLE);
			// needCoins is divided by 100 for display. Example: 250 gives "2.5", and 300 gives
			// 3.0, which getCoinStr shows as "3".
			if (fileInfoRespObj.needCoins == 0) {
				tvCoast.setText("升级需求：用户等级 " + fileInfoRespObj.needLevel);
			} else {
				tvCoast.setText("升级需求：用户等级 " + fileInfoRespObj.needLevel
						+ " 消耗嘟币 "+ getCoinStr(fileInfoRespObj.needCoins/100.0f));
			}
			tvUpdate.setText("下一级：鲜花产出  " + fileInfoRespObj.flowers+" 成熟时间  "
					+ UtilDateTime.formatTime3(fileInfoRespObj.restTime));
		} else {
			tvCoast.setVisibility(View.INVISIBLE);
			tvUpdate.setVisibility(View.INVISIBLE);
		}
		// The selection is cleared so that no friend stays highlighted, and -1 lets the next tap
		// on any row send a request.
		if (null != friendsAdapter) {
			friendsAdapter.mSelect = -1;
			currentSelected = -1;
			friendsAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Removes a trailing ".0" from the float's string form. Example: "3.0" splits into ["3","0"]
	 * and gives "3", while "2.5" is returned as it is.
	 */
	String getCoinStr(float coins){
		String str = String.valueOf(coins);
		String[] strArray = str.split("\\.");
		if(strArray.length > 1){
			if(strArray[1].equals("0")){
				str = strArray[0];
			}
		}
		return str;
	}

	/**
	 * Draws friendsList from the enclosing module, showing the border only on the row at mSelect.
	 */
	class FriendsAdapter extends BaseAdapter {

		LayoutInflater inflater;

		int mSelect = -1;

		public FriendsAdapter() {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void onSelectChanged(int position) {
			if (position != mSelect) {
				mSelect = position;
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return friendsList.size();
		}

		@Override
		public Object getItem(int position) {
			return friendsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when no view is recycled. Recycled rows reuse the
			// ViewHolder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_friend_hlv, null);
				holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_friend_head);
				holder.tvNick = (TextView) convertView.findViewById(R.id.tv_freind_nick);
				holder.ivBorder = (ImageView) convertView.findViewById(R.id.iv_friend_border);
				holder.ivHand = (ImageView) convertView.findViewById(R.id.iv_friendHand);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			int duduId = (int) friendsList.get(position).duduId;
			int buddyType = friendsList.get(position).buddyType;
			String head = friendsList.get(position).faceFile;
			String nick = friendsList.get(position).nickName;
			boolean ripe = friendsList.get(position).isFlowerRiped
					&& friendsList.get(position).isFlowerStolen;

			// Visibility is set on every bind, so a recycled row never keeps a border or hand icon
			// from another friend.
			McViewUtil.showORHiden(holder.ivBorder, mSelect == position);
			holder.tvNick.setText(nick);
			McViewUtil.showORHiden(holder.ivHand, ripe);
			final StolenObj boundObj = friendsList.get(position);
			// The tag is set on every bind, before any face load starts, so the face callback can
			// check which friend the row currently shows.
			holder.ivHead.setTag(boundObj);

			if (!TextUtils.isEmpty(head)) {
				/** 如果是DUDU好友 */
				if (buddyType == 0) {
					final ViewHolder holder_local = holder;
					// The callback writes to the captured holder only while the row is still
					// bound to the same friend, so a recycled row keeps its current face.
					FaceCacheModule.getInstance().
					loadFace(new GetFaceFilesReqData.FaceListItem(duduId, head), 
							new FaceCacheModule.OnGetFaceCallback() {
								@Override
								public void onCallback(GetFaceFilesReqData.FaceListItem item,
										Bitmap bitmap) {
									if (holder_local.ivHead.getTag() == boundObj) {
										holder_local.ivHead.setImageBitmap(bitmap);
									}
								}
							});
				} else {/** 第三方好友 */
					try {
						// BitmapFactory.decodeFile returns null for a file it cannot decode, which
						// clears the image. The catch runs only for a thrown exception.
						Bitmap bitmap = BitmapFactory.decodeFile(head + "_");
						holder.ivHead.setImageBitmap(bitmap);
					} catch (Exception e) {
						holder.ivHead.setImageResource(R.drawable.ic_contact_defalut);
					}
				}
			} else {
				// An empty face value falls back to the default contact image.
				holder.ivHead.setImageResource(R.drawable.ic_contact_defalut);
			}
			return convertView;
		}

		final class ViewHolder {
			ImageView ivHead, ivBorder, ivHand;
			TextView tvNick;
		}
	}
}
