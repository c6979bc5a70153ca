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
import com.quadania.dudu.bean.entity.channel.LivingRoomInfo;
import com.quadania.dudu.bean.json.resp.channel.HotListRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.home.model.HomeRoomAdapter;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页热门：正在直播的频道房间
 */
public class PageHotFragment extends DuduV4Fragment {

    public interface OnScrollCallback {
        void onHotScroll(int dy);
    }

    @ViewInject(R.id.rv_page_hot) RecyclerView rvHot;
    @ViewInject(R.id.tv_page_hot_empty) TextView tvEmpty;

    final List<LivingRoomInfo> list = new ArrayList<>();
    HomeRoomAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_page_hot;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        InjectHelper.init(this, contentView);
        adapter = new HomeRoomAdapter(activity, context, list, 1);
        adapter.setOnItemClickListener(new HomeRoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(list.get(position).channelId));
            }
        });
        rvHot.setLayoutManager(new GridLayoutManager(context, 2));
        rvHot.setAdapter(adapter);
        rvHot.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (activity instanceof OnScrollCallback) {
                    ((OnScrollCallback) activity).onHotScroll(dy);
                }
            }
        });
        reqHotList();
    }

    /**
     * 请求热门房间列表
     */
    void reqHotList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        GsonRequest<HotListRespObj> request = new GsonRequest<>(UtilText.httpBuildQuery(Urls.HOME_SINGER_LIST, map),
                HotListRespObj.class, new Response.Listener<HotListRespObj>() {
            @Override
            public void onResponse(HotListRespObj response) {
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
        rvHot.scrollToPosition(0);
    }
}
