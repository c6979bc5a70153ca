/*
 * Shows a channel's public chat in a ListView whose rows come from one LinkedList. Callers hand
 * that list to ChannelInnerModule (swap, guard or task source), then notify the adapter and
 * usually scroll to the last row. The inner adapter draws three kinds of row: a guard notice, a
 * task-progress card, and ordinary chat rows built on a recycled holder. Taps post bus events or
 * open a user card. A touch flag records when the user has scrolled away from the bottom, so new
 * messages can skip auto-scroll, and the flag is mirrored to ChannelInnerModule.
 */
package com.quadania.dudu.ui.home.module;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseLvAdapter;
import com.quadania.dudu.bean.entity.channel.PublicChatInfo;
import com.quadania.dudu.bean.json.resp.inner.ReturnSingerTaskRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.ui.home.PublicChatViewHolder;
import com.quadania.dudu.ui.home.widget.CardWidget;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.newdudu.bus.RxBus;

import java.util.LinkedList;
import java.util.Random;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McViewUtil;

public class PublicChatModule {


    @ViewInject(id = R.id.lv_gongliao)
    ListView lvGongliao;

    /**
     * Backing list for the adapter, shared by reference with ChannelInnerModule calls that fill it
     * before each notifyDataSetChanged.
     */
    LinkedList<PublicChatInfo> data;
    View root;
    LvAdapter adapter;
    Handler handler;

    Context context;
    /**
     * True while the user is touching the list away from its last row; cleared once the last row
     * is visible again.
     */
    boolean isLvInTouch = false;
    boolean isGuardDiscount = false;
    ChannelInnerModule channelInnerModule;

    /**
     * Latest task progress, read by every task-notify row the adapter draws.
     */
    ReturnSingerTaskRespObj taskRespObj;

    public PublicChatModule(View root) {
        this.root = root;
        context = this.root.getContext();
        init();
    }

    void init() {
        // Injection must run first, because the lines below use lvGongliao.
        InjectHelper.init(this, root);
        handler = new Handler();
        channelInnerModule = ChannelInnerModule.getInstance();

        data = new LinkedList<>();
        adapter = new LvAdapter();

        lvGongliao.setLongClickable(true);
        // The adapter is also the scroll and touch listener, so it can maintain isLvInTouch.
        lvGongliao.setOnScrollListener(adapter);
        lvGongliao.setOnTouchListener(adapter);
        lvGongliao.setAdapter(adapter);

        lvGongliao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int duduId = data.get(position).duduId;
                // ids in this range get no user card
                boolean isCoin = duduId >= 198000000
                        && duduId <= 198999999;
                if (!isCoin) {
                    // The int id is widened to long for showUserCard.
                    showUserCard(duduId);
                }
            }
        });
    }

    public void updateUI() {
        channelInnerModule.swapDataSource(data);
        adapter.notifyDataSetChanged();
        // 滚动到最后一个
        lvGongliao.setSelection(data.size() - 1);
    }

    public void updateUI(boolean isScrollToEnd) {
        channelInnerModule.swapDataSource(data);
        adapter.notifyDataSetChanged();
        // Auto-scroll is skipped while the user is reading older messages, unless the caller
        // forces it with isScrollToEnd.
        if (!isLvInTouch || isScrollToEnd) {
            lvGongliao.setSelection(data.size() - 1);
        }
    }

    //守护提醒
    public void addGuardNotify() {
        channelInnerModule.addGuardSource(data);
        adapter.notifyDataSetChanged();
        lvGongliao.setSelection(data.size() - 1);
    }

    //任务提醒
    public void addTaskNotify(ReturnSingerTaskRespObj taskRespObj) {
        if (taskRespObj == null) {
            return;
        }
        // Kept so getView can render progress later, since task rows are built when drawn, not
        // here.
        this.taskRespObj = taskRespObj;
        channelInnerModule.addTaskSource(data);
        adapter.notifyDataSetChanged();
        lvGongliao.setSelection(data.size() - 1);
    }

    /**
     * Only read when a guard row is inflated, so rows already on screen change only when they are
     * redrawn.
     */
    public void setGuardDiscount(boolean isDiscount) {
        isGuardDiscount = isDiscount;
    }


    public void clearUI() {
        data.clear();
        adapter.notifyDataSetChanged();
    }

    public boolean isLvInTouch() {
        return isLvInTouch;
    }

    public void setLvInTouch(boolean lvInTouch) {
        this.isLvInTouch = lvInTouch;
    }

    class LvAdapter extends BaseLvAdapter implements AbsListView.OnScrollListener, View.OnTouchListener {
        /**
         * Grey text for other users' messages; color2 (blue) marks the current user's own
         * messages.
         */
        int color1 = Color.parseColor("#515151");
        int color2 = Color.parseColor("#3bb6ff");
        int color3 = Color.parseColor("#ffffff");

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public PublicChatInfo getItem(int position) {
            // Out-of-range positions return null rather than throwing.
            if (position < data.size() && position >= 0) {
                return data.get(position);
            }
            return null;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicChatInfo item = getItem(position);

            //守护tips
            if (item.type == PublicChatInfo.InfoType.Guard_Notify) {
                // Notice rows are inflated fresh each time and never tagged with a holder. A
                // recycled one therefore fails the instanceof check below, and a new chat row is
                // inflated in its place.
                View rootView = View.inflate(context, R.layout.view_chat_guard, null);
                if (!isGuardDiscount) {
                    rootView.findViewById(R.id.iv_guard_discount).setVisibility(View.INVISIBLE);
                }
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxBus.getDefault().post(new ChatGuardEvent());
                    }
                });
                return rootView;
            }

            //任务提醒
            if (item.type == PublicChatInfo.InfoType.Task_Notify) {
                View taskView = View.inflate(context, R.layout.view_chat_task, null);
                CircleImageView civFace = (CircleImageView) taskView.findViewById(R.id.civ_face);
                ProgressBar pbProgress = (ProgressBar) taskView.findViewById(R.id.pb_progress);
                TextView tvProgress = (TextView) taskView.findViewById(R.id.tv_progress);
                TextView tvTask = (TextView) taskView.findViewById(R.id.tv_task);

                // The singer's avatar URL is the head-image base URL followed by the current
                // singer's id.
                ImageLoader.useGlide(context, Urls.PL_HEADIMG + channelInnerModule.getCurrentSingerInfo().duDuId, civFace, true);
                // A zero placeholder lets a task row draw before any task response has arrived.
                if (taskRespObj == null) {
                    taskRespObj = new ReturnSingerTaskRespObj();
                    taskRespObj.sceneCurrentNum = 0;
                    taskRespObj.sceneNeedNum = 0;
                }

                // Float division: 300 of 1200 gives 25. With the 0/0 placeholder the result is
                // NaN, which Java casts to 0.
                pbProgress.setProgress((int) (taskRespObj.sceneCurrentNum * 100.0f / taskRespObj.sceneNeedNum));

                // Counts are shown in units of ten thousand with one decimal, so 15000 becomes
                // "1.5" plus the unit. The left side switches only above 1000, while the right
                // side switches at 1000 or more.
                String left = taskRespObj.sceneCurrentNum > 1000 ? String.format("%.1f", taskRespObj.sceneCurrentNum / 10000.0) + "万" : String.valueOf(taskRespObj.sceneCurrentNum);
                String right = taskRespObj.sceneNeedNum >= 1000 ? String.format("%.1f", taskRespObj.sceneNeedNum / 10000.0) + "万" : String.valueOf(taskRespObj.sceneNeedNum);
                String tasker = left + "/" + right;

                tvProgress.setText(tasker);
                tvTask.setText(getRandomTips());
                taskView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxBus.getDefault().post(new ChatTaskEvent());
                    }
                });
                return taskView;
            }


            PublicChatViewHolder holder;

            // Reuse a recycled row only when its tag is a chat holder.
            if (convertView != null && convertView.getTag() instanceof PublicChatViewHolder) {
                holder = (PublicChatViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, R.layout.lv_gongliao_item, null);
                holder = new PublicChatViewHolder();
                InjectHelper.init(holder, convertView);
                convertView.setTag(holder);
            }

            holder.text.setText(item.showText);
            // Gift-group rows show only the second line.
            holder.text.setVisibility(item.type == PublicChatInfo.InfoType.Gift_Group ? View.GONE : View.VISIBLE);

            //只有一个text
            if (item.type == PublicChatInfo.InfoType.Join) {
                McViewUtil.hiden(holder.text2);
                McViewUtil.hiden(holder.giv);
            } else {
                //有text2 or gif or gif组
                //显示gif
                if (item.specialEmojiInfo != null && item.specialEmojiInfo.gifId != 0) {
                    Object tag = holder.giv.getTag();
                    // The tag holds the id of the gif already shown, so a recycled row showing the
                    // same gif is not reloaded.
                    if (!String.valueOf(item.specialEmojiInfo.gifId).equals(tag)) {
                        holder.text2.setText("");
                        holder.giv.setImageResource(item.specialEmojiInfo.gifId);
                        holder.giv.setTag(String.valueOf(item.specialEmojiInfo.gifId));
                    }
                    McViewUtil.hiden(holder.text2);
                    McViewUtil.show(holder.giv);
                }

                //显示文字
                else {
                    holder.text2.setText(item.showText2);
                    // Clearing the tag here makes a later gif row on this recycled view load its
                    // image again.
                    holder.giv.setTag(null);
                    holder.giv.setImageResource(0);
                    McViewUtil.show(holder.text2);
                    McViewUtil.hiden(holder.giv);
                }
                // Padding and background are reset on every bind because recycled views keep
                // whatever the last row set.
                holder.text2.setPadding(0, 0, 0, 0);

                if (item.type == PublicChatInfo.InfoType.Gift_Group) {
                    holder.text2.setGravity(Gravity.CENTER);
                    holder.textContainer.setBackgroundResource(R.drawable.hits_bg);
                    holder.textContainer.setPadding(0, 0, 0, 0);
                } else {
                    holder.text2.setGravity(Gravity.START);
                    // Own messages use blue (color2) and others use grey (color1).
                    holder.text2.setTextColor(item.isMySelf ? color2 : color1);
                    holder.textContainer.setBackgroundResource(0);
                    holder.textContainer.setPadding(0, 0, 0, 0);
                }
            }
            return convertView;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Reaching the bottom while touching counts as being back at the end, so auto-scroll
            // resumes.
            if (isLvInTouch && firstVisibleItem + visibleItemCount == totalItemCount) {
                isLvInTouch = false;
            }
            // Pushed on every scroll callback so ChannelInnerModule always sees the current flag.
            channelInnerModule.setLvTouch(isLvInTouch);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Any action other than ACTION_UP marks the list as held by the user.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                isLvInTouch = true;
            }
            // A touch made while the last row is visible does not count, so new messages still
            // scroll into view.
            if (lvGongliao.getLastVisiblePosition() == data.size() - 1) {
                isLvInTouch = false;
            }
            channelInnerModule.setLvTouch(isLvInTouch);
            // Returning false leaves the event to the ListView, so scrolling and item clicks still
            // work.
            return false;
        }
    }


    private String getRandomTips() {
        // nextInt(3) yields 0, 1 or 2 with equal odds, selecting one of three tip strings.
        int index = new Random().nextInt(3);
        String s = null;
        switch (index) {
            case 0:
                s = "礼物走一走，爱你到永久~";
                break;
            case 1:
                s = "亲，可以帮我刷点小礼物过任务吗？";
                break;
            case 2:
                s = "今天的主播任务感谢你有的支持！";
                break;
            default:
                s = "礼物走一走，爱你到永久~";
        }
        return s;
    }

    /**
     * Empty marker event posted on RxBus when a guard notice row is tapped.
     */
    public static class ChatGuardEvent {

    }

    /**
     * Empty marker event posted on RxBus when a task row is tapped.
     */
    public static class ChatTaskEvent {
    }

    private void showUserCard(long duduId) {
        // The card spans the full width, wraps its height, and is shown at the bottom of the
        // window that holds the list, using the downward animation style.
        CardWidget widget = new CardWidget(context, duduId);
        widget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        widget.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        widget.setFocusable(true);
        widget.setBackgroundDrawable(new BitmapDrawable());
        widget.setOutsideTouchable(true);
        widget.setAnimationStyle(R.style.PopupDialogAnimDown);
        widget.showAtLocation(lvGongliao, Gravity.BOTTOM, 0, 0);
    }


}
