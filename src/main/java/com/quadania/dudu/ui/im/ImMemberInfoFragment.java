package com.quadania.dudu.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.json.resp.user.ReturnOtherInfoObj;
import com.quadania.dudu.ui.module.GetGroupMemberInfoModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;

/**
 * A member's card: id and nick from the server, a button to chat with the member and, for one who
 * is not a friend (type 4), one to add the member as a friend. type is the chat type the member
 * was met in (1 friend, 4 stranger, 5 in a group, 6 in a discussion); ImMemberInfoActivity sets
 * the fields after the layout made this fragment, so they are read from onResume on.
 */
public class ImMemberInfoFragment extends DuduV4Fragment implements View.OnClickListener {

	long showId;
	long duDuId;
	int type;
	long flockId;
	long discussId;
	String flockName;
	String discussName;

	String nick;
	TitleModule titleModule;
	TextView tvId;
	TextView tvNick;
	Button btnAdd;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_member_info;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		titleModule = new TitleModule(activity, contentView, "资料");
		tvId = (TextView) contentView.findViewById(R.id.tv_member_id);
		tvNick = (TextView) contentView.findViewById(R.id.tv_member_nick);
		btnAdd = (Button) contentView.findViewById(R.id.btn_add_friend);
		btnAdd.setOnClickListener(this);
		contentView.findViewById(R.id.btn_send_msg).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		tvId.setText("嘟嘟号：" + (showId != 0 ? showId : duDuId));
		btnAdd.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
		GetGroupMemberInfoModule.getInstance().loadMemberInfo(duDuId, new GetGroupMemberInfoModule.OnGetMemberInfoCallback() {
			@Override
			public void onCallback(long id, ReturnOtherInfoObj memberInfo) {
				if (memberInfo != null && isAdded()) {
					nick = memberInfo.displayName;
					tvNick.setText(nick);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add_friend) {
			bus.post(new ImEvent.RelationalEvent.ReqAddFriendWithNoVerifyEvent(duDuId, new EventCallback(null) {
				@Override
				public void onSuccess(Object data) {
					DuduToast.shortShow("添加好友成功");
				}

				@Override
				public void onFail(int code, String desc) {
					super.onFail(code, desc);
					DuduToast.shortShow("添加好友失败");
				}
			}));
			return;
		}
		Bundle b = new Bundle();
		b.putInt("chatType", type);
		b.putString("facefile", "");
		switch (type) {
			case 5:
				b.putLong("flockTempId", duDuId);
				b.putString("flockTempName", nick);
				b.putLong("flockId", flockId);
				b.putString("flockName", flockName);
				break;
			case 6:
				b.putLong("discussTempId", duDuId);
				b.putString("discussTempName", nick);
				b.putLong("discussId", discussId);
				b.putString("discussName", discussName);
				break;
			default:
				b.putLong("duDuId", duDuId);
				b.putString("nick", nick);
				break;
		}
		startActivity(new Intent(activity, ImChatActivity.class).putExtras(b));
		ImActivityManager.getInstance().exit();
		activity.finish();
	}
}
