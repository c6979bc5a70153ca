/*
 * Shows one group's channels as a two-column grid, two items per row, and lets the user open a
 * channel or unfollow its singer. The group id comes from the owner through setQueryArgs, and
 * image urls come from the owning TabChannelListFragment through setChannelListFragment. init
 * injects the views, wires pull-to-refresh and sends the first request. Each response callback
 * clears and refills the shared dataList, stores the raw data text in shared preferences, then
 * calls updateUI. updateUI builds the adapter on its first call and afterwards only notifies it.
 * The adapter reads dataList directly, so every change to the list must be followed by
 * notifyDataSetChanged.
 */
package com.quadania.dudu.ui.home;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseLvAdapter;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.channel.GetChannelList20140626ReqData;
import com.quadania.dudu.bean.json.req.inner.FollowSingerReqData;
import com.quadania.dudu.bean.json.resp.channel.ReturnChannelList20140626RespObj;
import com.quadania.dudu.bean.json.resp.inner.FollowSingerRespObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.ui.home.model.ChannelDataList;
import com.quadania.dudu.ui.home.model.ChannelDataList.ChannelDataItem;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.util.UtilDemin;
import com.quadania.dudu.util.UtilDemin.DeminSize;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog.OnDialogCallback;
import com.quadania.dudu.widget.refresh.PullToRefreshWidgetPlus;
import com.quadania.dudu.widget.refresh.PullToRefreshWidgetPlus.OnRefreshPlusListener;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McViewUtil;

public class ChannelListViewPagerFm extends DuduV4Fragment {

    @ViewInject(R.id.pullToRefreshWidgetPlus)
    PullToRefreshWidgetPlus pullToRefreshWidgetPlus;

    @ViewInject(R.id.listview)
    ListView listView;

    /**
     * Flat list of channels shared by the request callbacks and the adapter; each adapter row
     * reads two consecutive entries from it.
     */
    ChannelDataList dataList;
    LvAdapter adapter;
    /**
     * Group id as a string: it is parsed with Integer.parseInt for the request and compared with
     * the official group id to choose the icon source.
     */
    String queryArgs;

    boolean isOffical;

    TabChannelListFragment channelListFragment;
    boolean isRequestChannelList = false;

    // true while the list is scrolled to its top
    boolean canAutoScrool = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_viewpager_channel_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        InjectHelper.init(this, contentView);
        // The refresh waits 2000 ms, then closes the spinner before sending the request, so the
        // spinner is gone before any response arrives.
        pullToRefreshWidgetPlus.setOnRefreshPlusListener(new OnRefreshPlusListener() {
            @Override
            public void onRefresh(PullToRefreshWidgetPlus view) {
                pullToRefreshWidgetPlus.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        McLog.mByStackTrace();
                        pullToRefreshWidgetPlus.onRefreshComplete();
                        doChannelListRequest();
                    }
                }, 2000);

            }
        });
        // The list must exist before updateUI, because the new adapter's getCount reads it; an
        // empty list gives zero rows.
        dataList = new ChannelDataList();
        updateUI();
        doChannelListRequest();
    }

    void doChannelListRequest() {
        McLog.e("获取频道列表请求----" + queryArgs);
        McLog.m(this, "doChannelListRequest");
        if (isRequestChannelList)
            return;
        // Without a group id no request is sent; a later pull-to-refresh retries once setQueryArgs
        // has supplied one.
        if (queryArgs == null) {
            return;
        }
        GetChannelList20140626ReqData reqData = new GetChannelList20140626ReqData();
        // A non-numeric group id throws NumberFormatException here.
        reqData.groupId = Integer.parseInt(queryArgs);
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                McLog.m(this, "onRespJson");
                McLog.i("respJson = " + respJson);
                // The list is cleared before the success check, so an unsuccessful response leaves
                // the grid empty. The exception path does not clear it, so earlier data stays
                // visible there.
                dataList.clear();
                if (respJson.isSuccess()) {
                    ReturnChannelList20140626RespObj resp = DuduJsonUtils.respJson2JsonObj(respJson,
                            ReturnChannelList20140626RespObj.class);
                    SharedPreferences sp = DuduSharePreferences.getAppJsonSp();
                    String key = "key_json_last_channel_list";
                    // Overwrites the previously stored list under this fixed key with the raw data
                    // text of the latest successful response.
                    DuduSharePreferences.saveJsonToSharedPreferences(sp, key, respJson.getDataText());
                    dataList.parseFromChannelList20140626(resp);
                }
                updateUI();
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                updateUI();
            }
        });

    }

    /**
     * Needs listView to be injected, so it must run after InjectHelper.init. The single adapter
     * also serves as the list's scroll listener.
     */
    void updateUI() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.isEmpty();
        } else {
            adapter = new LvAdapter();
            listView.setAdapter(adapter);
            listView.setOnScrollListener(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    class LvAdapter extends BaseLvAdapter implements AbsListView.OnScrollListener, View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {
        @Override
        public int getCount() {
            // Rows are the item count divided by two, rounded up. For example, 5 items give
            // (5+1)/2 = 3 rows, and the third row fills only its left slot; 0 items give 0 rows.
            return (dataList.size() + 1) / 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            McLog.e(ChannelListViewPagerFm.this + "...........getView-->" + position);
            View c = convertView;
            if (c == null) {
                c = View.inflate(context, R.layout.view_home_item2, null);
            }
            int size = dataList.size();
            View view;
            view = c.findViewById(R.id.rl_container1);
            // Row n shows items 2n and 2n+1. With 5 items, row 2 shows index 4 on the left and
            // hides the right container, because index 5 does not exist.
            if (size > position * 2) {
                upChannelItem(view, dataList.getItem(position * 2));
                McViewUtil.show(view);
            } else {
                McViewUtil.invisible(view);
            }
            view = c.findViewById(R.id.rl_container2);
            if (size > position * 2 + 1) {
                upChannelItem(view, dataList.getItem(position * 2 + 1));
                McViewUtil.show(view);
            } else {
                McViewUtil.invisible(view);
            }
            return c;
        }

        /**
         * Tags both the container and the checkbox with the item, so onClick and onCheckedChanged
         * can recover it from the view. A null item leaves the recycled view as it was.
         */
        void upChannelItem(View item, ChannelDataItem data) {
            if (data != null) {
                item.setTag(data);
                item.setOnClickListener(this);
                TextView id = (TextView) item.findViewById(R.id.id);
                TextView name = (TextView) item.findViewById(R.id.name);
                ImageView icon = (ImageView) item.findViewById(R.id.icon);
                CheckBox check = (CheckBox) item.findViewById(R.id.check);
                id.setText("ID: " + data.channelShowId);
                name.setText(data.channelName);
                check.setTag(data);
                check.setOnCheckedChangeListener(this);
                // The official group uses a local drawable. Other groups fetch their icon from a
                // url supplied by the owning fragment.
                if (Rewards.getGroupidOfficial().equals(queryArgs)) {
                    icon.setImageResource(R.drawable.ic_home_item_load3_office);
                } else {
                    String imageUrl = getChannelImageUrl(data.channelShowId);
                    McLog.i("imageUrl = " + imageUrl);
                    // The load is skipped only when the icon's tag already equals this item; this
                    // method itself never sets the icon's tag.
                    if (!data.equals(icon.getTag()))
                        ImageCacheUtils.loadImage(imageUrl, icon, R.drawable.ic_home_item_load3, false);
                }
                McViewUtil.hiden(check);
                DeminSize deminSize = new DeminSize();
                // Two columns with three 8dp gaps (left, middle, right). For example, with a width
                // of 1080 and a gap of 24, the width is (1080 − 72) / 2 = 504. The height is the
                // width divided by ITEM_RATE_2, truncated to an int.
                deminSize.width = (TabChannelListFragment.SCREEN_WIDTH - TabChannelListFragment.DP_8 * 3) / 2;
                deminSize.height = (int) (deminSize.width / TabChannelListFragment.ITEM_RATE_2);
                UtilDemin.setViewSize(icon, deminSize);
            }
        }

        @Override
        public void onClick(View v) {
            // Views without an item tag are ignored; upChannelItem sets the tag.
            ChannelDataItem channelItem = (ChannelDataItem) v.getTag();
            if (channelItem != null) {
                int channelId = channelItem.channelId;
                int showId = channelItem.channelShowId;
                String name = channelItem.channelName;
                TabChannelListFragment.gotoChannel(activity, name, channelId, showId);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // firstVisibleItem is 0 only when the first row is at the top, so the flag turns false
            // as soon as the list scrolls past it.
            canAutoScrool = firstVisibleItem <= 0;
        }

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            final ChannelDataItem data = (ChannelDataItem) buttonView.getTag();
            // The index is captured now but used only when the dialog is confirmed, so it refers
            // to the list as it was at this moment.
            final int pos = dataList.indexOf(data);
            // Only unchecking prompts. Checking the box, a missing tag or an item no longer in the
            // list does nothing.
            if (!isChecked && data != null && pos != -1) {
                TwoButtonDialog dialog = new TwoButtonDialog(context);
                dialog.setButtonText("确定", "取消");
                dialog.setTitle("警告");
                dialog.setMessage("是否确认取消关注该主播?");
                dialog.setOnDialogCalback(new OnDialogCallback() {

                    @Override
                    public void onOk(TwoButtonDialog dialog) {
                        deleteItem(pos);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(TwoButtonDialog dialog) {
                        // Re-checking the box fires this listener again with isChecked true, and
                        // that call passes the guard without effect.
                        buttonView.setChecked(true);
                        dialog.dismiss();
                    }
                });
                Dialog d = dialog.create();
                // Back presses and outside touches cannot close the dialog, so it ends only
                // through onOk or onCancel, and the checkbox is either restored or the item
                // deleted.
                d.setCancelable(false);
                d.setCanceledOnTouchOutside(false);
                d.show();
            }
        }

        void deleteItem(final int pos) {
            // The item is removed at once and put back at the same index, or at the end if the
            // list has shrunk below it, if the server reports failure or still returns isFollow 1.
            final ChannelDataItem temp = dataList.remove(pos);
            adapter.notifyDataSetChanged();
            FollowSingerReqData reqData = new FollowSingerReqData(temp.singerId, 0);
            reqData.singerId = temp.singerId;
            reqData.isFollow = 0;
            Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
                @Override
                public void onRespJson(RespJson respJson) {
                    if (respJson.isSuccess()) {
                        FollowSingerRespObj resp = DuduJsonUtils.respJson2JsonObj(respJson,
                                FollowSingerRespObj.class);
                        // Reports the follow state returned by the server, not the requested one,
                        // and then refreshes the user's follow list in both outcomes.
                        ChannelInnerModule.getInstance().onSingerFolloewChange(temp.singerId,
                                resp.isFollow);
                        DuduToast.shortShow(resp.isFollow == 1 ? "取消关注失败"
                                : "取消关注成功 ");
                        if (resp.isFollow == 1) {
                            // Math.min keeps the index in range if the list shrank meanwhile. For
                            // example, with pos 4 and a list of 3 items, the item is appended at
                            // index 3.
                            dataList.add(Math.min(pos, dataList.size()), temp);
                            adapter.notifyDataSetChanged();
                        }
                        UserModule.getInstance().updateMyFollowList();
                    } else {
                        DuduToast.shortShow("取消关注失败 ");
                        dataList.add(Math.min(pos, dataList.size()), temp);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Returns an empty url when no owner fragment has been set; otherwise it asks the owner for
     * the url of this show id.
     */
    String getChannelImageUrl(int cid) {
        McLog.md(this, "getChannelImageUrl");
        if (channelListFragment == null) {
            McLog.e("channelListFragment为null,找不到ImageUrl");
            return "";
        }
        return channelListFragment.getChannelImageUrl(cid);
    }

    public void setQueryArgs(String queryArgs) {
        this.queryArgs = queryArgs;
    }

    public void setOffical(boolean isOffical) {
        this.isOffical = isOffical;
    }

    public void setChannelListFragment(TabChannelListFragment channelListFragment) {
        this.channelListFragment = channelListFragment;
    }

    @Override
    public String toString() {
        // The group id is appended so that log lines from getView tell one page's fragment from
        // another's.
        return super.toString() + queryArgs;
    }
}
