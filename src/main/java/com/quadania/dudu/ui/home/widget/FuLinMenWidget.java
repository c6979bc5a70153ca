/*
 * Shows a popup grid of channels. Each cell holds the channel's name, avatar, percentage progress,
 * a progress bar image and a mascot picture chosen from its level and progress. The outer widget
 * owns the list, and the inner adapter reads it on every call, so updateUI only swaps the list and
 * asks the adapter to redraw. Tapping a cell sends an intent to MainActivity carrying that
 * channel's id. The close text and dismissing reach the caller through OnFulinmenCallback. Showing
 * and dismissing each report to ChannelInnerModule, with 1 on show and 2 on dismiss.
 */
package com.quadania.dudu.ui.home.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.home.model.FulinmenData;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.OnGetChannelIconCallback;
import com.quadania.dudu.util.DuduProgressBarUtils;
import com.quadania.dudu.widget.BasePopupDialogWidget;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 福林门控件
 */
@SuppressLint("ViewConstructor")
public class FuLinMenWidget extends BasePopupDialogWidget implements View.OnClickListener {

    /**
     * Used only by updateUI to post the list swap to the UI thread; until setActivity gets a
     * non-null value, updateUI cannot change what the grid shows.
     */
    Activity activity;
    @ViewInject(R.id.fulinmen_gridview)
    View root;
    @ViewInject(R.id.close_fulinmen_widget)
    TextView tvClose;
    @ViewInject(R.id.fulinmen_gridview)
    GridView gv;
    /**
     * Empty-data hint, shown by updateUI when the given list has no elements and hidden otherwise.
     */
    @ViewInject(R.id.fulinmen_nodata_tip)
    LinearLayout llTip;

    /**
     * GridViewAdapter reads this field on each getCount, getItem and getView call, so replacing
     * the reference and notifying the adapter is enough to change the grid.
     */
    List<FulinmenData> lists = new ArrayList<>();
    GridViewAdapter adapter;
    OnFulinmenCallback callback;

    /**
     * gv is used right after super(context), so the layout must already be injected by then. The
     * adapter is attached once here, and later data goes through updateUI.
     */
    public FuLinMenWidget(Context context, List<FulinmenData> lists) {
        super(context);
        this.lists = lists;
        adapter = new GridViewAdapter(context);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new ItemClickListenr());//设置点击监听
    }

    @Override
    protected void init() {
        View.inflate(context, R.layout.view_fulinmen, this);
        InjectHelper.init(this, this);
        tvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the close text is registered with this listener; with a null callback the tap
            // does nothing, and the popup is not dismissed here.
            case R.id.close_fulinmen_widget: {
                if (callback != null) {
                    callback.onCallback();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * datas must not be null. The tip visibility is set on the calling thread, while the list
     * replacement and notifyDataSetChanged run together on the UI thread through activity. With no
     * activity set, only the tip changes and the grid keeps its old items.
     */
    public void updateUI(final List<FulinmenData> datas) {
        if (datas.size() == 0) {
            llTip.setVisibility(View.VISIBLE);
        } else {
            llTip.setVisibility(View.GONE);
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FuLinMenWidget.this.lists = datas;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public OnFulinmenCallback getOnCallback() {
        return callback;
    }

    public void setOnCallback(OnFulinmenCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports 2 to ChannelInnerModule before the caller's onDismissCallback, then lets the base
     * class finish dismissing.
     */
    @Override
    public void onDismiss() {
        ChannelInnerModule.getInstance().doRemindFulinmenSwitch(2);
        if (callback != null) {
            callback.onDismissCallback();
        }
        super.onDismiss();
    }

    @Override
    public void onShow() {
        // The base class show runs first, then 1 is reported to ChannelInnerModule.
        super.onShow();
        ChannelInnerModule.getInstance().doRemindFulinmenSwitch(1);
    }

    /**
     * Resolves the tapped cell through the adapter and narrows its channelId to int. It then
     * starts MainActivity with the CHANGE_CHANNEL action and the ChannelParam stored under
     * channel_param, so the receiver must read that same key.
     */
    class ItemClickListenr implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FulinmenData fulinmenData = (FulinmenData) parent.getItemAtPosition(position);
            ChannelParam param = new ChannelParam();
            param.channelId = (int) fulinmenData.channelId;
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction("com.quadania.dudu.action.CHANGE_CHANNEL");
            intent.putExtra("channel_param", param);
            context.startActivity(intent);
        }
    }

    class GridViewAdapter extends BaseAdapter {
        LayoutInflater inflater;
        /**
         * Seven groups of three mascot images, ordered large, mid, small within each group. A
         * group starts at index nextState * 3, so level 0 starts at 0 and level 6 at 18. Adding or
         * reordering entries changes which image each level and progress picks.
         */
        int[] resourceId = {
                R.drawable.fulinmen_xing_large,//0级
                R.drawable.fulinmen_xing_mid,
                R.drawable.fulinmen_xing_small,

                R.drawable.fulinmen_yun_large,//1级
                R.drawable.fulinmen_yun_mid,
                R.drawable.fulinmen_yun_small,

                R.drawable.fulinmen_cai_large,//2级
                R.drawable.fulinmen_cai_mid,
                R.drawable.fulinmen_cai_small,

                R.drawable.fulinmen_ji_large,//3级
                R.drawable.fulinmen_ji_mid,
                R.drawable.fulinmen_ji_small,

                R.drawable.fulinmen_xi_large,//4级
                R.drawable.fulinmen_xi_mid,
                R.drawable.fulinmen_xi_small,

                R.drawable.fulinmen_yi_large,//5级
                R.drawable.fulinmen_yi_mid,
                R.drawable.fulinmen_yi_small,

                R.drawable.fulinmen_fu_large,//6级-最高级别
                R.drawable.fulinmen_fu_mid,
                R.drawable.fulinmen_fu_small
        };

        public GridViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an item's id changes whenever the list is
            // replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell inflates the item layout and caches its child views in a holder stored as
            // the tag. A recycled cell reuses that holder, so every view below must be set again
            // for each position.
            GridViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fulinmen_gridview_item, null);
                holder = new GridViewHolder();
                holder.channelIconView = (ImageView) convertView.findViewById(R.id.channel_icon);
                holder.channelNameView = (TextView) convertView.findViewById(R.id.channel_name);
                holder.fudaiView = (ImageView) convertView.findViewById(R.id.ic_channel_fudai);
                holder.tvProgressView = (TextView) convertView.findViewById(R.id.tv_fulinmen_progress);
                holder.ivProgressView = (ImageView) convertView.findViewById(R.id.iv_fulinmen_progress);

                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }

            // When the list has shrunk below position, the view is returned as it is without
            // rebinding.
            if (position < lists.size()) {
                int progress = lists.get(position).progress;
                String channelIcon = lists.get(position).channelIcon;
                // channelIcon must not be null. A name with neither brace gets the channel_
                // prefix, so abc becomes channel_abc; a name containing either brace is used
                // unchanged.
                if (!channelIcon.contains("{") && !channelIcon.contains("}")) {
                    StringBuffer buffer = new StringBuffer(channelIcon);
                    buffer.insert(0, "channel_");
                    channelIcon = buffer.toString();
                }

                String channelName = lists.get(position).nickName;
                // Start index of this item's group in resourceId.
                int nextState = lists.get(position).nextState * 3;
                holder.channelNameView.setText(channelName);
                holder.tvProgressView.setText(progress + "%");

                holder.ivProgressView.setImageBitmap(DuduProgressBarUtils.doHandle(parent.getResources(), progress,
                        R.drawable.fulinmen_progress_bar));

                //吉祥物显示
                if (nextState >= 0 && nextState < resourceId.length - 2) {
                    // Reached when nextState is 0 to 6, giving a base of 0 to 18. Progress 0 to 20
                    // picks the small image at base + 2, 21 to 80 the mid one at base + 1, and
                    // anything else, negative or above 80, the large one at base. Example:
                    // nextState 2 gives base 6, and progress 15, 50 and 90 pick indexes 8, 7 and
                    // 6.
                    if (progress >= 0 && progress <= 20)//小
                    {
                        holder.fudaiView.setImageResource(resourceId[nextState + 2]);
                    } else if (progress > 20 && progress <= 80) {//中
                        holder.fudaiView.setImageResource(resourceId[nextState + 1]);
                    } else {//大
                        holder.fudaiView.setImageResource(resourceId[nextState]);
                    }
                } else {
                    // A level outside 0 to 6 falls back to index 0, the large image of level 0,
                    // whatever the progress.
                    holder.fudaiView.setImageResource(resourceId[0]);
                }
                //加载频道头像
                GetFaceFilesReqData.FaceListItem item = new GetFaceFilesReqData.FaceListItem((byte) 1, channelIcon);
                // Loads the avatar through FaceCacheModule, giving the callback the target
                // ImageView and the same icon name, with any prefix added above, that was
                // requested.
                FaceCacheModule.getInstance().loadFace(item, new OnGetChannelIconCallback(holder.channelIconView, channelIcon));
            }

            return convertView;
        }

        final class GridViewHolder {
            public ImageView channelIconView;
            public TextView channelNameView;
            public ImageView fudaiView;
            public TextView tvProgressView;
            public ImageView ivProgressView;
        }
    }

    /**
     * onCallback fires from the close text and onDismissCallback from onDismiss; both calls are
     * null-checked, so the callback may be left unset.
     */
    public interface OnFulinmenCallback {
        void onCallback();

        void onDismissCallback();
    }
}
