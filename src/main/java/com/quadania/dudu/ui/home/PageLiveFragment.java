package com.quadania.dudu.ui.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.entity.channel.PublicLivingListInfo;
import com.quadania.dudu.bean.http.obj.home.PublicLivingListObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.home.model.PublicLiveAdapter;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页直播：全民直播间列表
 */
public class PageLiveFragment extends DuduV4Fragment {

    public interface OnScrollCallback {
        void onLiveScroll(int dy);
    }

    public interface OnLiveListCallback {
        void onEnterChannel(long id, String rtmpUrl, View backImg);

        void onJumpHot();
    }

    static final int PAGE_NUM = 20;

    @ViewInject(R.id.rv_page_live) RecyclerView rvLive;
    @ViewInject(R.id.tv_page_live_empty) TextView tvEmpty;

    final List<PublicLivingListInfo.PublicLivingRoomInfo> list = new ArrayList<>();
    PublicLiveAdapter adapter;
    OnLiveListCallback onLiveListCallback;

    public void setOnLiveListCallback(OnLiveListCallback onLiveListCallback) {
        this.onLiveListCallback = onLiveListCallback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_page_live;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        InjectHelper.init(this, contentView);
        adapter = new PublicLiveAdapter(context, list, "", "");
        adapter.setOnItemClickListener(new PublicLiveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int roomid, String rtmpStr, View view) {
                if (onLiveListCallback != null) {
                    onLiveListCallback.onEnterChannel(roomid, rtmpStr, view);
                }
            }
        });
        rvLive.setLayoutManager(new GridLayoutManager(context, 2));
        rvLive.setAdapter(adapter);
        rvLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (activity instanceof OnScrollCallback) {
                    ((OnScrollCallback) activity).onLiveScroll(dy);
                }
            }
        });
        // 没有直播时去看热门
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLiveListCallback != null) {
                    onLiveListCallback.onJumpHot();
                }
            }
        });
        reqLiveList();
    }

    /**
     * 请求直播列表
     */
    void reqLiveList() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "0");
        map.put("num", String.valueOf(PAGE_NUM));
        GsonRequest<PublicLivingListObj> request = new GsonRequest<>(UtilText.httpBuildQuery(Urls.PL_LIVE_LIST, map),
                PublicLivingListObj.class, new Response.Listener<PublicLivingListObj>() {
            @Override
            public void onResponse(PublicLivingListObj response) {
                list.clear();
                if (response.code == 0 && response.data != null && response.data.list != null) {
                    adapter.faceBaseurl = response.data.faceBaseurl;
                    adapter.coverBaseUrl = response.data.coverBaseUrl;
                    list.addAll(response.data.list);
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
        rvLive.scrollToPosition(0);
    }
}
