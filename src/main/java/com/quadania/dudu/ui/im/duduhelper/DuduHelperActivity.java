/*
 * Shows the helper's system messages in a ListView and lets the user delete or copy one entry,
 * clear all entries, and answer pending friend and group requests. The list comes from
 * CurrentImInfo at start and from NotifyImSecretaryUpdatedEvent after that, and updateUI copies
 * each list into secretaryMsgList, which the adapter reads. The adapter picks a row renderer by
 * msgType, fills a recycled LvViewHoler, and sets the two action buttons through doSelect,
 * doArgee, doReject, doExpired or doEmpty. Deletes, clears and request answers are posted as bus
 * events, and the rows shown change only when updateUI receives a new list.
 */
package com.quadania.dudu.ui.im.duduhelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseLvAdapter;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.entity.duduhelper.DuduHelperItem;
import com.quadania.dudu.bean.entity.duduhelper.IDuduHelpMsgType;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.duduhelper.ReturnSendJoinFlockObj;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.OnGetFaceCallback3;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.util.TimeUtils;
import com.quadania.dudu.util.UtilImageText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;
import com.quadania.newdudu.manager.im.CurrentImInfo;

import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class DuduHelperActivity extends DuduActivity {
    @ViewInject(R.id.lv)
    ListView listView;
    TitleModule titleModule;
    LvAdpater adpater;
    FaceCacheModule faceCacheModule;
    /**
     * Backing list for LvAdpater, owned by the activity and refilled in place by updateUI, so the
     * adapter keeps reading the same reference.
     */
    List<DuduHelperItem> secretaryMsgList = new LinkedList<>();

    /**
     * Long press opens the delete-or-copy menu for one row, using the row's msgId and strMsgInfo.
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (secretaryMsgList != null) {
                DuduHelperItem item = secretaryMsgList.get(position);
                // Rows with msgId 0 are excluded because realDeleteMsg treats 0 as "clear
                // everything", so a single-row delete on such an item would wipe the whole list;
                // -10000 and a null obj also open no menu.
                if (item.msgId != -10000 && item.msgId != 0 && item.obj != null) {
                    dealMsg(item.msgId, "删除这条小助手消息", item.obj.strMsgInfo);
                }
                // Returns true even when no menu opened, so the long click is consumed either way.
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dudu_helper);
        // init runs after setContentView so that the views it wires, including the injected
        // listView, already exist in the inflated layout.
        init();
    }

    void init() {
        InjectHelper.init(this, this);
        titleModule = new TitleModule(this, "嘟嘟小助手");

        // The edit button shows a bitmap rendered from the text "清空" (clear) instead of an icon.
        titleModule.btnEdit.setImageBitmap(UtilImageText.makeTextBitmap(context, "清空"));
        faceCacheModule = FaceCacheModule.getInstance();

        // Fills the list from the cached messages before subscribing; this first call also creates
        // the adapter.
        updateUI(CurrentImInfo.getSecretaryMsgList());

        addSubscribe(ImEvent.SecretaryEvent.NotifyImSecretaryUpdatedEvent.class,
                new Consumer<ImEvent.SecretaryEvent.NotifyImSecretaryUpdatedEvent>() {
                    @Override
                    public void accept(ImEvent.SecretaryEvent.NotifyImSecretaryUpdatedEvent event) throws Exception {
                        // Each update event carries the full list, which replaces the current
                        // contents rather than being merged.
                        updateUI(event.msgList);
                    }
                });
        listView.setOnItemLongClickListener(onItemLongClickListener);
        titleModule.btnEdit.setVisibility(View.VISIBLE);
        titleModule.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing needs at least two entries: with size 0 or 1 a toast says the list is
                // empty and nothing is posted, while size 3, for example, opens the confirm
                // dialog.
                if (secretaryMsgList == null || secretaryMsgList.size() <= 1) {
                    DuduToast.shortShow("嘟嘟小助手消息为空。");
                    return;
                }
                // Passing msgId 0 sends the confirmation down the clear-all branch of
                // realDeleteMsg.
                deleteMsg(0, "清空所有嘟嘟小助手消息？");
            }
        });
    }


    /**
     * Copies the given list instead of keeping it, so the adapter only sees changes made here. The
     * first call creates and attaches the adapter, and later calls only notify it. A null list
     * makes addAll throw NullPointerException.
     */
    void updateUI(List<DuduHelperItem> list) {
        secretaryMsgList.clear();
        secretaryMsgList.addAll(list);
        if (adpater == null) {
            adpater = new LvAdpater();
            listView.setAdapter(adpater);
        } else {
            adpater.notifyDataSetChanged();
        }
    }

    /**
     * Builds a two-entry menu under a custom title view: entry 0 shows the caller's label sub and
     * deletes msgId with result toasts, and entry 1 copies msg to the clipboard.
     */
    void dealMsg(final long msgId, String sub, final String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View v = View.inflate(context, R.layout.dialog_custom_title, null);
        builder.setCustomTitle(v);
        TextView Title = (TextView) v.findViewById(R.id.custom_title_content);
        Title.setText("嘟嘟直播");
        builder.setItems(new String[]{sub, "复制内容到粘贴板"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into the items array above, so 0 is the delete label and
                // every other index copies.
                if (which == 0) {
                    realDeleteMsg(msgId, true);
                } else {
                    SystemHelper.copyToClipBoard(context, msg);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Confirmation dialog in front of realDeleteMsg. Only the OK button deletes, and the shown
     * caller passes 0, so confirming clears all messages.
     */
    void deleteMsg(final long msgId, String msg) {
//没有msgId的消息都删除

        TwoButtonDialog builder = new TwoButtonDialog(context);
        builder.setButtonText("清空", "取消");
        builder.setTitle("警告");
        builder.setMessage(msg);
        builder.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
            @Override
            public void onOk(TwoButtonDialog dlg) {
                realDeleteMsg(msgId, true);
                dlg.dismiss();
            }

            @Override
            public void onCancel(TwoButtonDialog dlg) {
                dlg.dismiss();
            }
        });
        Dialog d = builder.create();
        // Back press and outside touches are disabled, so the dialog closes only through its two
        // buttons.
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        d.show();
    }


    /**
     * With msgId 0, a clear event is posted with no callback and the method returns, so showToast
     * has no effect on that path. Any other id posts a delete request whose callback toasts the
     * outcome only when showToast is true. The accept and reject handlers pass false because they
     * show their own toast.
     */
    void realDeleteMsg(final long msgId, final boolean showToast) {
        if (msgId == 0) {
            bus.post(new ImEvent.SecretaryEvent.ReqClearSecretaryMsgEvent());
            return;
        }
        bus.post(new ImEvent.SecretaryEvent.ReqDeleteMsgEvent(msgId, new EventCallback(null) {
            @Override
            public void onSuccess(@Nullable Object result) {
                if (showToast) {
                    DuduToast.show("删除成功");
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // Runs the base callback's failure handling before showing the failure toast.
                super.onFail(errorCode, message);
                if (showToast) {
                    DuduToast.show("删除失败");
                }
            }
        }));
    }

    /**
     * Both buttons share the listener l, which tells accept from reject by comparing the clicked
     * view with tvAgreen. Because rows are recycled, this restores the text, click handlers and
     * backgrounds that doArgee, doReject, doExpired or doEmpty may have cleared for an earlier
     * item.
     */
    void doSelect(final DuduHelperItem item, final LvViewHoler vh, View.OnClickListener l) {
        vh.tvAgreen.setText("同意");
        vh.tvAgreen.setOnClickListener(l);
        vh.tvAgreen.setBackgroundResource(R.drawable.btn_agree_bg);
        vh.tvAgreen.setTextColor(getResources().getColor(R.color.im_help_agree_color1));

        vh.tvReject.setText("拒绝");
        vh.tvReject.setOnClickListener(l);
        vh.tvReject.setBackgroundResource(R.drawable.btn_reject_bg);
    }

    /**
     * Shows the accepted state on the left button and blanks the right one. Removing both
     * listeners stops the same row from being answered twice. Callers reassign showMsg before
     * calling this on every bind, so the suffix is added once: "好友申请(昵称:A)" becomes "好友申请(昵称:A)
     * 已同意".
     */
    void doArgee(DuduHelperItem item, LvViewHoler vh) {
        vh.tvAgreen.setText("已同意");
        vh.tvAgreen.setOnClickListener(null);
        vh.tvAgreen.setBackgroundResource(0);
        vh.tvAgreen.setTextColor(getResources().getColor(R.color.im_help_agree_color2));

        vh.tvReject.setText("");
        vh.tvReject.setOnClickListener(null);
        vh.tvReject.setBackgroundResource(0);
        item.showMsg += " 已同意";

    }

    /**
     * Same layout as doArgee, with the rejected label on the left button and the rejected suffix
     * appended to the freshly assigned showMsg.
     */
    void doReject(DuduHelperItem item, LvViewHoler vh) {
        vh.tvAgreen.setText("已拒绝");
        vh.tvAgreen.setOnClickListener(null);
        vh.tvAgreen.setBackgroundResource(0);
        vh.tvAgreen.setTextColor(getResources().getColor(R.color.im_help_agree_color2));
        vh.tvReject.setText("");
        vh.tvReject.setOnClickListener(null);
        vh.tvReject.setBackgroundResource(0);
        item.showMsg += " 已拒绝";

    }


    /**
     * Resets both buttons for rows that offer no action, so a recycled view does not keep labels,
     * backgrounds or click handlers from an earlier pending or answered item. It leaves showMsg
     * unchanged.
     */
    void doEmpty(DuduHelperItem item, LvViewHoler vh) {
        vh.tvAgreen.setText("");
        vh.tvAgreen.setOnClickListener(null);
        vh.tvAgreen.setBackgroundResource(0);
        vh.tvAgreen.setTextColor(getResources().getColor(R.color.im_help_agree_color2));
        vh.tvReject.setText("");
        vh.tvReject.setOnClickListener(null);
        vh.tvReject.setBackgroundResource(0);

    }

    /**
     * Used for pending requests flagged isExired. With no click handlers set, an expired request
     * cannot be answered from the row.
     */
    void doExpired(DuduHelperItem item, LvViewHoler vh) {
        vh.tvAgreen.setText("已过期");
        vh.tvAgreen.setOnClickListener(null);
        vh.tvAgreen.setBackgroundResource(0);
        vh.tvAgreen.setTextColor(getResources().getColor(R.color.im_help_agree_color2));
        vh.tvReject.setText("");
        vh.tvReject.setOnClickListener(null);
        vh.tvReject.setBackgroundResource(0);
        item.showMsg += " 已过期";
    }

    /**
     * InjectHelper.init(vh, convertView) fills these fields by their ViewInject ids, and the
     * holder is stored as the row view's tag for reuse.
     */
    static class LvViewHoler {
        @ViewInject(R.id.iv_item_icon)
        ImageView ivIcon;
        @ViewInject(R.id.tv_item_name)
        TextView tvName;
        @ViewInject(R.id.tv_item_time)
        TextView tvTime;
        @ViewInject(R.id.tv_item_text)
        TextView tvText;
        @ViewInject(R.id.tv_item_title)
        TextView tvTitle;
        @ViewInject(R.id.tv_item_agreen)
        TextView tvAgreen;
        @ViewInject(R.id.tv_item_reject)
        TextView tvReject;
    }

    /**
     * Applies a loaded face bitmap to one ImageView, but only while that view still belongs to the
     * request.
     */
    class MyOnGetFaceCallback implements FaceCacheModule.OnGetFaceCallback {
        ImageView icon;

        public MyOnGetFaceCallback(ImageView img) {
            icon = img;
        }

        @Override
        public void onCallback(GetFaceFilesReqData.FaceListItem item, Bitmap head) {
            // The tag comparison skips results for an ImageView that has since been recycled for
            // another row. A null head falls back to the default contact drawable before masking.
            if (item.equals((GetFaceFilesReqData.FaceListItem) icon.getTag())) {
                if (head == null) {
                    head = BitmapFactory.decodeResource(getResources(), R.drawable.ic_contact_defalut);
                }
                Bitmap faceBmp = DuduImageUtil.makeFaceByMask(head);
                icon.setImageBitmap(faceBmp);
            }
        }
    }

    class LvAdpater extends BaseLvAdapter implements IDuduHelpMsgType {

        @Override
        public int getCount() {
            // Reads the activity's list directly, so a notifyDataSetChanged from updateUI picks up
            // the new size.
            return secretaryMsgList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LvViewHoler vh = null;
            // View-holder reuse: only a new row inflates the layout and injects the holder, and
            // recycled rows fetch it from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_duduhelper_lv, null);
                vh = new LvViewHoler();
                InjectHelper.init(vh, convertView);
                convertView.setTag(vh);
            } else {
                vh = (LvViewHoler) convertView.getTag();
            }
            DuduHelperItem item = secretaryMsgList.get(position);
            // Binding a row marks its item read, a side effect on the shared item objects each
            // time the row is shown.
            item.isRead = true;

            // Each case groups the message types that share one row layout, and the handler then
            // branches on msgType itself. Types without a case, such as 3, 8 and 25, fall to
            // default, which blanks the row and resets both buttons.
            switch (item.msgType) {
                case -1:
                    doWelcome(item, vh);
                    break;
                case 1:
                    onRequestAddFriendByOther(item, vh);
                    break;
                case 2:
                case 4:
                case 5:
                    onRequestAddFriend(item, vh);
                    break;
                case 6:
                case 7:
                    onRecvAddFriendOther(item, vh);
                    break;
                case 9:
                    onRecvJoinDiscuss(item, vh);
                    break;
                case 10:
                case 12:
                case 13:
                    onJoinFlock(item, vh);
                    break;
                case 11:
                    onRecvLeaveFlock(item, vh);
                    break;


                case 14:
                case 15:
                    doRecvFlockVerifyResult(item, vh);
                    break;
                case 16:
                case 22:
                case 23:
                    onInviteMeToJoinFlock(item, vh);
                    break;
                // Case 17 has no statements and falls into 18, so both types reach onRecvIsOther,
                // which then branches on 17 or 18.
                case 17:

                case 18:
                    onRecvIsOther(item, vh);
                    break;
                case 19:
                    doRecvKickOffByAdmin(item, vh);
                    break;
                case 20:
                    doRecvDisbandByAdmin(item, vh);
                    break;
                case 21:
                    doRecvTransferFlockToMe(item, vh);
                    break;
                case 24:
                    doRecvPaySuccessMsg(item, vh);
                    break;
                case 26:
                    doRecvSysMsg(item, vh);
                    break;
                default:
                    vh.tvTitle.setText("");
                    vh.tvName.setText("");
                    vh.tvText.setText("");
                    vh.tvTime.setText("");
                    vh.ivIcon.setImageResource(R.drawable.ic_contact_defalut);
                    doEmpty(item, vh);
                    break;
            }
            return convertView;
        }


        /**
         * Welcome row with no actions. A created value of 0 leaves the time blank, and any other
         * value is formatted with style 1.
         */
        void doWelcome(DuduHelperItem item, LvViewHoler vh) {
            DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("系统消息");
            vh.tvName.setText(obj.DisplayName);
            vh.tvText.setText(obj.Message);
            vh.tvTime.setText(item.created == 0 ? "" : TimeUtils.timeFormateShow(item.created, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_contact_defalut);
            doEmpty(item, vh);
        }

        /**
         * The amounts are divided by 100f for display, so FillInCoin 1050 and Coin 2000 show as
         * 10.5 and 20.0.
         */
        void doRecvPaySuccessMsg(DuduHelperItem item, LvViewHoler vh) {
            vh.tvTitle.setText("系统消息");
            vh.tvName.setText("充值成功");
            vh.tvText.setText(item.obj.FillInCoin / 100f + "嘟币已到账,当前余额:" + item.obj.Coin / 100f + "嘟币");
            // Time is scaled by 1000 before going to the same formatter as item.created. The 1000L
            // literal makes the product long, and Time 0 gives 0 and a blank time.
            long time = item.obj.Time * 1000L;
            McLog.d("充值成功历史消息的时间:"+time);
            vh.tvTime.setText(time == 0 ? "" : TimeUtils.timeFormateShow(time, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_contact_defalut);
            doEmpty(item, vh);
        }

        void doRecvSysMsg(DuduHelperItem item, LvViewHoler vh) {
            vh.tvTitle.setText("系统消息");
            vh.tvName.setText("系统消息通知");
            vh.tvText.setText(item.obj.strMsgInfo);
            vh.tvTime.setText(item.created == 0 ? "" : TimeUtils.timeFormateShow(item.created, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_contact_defalut);
            doEmpty(item, vh);
        }


        /**
         * Used for type 1. tvText is set from obj.Message before that field is rewritten, so the
         * first bind shows the incoming text and later binds of the same item show the rewritten
         * sentence, which also becomes showMsg.
         */
        void onRequestAddFriendByOther(DuduHelperItem item, LvViewHoler vh) {
            DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("好友申请");
            vh.tvName.setText(obj.DisplayName);
            vh.tvText.setText(obj.Message);
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            item.obj.Message = item.obj.DisplayName + "添加我为好友";
            item.showMsg = item.obj.Message;
            // When faceCache lacks a bitmap for DuDuId, the ImageView is tagged with the request
            // and the face loads asynchronously through OnGetFaceCallback3. When the bitmap is
            // cached, it is set directly.
            if (!faceCacheModule.faceCache.containsKey(obj.DuDuId)) {
                GetFaceFilesReqData.FaceListItem faceItem = new GetFaceFilesReqData.FaceListItem(obj.DuDuId, obj.FaceFile);
                vh.ivIcon.setTag(faceItem);
                faceCacheModule.loadFace(faceItem, new OnGetFaceCallback3(vh.ivIcon, faceItem, obj.DuDuId, true));
            } else {
                McLog.d("有头像了");
                Bitmap bitmap = faceCacheModule.faceCache.get(obj.DuDuId);
                vh.ivIcon.setImageBitmap(bitmap);
            }
            doEmpty(item, vh);
        }

        /**
         * Handles types 6 and 7. Type 6 shows an accepted notice. Type 7 shows a rejected notice
         * and adds obj.Message on a new line only when it is non-empty.
         */
        void onRecvAddFriendOther(final DuduHelperItem item, final LvViewHoler vh) {
            final DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("好友申请");
            vh.tvName.setText(obj.DisplayName);
            if (item.msgType == 6) {
                vh.tvText.setText("同意了您的好友申请 ");
                item.showMsg = "好友申请:" + obj.DisplayName + ",同意了您的好友申请 ";
            } else if (item.msgType == 7) {
                vh.tvText.setText("拒绝了您的好友申请 " + (TextUtils.isEmpty(obj.Message) ? "" : "\n" + obj.Message));
                item.showMsg = "好友申请:" + obj.DisplayName + ",拒绝了您的好友申请 ";
            }
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            if (!faceCacheModule.faceCache.containsKey(obj.DuDuId)) {
                GetFaceFilesReqData.FaceListItem faceItem = new GetFaceFilesReqData.FaceListItem(obj.DuDuId, obj.FaceFile);
                vh.ivIcon.setTag(faceItem);
                faceCacheModule.loadFace(faceItem, new OnGetFaceCallback3(vh.ivIcon, faceItem, obj.DuDuId, true));
            } else {
                McLog.d("有头像了");
                Bitmap bitmap = faceCacheModule.faceCache.get(obj.DuDuId);
                vh.ivIcon.setImageBitmap(bitmap);
            }
            doEmpty(item, vh);
        }


        /**
         * Handles types 2, 4 and 5. showMsg includes the request message only when it is
         * non-empty: name A with message "hi" gives "好友申请(昵称:A):hi", and an empty message gives
         * "好友申请(昵称:A)".
         */
        void onRequestAddFriend(final DuduHelperItem item, final LvViewHoler vh) {
            final DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("好友申请");
            vh.tvName.setText(obj.DisplayName);
            vh.tvText.setText(obj.Message);
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            if (TextUtils.isEmpty(obj.Message)) {
                item.showMsg = "好友申请(昵称:" + obj.DisplayName + ")";
            } else {
                item.showMsg = "好友申请(昵称:" + obj.DisplayName + "):" + obj.Message;
            }
            if (!faceCacheModule.faceCache.containsKey(obj.DuDuId)) {
                GetFaceFilesReqData.FaceListItem faceItem = new GetFaceFilesReqData.FaceListItem(obj.DuDuId, obj.FaceFile);
                vh.ivIcon.setTag(faceItem);
                faceCacheModule.loadFace(faceItem, new OnGetFaceCallback3(vh.ivIcon, faceItem, obj.DuDuId, true));
            } else {
                McLog.d("有头像了");
                Bitmap bitmap = faceCacheModule.faceCache.get(obj.DuDuId);
                vh.ivIcon.setImageBitmap(bitmap);
            }
            switch (item.msgType) {
                case 2:
                    // Type 2 is the pending request. An expired one shows the expired state, and
                    // otherwise both buttons get a listener that answers the request.
                    if (item.isExired) {
                        doExpired(item, vh);
                    } else {
                        View.OnClickListener l = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same listener serves both buttons, so comparing v with
                                // tvAgreen decides accept or reject.
                                final boolean isAccept = v == vh.tvAgreen;
                                bus.post(new ImEvent.RelationalEvent.ReqAcceptAddMeAsFriendEvent(isAccept, obj.DuDuId, "", new EventCallback<ReturnSendJoinFlockObj>(ReturnSendJoinFlockObj.class) {
                                    @Override
                                    public void onSuccess(@Nullable ReturnSendJoinFlockObj result) {

                                        // On success the old entry is deleted without a toast. A
                                        // clone with the server's msgId and type 5 (accepted) or 4
                                        // (rejected) then replaces the original through
                                        // ReqRepalceMsgEvent, so once the updated list arrives the
                                        // row renders through doArgee or doReject.
                                        realDeleteMsg(item.msgId, false);//删除当前项
                                        DuduHelperItem newItem = (DuduHelperItem) item.clone();
                                        int newType = isAccept ? 5 : 4;
                                        newItem.msgId = result.msgId;
                                        newItem.msgType = newType;

                                        bus.post(new ImEvent.SecretaryEvent.ReqRepalceMsgEvent(item, newItem));
                                        DuduToast.show("操作成功");
                                    }

                                    @Override
                                    public void onFail(int errorCode, String message) {
                                        super.onFail(errorCode, message);
                                        DuduToast.show("操作失败");
                                    }
                                }));
                            }
                        };
                        doSelect(item, vh, l);
                    }
                    break;
                // Types 5 and 4 are answered requests and show final labels with no buttons.
                case 5:
                    doArgee(item, vh);
                    break;
                case 4:
                    doReject(item, vh);
                    break;
            }
        }

        /**
         * Handles types 10, 12 and 13. showMsg puts the request message in parentheses when
         * present, for example "群系统消息:A,申请加入群(hi)".
         */
        void onJoinFlock(final DuduHelperItem item, final LvViewHoler vh) {
            final DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("群系统消息");
            vh.tvName.setText(obj.FlockName);
            vh.tvText.setText(obj.DisplayName + ",申请加入群" + (TextUtils.isEmpty(obj.Message) ? "" : "\n" + obj.Message));
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_group_default);
            item.showMsg = "群系统消息:" + obj.DisplayName + ",申请加入群" + (TextUtils.isEmpty(obj.Message) ? "" : "(" + obj.Message + ")");

            switch (item.msgType) {
                case 10:
                    if (item.isExired) {
                        doExpired(item, vh);
                    } else {
                        View.OnClickListener l = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final boolean isAllow = v == vh.tvAgreen;
                                // Posts the allow or deny decision for requester DuDuId and
                                // FlockId, with the fixed refusal text "no refusemsg".
                                bus.post(new ImEvent.RelationalEvent.ReqAllowJoinFlockEvent(isAllow, obj.DuDuId, obj.FlockId, "no refusemsg", "", new EventCallback<ReturnSendJoinFlockObj>(ReturnSendJoinFlockObj.class) {
                                    @Override
                                    public void onSuccess(@Nullable ReturnSendJoinFlockObj result) {

                                        realDeleteMsg(item.msgId, false);//删除当前项
                                        DuduHelperItem newItem = (DuduHelperItem) item.clone();
                                        // Allowing yields type 13 and denying yields type 12,
                                        // matching the case 13 and case 12 branches below that
                                        // render the answered row.
                                        int newType = isAllow ? 13 : 12;
                                        newItem.msgType = newType;
                                        newItem.msgId = result.msgId;

                                        bus.post(new ImEvent.SecretaryEvent.ReqRepalceMsgEvent(item, newItem));
                                        DuduToast.show("操作成功");
                                    }

                                    @Override
                                    public void onFail(int errorCode, String message) {
                                        super.onFail(errorCode, message);
                                        DuduToast.show("操作失败");
                                    }
                                }));
                            }
                        };
                        doSelect(item, vh, l);
                    }
                    break;
                case 13:
                    doArgee(item, vh);
                    break;
                case 12:
                    doReject(item, vh);
                    break;
            }

        }


        /**
         * Handles types 17 and 18, which are answers to the user's own group invitation, so the
         * row has no actions.
         */
        void onRecvIsOther(final DuduHelperItem item, final LvViewHoler vh) {
            final DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("群系统消息");
            vh.tvName.setText(obj.FlockName);
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_group_default);
            if (item.msgType == 17) {
                vh.tvText.setText(obj.DisplayName + ",同意了您的群邀请 ");
                item.showMsg = "群系统消息:" + obj.DisplayName + ",同意了您的群邀请 ";
            } else if (item.msgType == 18) {
                vh.tvText.setText(obj.DisplayName + ",拒绝了您的群邀请 ");
                item.showMsg = "群系统消息:" + obj.DisplayName + ",拒绝了您的群邀请 ";
            }
            doEmpty(item, vh);
        }

        /**
         * Handles types 16, 22 and 23. Type 16 is the pending invitation, and answering it
         * replaces the entry with type 22 on accept or 23 on reject.
         */
        void onInviteMeToJoinFlock(final DuduHelperItem item, final LvViewHoler vh) {
            final DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("群系统消息");
            vh.tvName.setText(obj.FlockName);
            vh.tvText.setText(obj.DisplayName + ",邀请您加入群");
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_group_default);
            item.showMsg = "群系统消息:" + obj.DisplayName + ",邀请您加入群";
            switch (item.msgType) {
                case 16:
                    if (item.isExired) {
                        doExpired(item, vh);
                    } else {
                        View.OnClickListener l = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final boolean isAccept = v == vh.tvAgreen;
                                // The request carries the inviter's DuDuId together with the
                                // group's id and name.
                                bus.post(new ImEvent.RelationalEvent.ReqAcceptInviteFlockEvent(isAccept, obj.DuDuId, obj.FlockId, obj.FlockName, new EventCallback<ReturnSendJoinFlockObj>(ReturnSendJoinFlockObj.class) {
                                    @Override
                                    public void onSuccess(@Nullable ReturnSendJoinFlockObj result) {
                                        realDeleteMsg(item.msgId, false);//删除当前项
                                        DuduHelperItem newItem = (DuduHelperItem) item.clone();
                                        int newType = isAccept ? 22 : 23;
                                        newItem.msgType = newType;
                                        newItem.msgId = result.msgId;

                                        bus.post(new ImEvent.SecretaryEvent.ReqRepalceMsgEvent(item, newItem));
                                        DuduToast.show("操作成功");
                                    }

                                    @Override
                                    public void onFail(int errorCode, String message) {
                                        super.onFail(errorCode, message);
                                        DuduToast.show("操作失败");
                                    }
                                }));
                            }
                        };
                        doSelect(item, vh, l);
                    }
                    break;
                case 22:
                    doArgee(item, vh);
                    break;
                case 23:
                    doReject(item, vh);
                    break;
            }
        }

        /**
         * Handles types 14 and 15, the answer to the user's own join request. The row shows the
         * responder's DisplayName rather than the group name.
         */
        void doRecvFlockVerifyResult(DuduHelperItem item, LvViewHoler vh) {
            DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("群系统消息");
            vh.tvName.setText(obj.DisplayName);
            if (item.msgType == 14) {
                vh.tvText.setText("同意了您的加群申请 ");
                item.showMsg = "群系统消息:" + obj.DisplayName + ",同意了您的加群申请 ";
            } else if (item.msgType == 15) {
                vh.tvText.setText("拒绝了您的加群申请 ");
                item.showMsg = "群系统消息:" + obj.DisplayName + ",拒绝了您的加群申请 ";
            }
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_group_default);
            doEmpty(item, vh);
        }

        /**
         * Informational row with no actions. showMsg is assigned after doEmpty, which does not
         * touch showMsg, so their order does not matter.
         */
        void doRecvTransferFlockToMe(final DuduHelperItem item, final LvViewHoler vh) {
            final DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("群系统消息");
            vh.tvName.setText(obj.FlockName);
            vh.tvText.setText(obj.DisplayName + ",将群转让给您");
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_group_default);
            doEmpty(item, vh);
            item.showMsg = "群系统消息:" + obj.DisplayName + ",将群(" + obj.FlockName + ")转让给您";
        }

        /**
         * Uses AdminDisplayName, not DisplayName, as the person who disbanded the group.
         */
        void doRecvDisbandByAdmin(final DuduHelperItem item, final LvViewHoler vh) {
            final DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("群系统消息");
            vh.tvName.setText(obj.FlockName);
            vh.tvText.setText(obj.AdminDisplayName + ",将群解散 ");
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_group_default);
            doEmpty(item, vh);
            item.showMsg = "群系统消息:" + obj.AdminDisplayName + ",将群(" + obj.FlockName + ")解散";
        }

        /**
         * The row names only the group, since the text names no actor for the removal.
         */
        void doRecvKickOffByAdmin(final DuduHelperItem item, final LvViewHoler vh) {
            final DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("群系统消息");
            vh.tvName.setText(obj.FlockName);
            vh.tvText.setText("您已经被管理员移除群 ");
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_group_default);
            doEmpty(item, vh);
            item.showMsg = "群系统消息:" + "您已经被管理员移除群(" + obj.FlockName + ")";
        }

        /**
         * The leaving member's DisplayName goes into both the row text and showMsg, with the group
         * name in parentheses.
         */
        void onRecvLeaveFlock(final DuduHelperItem item, final LvViewHoler vh) {
            final DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("群系统消息");
            vh.tvName.setText(obj.FlockName);
            vh.tvText.setText(obj.DisplayName + ",退出了群 ");
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_group_default);
            doEmpty(item, vh);
            item.showMsg = "群系统消息：" + item.obj.DisplayName + ",退出了群(" + item.obj.FlockName + ")";
        }

        /**
         * Discussion-group invitations show the discussion name and a default discussion icon,
         * with no buttons to answer from the row.
         */
        void onRecvJoinDiscuss(final DuduHelperItem item, final LvViewHoler vh) {
            //邀请加入讨论组
            final DuduHelperItem.ItemObj obj = item.obj;
            vh.tvTitle.setText("讨论组系统消息");
            vh.tvName.setText(obj.DiscussName);
            vh.tvText.setText(obj.DisplayName + ",邀请您加入讨论组");
            vh.tvTime.setText(TimeUtils.timeFormateShow(item.created, 1));
            vh.ivIcon.setImageResource(R.drawable.ic_disscussion_default);
            doEmpty(item, vh);
            item.showMsg = "讨论组系统消息:" + obj.DisplayName + ",邀请您加入讨论组(" + obj.DiscussName + ")";
        }
    }
}
