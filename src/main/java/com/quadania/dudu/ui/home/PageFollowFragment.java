package com.quadania.dudu.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.entity.channel.FollowListInfo;
import com.quadania.dudu.bean.http.obj.home.FollowListObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.home.model.FollowRoomAdapter;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注：我关注的主播
 */
public class PageFollowFragment extends DuduV4Fragment {

    public interface OnScrollCallback {
        void onFollowScroll(int dy);
    }

    public interface OnFollowListCallback {
        void onEnterChannel(int channelId);

        void onEnterLiveChannel(long roomId);
    }

    @ViewInject(R.id.lv_page_follow) ListView lvFollow;
    @ViewInject(R.id.tv_page_follow_empty) TextView tvEmpty;

    final List<FollowListInfo> list = new ArrayList<>();
    FollowRoomAdapter adapter;
    OnFollowListCallback onFollowListCallback;
    int lastFirstItem;

    public void setOnFollowListCallback(OnFollowListCallback onFollowListCallback) {
        this.onFollowListCallback = onFollowListCallback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_page_follow;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        InjectHelper.init(this, contentView);
        adapter = new FollowRoomAdapter(context, list);
        lvFollow.setAdapter(adapter);
        lvFollow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onFollowListCallback == null) {
                    return;
                }
                FollowListInfo info = list.get(position);
                // 手机直播进全民直播间，其余进频道
                if (info.isMobileVideo == 1) {
                    onFollowListCallback.onEnterLiveChannel(info.roomId);
                } else {
                    onFollowListCallback.onEnterChannel((int) info.roomId);
                }
            }
        });
        lvFollow.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem != lastFirstItem && activity instanceof OnScrollCallback) {
                    ((OnScrollCallback) activity).onFollowScroll(firstVisibleItem - lastFirstItem);
                }
                lastFirstItem = firstVisibleItem;
            }
        });
        reqFollowList();
    }

    @Override
    public void updateData() {
        reqFollowList();
    }

    /**
     * 请求关注列表
     */
    void reqFollowList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        map.put("token", String.valueOf(CurrentUserInfo.getToken()));
        GsonRequest<FollowListObj> request = new GsonRequest<>(UtilText.httpBuildQuery(Urls.PL_FOLLOW_LIST, map),
                FollowListObj.class, new Response.Listener<FollowListObj>() {
            @Override
            public void onResponse(FollowListObj response) {
                list.clear();
                if (response.code == 0 && response.data != null) {
                    list.addAll(response.data);
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
    }

    public void scrollToTop() {
        lvFollow.setSelection(0);
    }
}
