/*
 * Shows the current user's photo-post messages and lets the user send a thank-you reply from the
 * list. reqInfo loads messages from the server and merges them with the list cached in shared
 * preferences under sp_msg. It saves the merged list back and refreshes the adapter, which shares
 * the same list object. Tapping a row opens ShowPhotoDetailActivity for that message's showInfoId,
 * and the clear view wipes both the cache and the list. The adapter's thank callback opens the
 * comment input and remembers the tapped view; when the input module delivers text, reqThankData
 * sends it and marks that view as thanked.
 */
package com.quadania.dudu.ui.showphoto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.entity.channel.ShowPhotoMsgInfo;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.json.resp.showphoto.ShowMessageRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.home.model.XListView;
import com.quadania.dudu.ui.showphoto.adapter.ShowPhotoAdapter;
import com.quadania.dudu.ui.showphoto.adapter.ShowPhotoMessageListAdapter;
import com.quadania.dudu.ui.showphoto.module.CommentInputModule;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class ShowPhotoMessageActivity extends DuduActivity implements View.OnClickListener {
    @ViewInject(R.id.spmsg_cancel)
    ImageButton tvCancel;
    @ViewInject(R.id.spmsg_clear)
    TextView tvClear;
    @ViewInject(R.id.spmsg_list)
    XListView listView;
    /**
     * Shared with the adapter by reference, so changes made here show up after
     * notifyDataSetChanged; the same object is written to the cache.
     */
    List<ShowPhotoMsgInfo> list;
    ShowPhotoMessageListAdapter adapter;
    @ViewInject(R.id.sp_input_helper)
    LinearLayout inputHelper;
    @ViewInject(R.id.sp_ll_input_panel)
    LinearLayout inputPanel;
    CommentInputModule inputModule;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.fm_show_photo_message);
        InjectHelper.init(this, this);
        list = new Vector<>();
        adapter = new ShowPhotoMessageListAdapter(context, list,listView);
        adapter.setOnSpMessageCallBack(new ShowPhotoMessageListAdapter.OnSpMessageCallBack() {
            @Override
            public void onThank(int id,View v) {
                // Only the receiver id is set; the name is left null.
                inputModule.setReceiverInfo(id, null);
                inputModule.showInputView("");
                // Kept so that reqThankData's response can restyle the button that started this
                // thank; a later thank tap replaces it.
                currentView = (TextView)v;
            }
        });
        listView.setAdapter(adapter);
        reqInfo();
        initEvent();
    }

    private void reqInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("duduId", CurrentUserInfo.getUID() + "");
        GsonRequest<ShowMessageRespObj> gsonRequest = new GsonRequest<>(
                UtilText.httpBuildQuery(Urls.SP_MESSAGE, params), ShowMessageRespObj.class,
                new Response.Listener<ShowMessageRespObj>() {
                    @Override
                    public void onResponse(ShowMessageRespObj response) {
                        // Server items come first and cached items are appended after them. For
                        // example, 3 new messages plus 5 cached gives 8 in the list, and all 8 are
                        // saved, so each load adds the server's items to what the cache already
                        // holds.
                        list.clear();
                        list.addAll(response.data.list);
                        SharedPreferences sp = DuduSharePreferences.getAppSp();
                        ShowMessageRespObj.ShowPhotoMsgBean obj = DuduSharePreferences.loadJsonFromSharedPreferences(sp, "sp_msg",
                                ShowMessageRespObj.ShowPhotoMsgBean.class);
                        if (obj != null && obj.list != null) {
                            list.addAll(obj.list);
                            // The cached bean now points at the live list, so the saved JSON holds
                            // the merged messages.
                            obj.list = list;
                            DuduSharePreferences.saveJsonToSharedPreferences(sp, "sp_msg", obj);
                        } else {
                            // With no usable cache, a new bean wrapping only the server items is
                            // saved.
                            ShowMessageRespObj.ShowPhotoMsgBean objs = new ShowMessageRespObj.ShowPhotoMsgBean();
                            objs.list = list;
                            DuduSharePreferences.saveJsonToSharedPreferences(sp, "sp_msg", objs);
                        }
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
    }

    private void initEvent() {
        tvCancel.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        // Refresh and load-more are turned off; the list changes only through reqInfo and the
        // clear action.
        listView.setPullRefreshEnable(false);
        listView.setLoadDisabled();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
                // Clicked positions run one ahead of list indices, so position 1 opens
                // list.get(0); the size check only guards an empty list.
                if (list.size() > 0) {
                    gotoDetailFm(list.get(position - 1).showInfoId);
                }
            }
        });
        inputModule = new CommentInputModule(inputPanel, true);
        inputModule.init();
        inputModule.setHelper(inputHelper);
        inputModule.setOnCommentInputCallback(new CommentInputModule.OnCommentInputCallback() {
            @Override
            public void onChatMsg(int receiverId, String receiverName, String msg, ShowPhotoAdapter.ViewHolder viewHolder) {
                // The name and view holder are ignored; only the receiver id set in onThank and
                // the typed text reach the request.
                reqThankData(receiverId, msg);
            }
        });
    }

    private void gotoDetailFm(int id) {
        Intent intent = new Intent(context, ShowPhotoDetailActivity.class);
        intent.putExtra("showInfoId", id);
        context.startActivity(intent);
        activity.overridePendingTransition(R.anim.hold, R.anim.fade);
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel) {
            finish();
        } else if (v == tvClear) {
            SharedPreferences sp = DuduSharePreferences.getAppSp();
            // commit writes the removal synchronously, so the next reqInfo finds no cache and
            // saves only fresh server items.
            sp.edit().remove("sp_msg").commit();
            list.clear();
            adapter.notifyDataSetChanged();
        }
    }

    TextView currentView;
    /**
     * senderId and uid both carry the current user's id, and the text passes through string2utf8
     * before it goes into the query string.
     */
    public void reqThankData(int id,String msg){
        HashMap<String, String> params = new HashMap<>();
        params.put("senderId", "" + CurrentUserInfo.getUID());
        params.put("supportId", "" + id);
        params.put("thankText", UtilText.string2utf8(msg));
        params.put("uid",""+CurrentUserInfo.getUID());
        params.put("token",""+CurrentUserInfo.getToken());
        GsonRequest<CommonRespObj> gsonRequest = new GsonRequest<CommonRespObj>(
                UtilText.httpBuildQuery(Urls.SP_THANKS, params), CommonRespObj.class,
                new Response.Listener<CommonRespObj>() {
                    @Override
                    public void onResponse(CommonRespObj response) {
                        // Only code 0 shows the success toast, but any parsed response marks
                        // currentView as thanked and unclickable.
                        if(response.code==0){
                            DuduToast.shortShow("答谢成功");
                        }
                        currentView.setBackgroundResource(R.drawable.sp_message_bg_p);
                        currentView.setText("已答谢");
                        currentView.setClickable(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a request failure the button stays clickable, so the thank can be
                        // sent again.
                        DuduToast.shortShow("发送失败");
                    }
                });
        VolleyUtil.getInstance(context).getRequestQueue().add(gsonRequest);
    }
}
