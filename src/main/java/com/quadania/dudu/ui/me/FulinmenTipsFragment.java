/*
 * Shows the channels held by ChannelInnerModule.getDataList as rows with a name, icon, progress
 * bar and a bag image, or an empty-state layout when that list is empty. The rows come from the
 * fragment's own list, which is refilled only when a FulinmenNotify message arrives, since init
 * only wires the views and adapter. onResume subscribes to that message, registers with MsgHelper
 * and calls doRemindFulinmenSwitch(1); onPause unregisters from MsgHelper and calls it with 2, so
 * these calls come in resume/pause pairs. Tapping a row opens MainActivity with a change-channel
 * action for that row's channel and removes this activity from AppContext.
 */
package com.quadania.dudu.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.core.MsgOberservers;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.home.model.FulinmenData;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.OnGetChannelIconCallback;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.DuduProgressBarUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Vector;

import org.liushui.mycommons.android.msg.MsgHelper;

public class FulinmenTipsFragment extends DuduCommonFragment {

    TitleModule titleModule;
    ChannelInnerModule channelInnerModule;

    ImageButton btnBack;
    TextView tvTitle;
    LinearLayout llNoTips;
    ListView lvFulinmenTips;

    /**
     * The only source the adapter reads; it is cleared and refilled on the UI thread in
     * fulinmenRemind.
     */
    List<FulinmenData> list = new Vector<FulinmenData>();

    MyAdapter mAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {

        // No data is loaded here, so the list stays empty until the first notification after
        // onResume.
        titleModule = new TitleModule(activity,contentView,"福临门提醒");
        channelInnerModule = ChannelInnerModule.getInstance();

        lvFulinmenTips = (ListView)contentView.findViewById(R.id.lv_fulinmen_tips);
        llNoTips = (LinearLayout)contentView.findViewById(R.id.ll_fulinmen_tips_no);

        lvFulinmenTips.setOnItemClickListener(onItemClickListener);
        mAdapter = new MyAdapter();
        lvFulinmenTips.setAdapter(mAdapter);

    }

    private void fulinmenRemind(){
        // Nothing is updated once the activity is destroyed; otherwise the work is posted to the
        // UI thread because it touches views and the adapter.
        if(!activity.isDestroyed()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<FulinmenData> temp = channelInnerModule.getDataList();
                    // In the empty case only visibility changes; the old rows stay in the list,
                    // just hidden.
                    if(temp.size() == 0){
                        llNoTips.setVisibility(View.VISIBLE);
                        lvFulinmenTips.setVisibility(View.INVISIBLE);
                    }else{
                        llNoTips.setVisibility(View.INVISIBLE);
                        lvFulinmenTips.setVisibility(View.VISIBLE);
                        // The module's rows are copied into this list rather than kept, so the
                        // adapter reads only this fragment's copy.
                        list.clear();
                        list.addAll(temp);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each FulinmenNotify triggers a full reload of the list from the module.
        addSubscribe(MsgOberservers.FulinmenNotify.class, new Consumer<MsgOberservers.FulinmenNotify>() {
            @Override
            public void accept(@NonNull MsgOberservers.FulinmenNotify fulinmenNotify) throws Exception {
                fulinmenRemind();
            }
        });

        MsgHelper.getInstance().registMsg(this);
        // The switch is called with 1 here and with 2 in onPause, so each resume is matched by a
        // pause call.
        channelInnerModule.doRemindFulinmenSwitch(1);
    }

    @Override
    public void onPause() {
        MsgHelper.getInstance().unRegistMsg(this);
        channelInnerModule.doRemindFulinmenSwitch(2);
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_fulinmentips;
    }

    /**
     * 显示福临门提醒列表
     */
    class MyAdapter extends BaseAdapter {

        /**
         * Twenty-one drawables in seven groups of three, each ordered large, mid, small; a row's
         * group starts at index nextState*3.
         */
        int[] resourceId = {R.drawable.fulinmen_xing_large,
                R.drawable.fulinmen_xing_mid,
                R.drawable.fulinmen_xing_small,

                R.drawable.fulinmen_yun_large,
                R.drawable.fulinmen_yun_mid,
                R.drawable.fulinmen_yun_small,

                R.drawable.fulinmen_cai_large,
                R.drawable.fulinmen_cai_mid,
                R.drawable.fulinmen_cai_small,

                R.drawable.fulinmen_ji_large,
                R.drawable.fulinmen_ji_mid,
                R.drawable.fulinmen_ji_small,

                R.drawable.fulinmen_xi_large,
                R.drawable.fulinmen_xi_mid,
                R.drawable.fulinmen_xi_small,

                R.drawable.fulinmen_yi_large,
                R.drawable.fulinmen_yi_mid,
                R.drawable.fulinmen_yi_small,

                R.drawable.fulinmen_fu_large,
                R.drawable.fulinmen_fu_mid,
                R.drawable.fulinmen_fu_small,
        };

        // 加载Item的布局
        LayoutInflater inflater = (LayoutInflater) FulinmenTipsFragment.this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        /**
         * Explicit no-argument constructor that only calls super(); the inflater above comes from
         * the fragment's context.
         */
        public MyAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are looked up once per inflated row and cached in the tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_fulinmen_tips, null);// 加载Item的布局
                holder = new ViewHolder();
                // findViewById找布局中的控件，找到后保存到holder中
                holder.channelIconView = (ImageView) convertView.findViewById(R.id.tips_channel_icon);
                holder.channelNameView = (TextView) convertView.findViewById(R.id.tips_channel_name);
                holder.fudaiView = (ImageView)convertView.findViewById(R.id.ic_channel_fudai_tips);
                holder.tvProgressView = (TextView)convertView.findViewById(R.id.tv_fulinmen_progress_tips);
                holder.ivProgressView = (ImageView)convertView.findViewById(R.id.iv_fulinmen_progress_tips);
                convertView.setTag(holder);// 缓存holder到convertView中
            } else {
                holder = (ViewHolder) convertView.getTag();// 取出缓存的holder
            }

            // Guards against a position past the current list size.
            if (position < list.size()) {
                int progress = list.get(position).progress;
                String channelIcon = list.get(position).channelIcon;
                // Only names containing neither "{" nor "}" get the "channel_" prefix; for example
                // "12" becomes "channel_12", while a name with either brace is used unchanged.
                if(!channelIcon.contains("{") && !channelIcon.contains("}")){
                    StringBuffer sb = new StringBuffer(channelIcon);
                    sb.insert(0,"channel_");
                    channelIcon = sb.toString();

                }

                String channelName = list.get(position).nickName;
                // Start of this row's group in resourceId; for example nextState 2 gives 6.
                int nextLifeNum = list.get(position).nextState*3;

                holder.channelNameView.setText(channelName);
                holder.tvProgressView.setText(progress + "%");
                // A new progress bar bitmap is built from the percentage each time the row is
                // bound.
                holder.ivProgressView.setImageBitmap(DuduProgressBarUtils.doHandle(parent.getResources(), progress, R.drawable.fulinmen_tips_bar));
                // With 21 entries the bound is 19, so nextState 0 to 6 (start 0 to 18) is accepted
                // and adding 2 never passes index 20; anything else falls back to the first
                // drawable.
                if(nextLifeNum < 0 || nextLifeNum >= resourceId.length-2){
                    holder.fudaiView.setImageResource(resourceId[0]);
                }else{
                    // Progress 0 to 20 picks the small image (+2), 21 to 80 the mid image (+1),
                    // and anything else, including negatives, the large one; for example nextState
                    // 1 with progress 50 gives index 4.
                    if(progress >= 0 && progress <=20){         //选择"小"图
                        holder.fudaiView.setImageResource(resourceId[nextLifeNum+2]);
                    }else if(progress > 20 && progress <=80){   //选择"中"图
                        holder.fudaiView.setImageResource(resourceId[nextLifeNum+1]);
                    }else{                                      //选择"大"图
                        holder.fudaiView.setImageResource(resourceId[nextLifeNum]);
                    }
                }

                // The icon is requested by its possibly prefixed name, and the callback is handed
                // the row's icon view and that same name.
                FaceCacheModule.getInstance().loadFace(
                        new GetFaceFilesReqData.FaceListItem(
                                1,
                                channelIcon),
                        new OnGetChannelIconCallback(
                                holder.channelIconView, channelIcon
                        ));
            }



            return convertView;
        }

        /**
         * Holds the five views of one row, stored as the row's tag.
         */
        final class ViewHolder {
            public ImageView channelIconView;
            public TextView channelNameView;
            public ImageView fudaiView;
            public TextView tvProgressView;
            public ImageView ivProgressView;
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition returns the adapter's getItem result, which is the FulinmenData at
            // that index of the list.
            FulinmenData fulinmenData = (FulinmenData) parent.getItemAtPosition(position);
            ChannelParam channelParam = new ChannelParam();
            channelParam.channelId = (int) fulinmenData.channelId;

            Intent intent = new Intent(FulinmenTipsFragment.this.context, MainActivity.class);
            // MainActivity receives the channel through this action and the "channel_param" extra.
            intent.setAction("com.quadania.dudu.action.CHANGE_CHANNEL");
            intent.putExtra("channel_param", channelParam);
            startActivity(intent);
            // Runs after startActivity, removing this screen from the AppContext activity
            // registry.
            AppContext.getInstance().removeActivity((AppCompatActivity) activity);
        }
    };

}
