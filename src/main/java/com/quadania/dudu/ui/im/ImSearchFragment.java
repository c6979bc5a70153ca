/*
 * Searches for a user or a group by numeric ID. Two text fields feed one key, and a title-bar
 * button validates it and posts a find request on the event bus. The answer arrives asynchronously
 * and opens either the member info screen or the group info screen. validate sets the key and
 * searchType fields, and the callback in doSearch reads them when the answer comes back. A parse
 * failure, a failed answer or a group ID at or below zero all end in the same not-found toast.
 */
package com.quadania.dudu.ui.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.im.ImRecvFindDuDuFlockObj;
import com.quadania.dudu.bean.json.resp.im.ImRecvFindDuDuUserObj;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.UtilImageText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;
import com.quadania.newdudu.bus.msg.jni.bean.im.ImUserOrFlockRespObj;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McToastUtil;

public class ImSearchFragment extends DuduCommonFragment {

    TitleModule titleModule;
    String key;
    /**
     * Holds one of the FIND_TYPE values. validate rewrites it on every search, and the callback
     * reads it later to decide how to decode the result.
     */
    int searchType;

    /**
     * Chained as 1, 2 and 3. The value held in searchType is sent as-is with the find request.
     */
    static final int FIND_TYPE_USER = 1;
    static final int FIND_TYPE_GROUP = FIND_TYPE_USER + 1;
    static final int FIND_TYPE_DISCUSS = FIND_TYPE_GROUP + 1;

    @ViewInject(R.id.edtSearchFriend)//搜索好友
            EditText edtSearchFriend;
    @ViewInject(R.id.edtSearchGroup)//搜索群名
            EditText edtSearchGroup;
    /**
     * Focusing one field clears the other, so validate normally finds text in only one of them.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.edtSearchFriend && hasFocus) {
                searchType = FIND_TYPE_USER;
                edtSearchGroup.setText("");
            } else if (v.getId() == R.id.edtSearchGroup && hasFocus) {
                searchType = FIND_TYPE_GROUP;
                edtSearchFriend.setText("");
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before the field views are used below, since they are assigned by injection.
        InjectHelper.init(this,contentView);
        titleModule = new TitleModule(activity, contentView, "添加");
        titleModule.showEdit(true);
        titleModule.btnEdit.setImageBitmap(UtilImageText.makeTextBitmap(context, "搜索"));
        titleModule.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    doSearch();
                }
            }
        });
        edtSearchGroup.setOnFocusChangeListener(onFocusChangeListener);
        edtSearchFriend.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_im_search;
    }

    /**
     * The friend field wins. If it has text, key comes from it with FIND_TYPE_USER; otherwise the
     * group field is used with FIND_TYPE_GROUP. If both are empty, a toast is shown and false is
     * returned, so no request is posted.
     */
    boolean validate() {
        boolean isValidate = true;
        key = edtSearchFriend.getText().toString();
        searchType = FIND_TYPE_USER;
        if (TextUtils.isEmpty(key)) {
            key = edtSearchGroup.getText().toString();
            searchType = FIND_TYPE_GROUP;
            if (TextUtils.isEmpty(key)) {
                isValidate = false;
                McToastUtil.show("请输入嘟嘟号或者群号");
            }
        }
        return isValidate;
    }

    void doSearch() {
        try {
            // key must parse as a long. For input such as "12a", parseLong throws before anything
            // is posted, and the catch shows the not-found toast.
            bus.post(new ImEvent.RelationalEvent.ReqFindUserOrFlockByIdEvent(Long.parseLong(key), searchType, new EventCallback<ImUserOrFlockRespObj>(ImUserOrFlockRespObj.class) {
                @Override
                public void onSuccess(@Nullable ImUserOrFlockRespObj result) {
                    if (searchType == FIND_TYPE_USER) {
                        Gson gson = new Gson();
                        // Round-trips the answer through JSON to read it as the user bean, filling
                        // the fields whose JSON names match.
                        ImRecvFindDuDuUserObj beanTmp = gson.fromJson(gson.toJson(result), ImRecvFindDuDuUserObj.class);
                        // 1: friend, 4: not a friend
                        int memberType = 4;
                        // isFriend 1 maps to member type 1; any other value, such as 0, maps to 4.
                        if (beanTmp.isFriend == 1) {
                            memberType = 1;
                        } else {
                            memberType = 4;
                        }
                        ImChatModule.gotoMemberInfoActivity(activity, ImMemberInfoActivity.class, beanTmp.duDuId, beanTmp.showId, 0, "", 0, "", memberType, 0);
                    } else if (searchType == FIND_TYPE_GROUP) {
                        Gson gson = new Gson();
                        ImRecvFindDuDuFlockObj beanTmp = gson.fromJson(gson.toJson(result), ImRecvFindDuDuFlockObj.class);
                        // A decoded flockID of zero or below is treated as no such group.
                        if (beanTmp.flockID <= 0) {
                            DuduToast.shortShow("该账号或群不存在");
                        } else {
                            // The group screen gets the typed key parsed again, not an ID taken
                            // from the answer.
                            ImChatModule.gotoMemberListActivity(activity, ImGroupInfoActivity.class,
                                    "flockId", Long.parseLong(key), "flockName", "");
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    super.onFail(errorCode, errorMsg);
                    DuduToast.shortShow("该账号或群不存在");
                }
            }));
        } catch (NumberFormatException e) {
            // Also reached for digits too long to fit a long.
            DuduToast.shortShow("该账号或群不存在");
        }
    }
}
