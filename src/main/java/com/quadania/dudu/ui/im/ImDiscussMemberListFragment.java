/*
 * Shows the members of one discussion group in an alphabetically indexed list that supports fast
 * scrolling. On each resume it posts a request event on the bus, and the callback puts the result
 * in a static array, sorts it by first letter and refreshes the adapter. The adapter and both
 * static callback classes read and write that one shared array. A row whose member lacks a face
 * file or mood asks for member info; that callback writes the fetched fields back into the array
 * and then loads the face. Tags on each row's avatar and mood views tie async results to the
 * member the row currently shows.
 */
package com.quadania.dudu.ui.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.im.ReturnDiscussMemberListObj;
import com.quadania.dudu.bean.json.resp.user.ReturnOtherInfoObj;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.GetGroupMemberInfoModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.util.PingYinUtil;
import com.quadania.dudu.util.PinyinComparator;
import com.quadania.dudu.util.StringMatcher;
import com.quadania.dudu.widget.IndexableListView;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;

import java.util.Arrays;
import java.util.Locale;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

/**
 * 讨论组成员列表
 */
public class ImDiscussMemberListFragment extends DuduV4Fragment {
    @ViewInject(R.id.lv_discuss_member)
    IndexableListView discussMemberListView;//成员列表控件

    /**
     * Set only by onActivityResult for request 200 with result 20; once true, updateUI stops
     * sending requests, and nothing here sets it back to false.
     */
    boolean isBack = false;
    public long discussId;
    public String discussName;
    TitleModule titleModule;
    /**
     * Static so the static nested callbacks can write fetched fields into it; it is replaced whole
     * on each successful request and is null until the first one arrives.
     */
    static ReturnDiscussMemberListObj.DiscussMemberListItem discussMemberlist[];
    static DiscussMemberAdapter discussMemberAdapter;
    static FaceCacheModule faceCacheModule;
    GetGroupMemberInfoModule getMemberInfoModule;
    int discussMemberLength;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_im_discuss_member_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        McLog.d("ImDiscussMemberListFragment ======== init============");
        // Must run before discussMemberListView is used below, because the field is filled only by
        // this injection.
        InjectHelper.init(this, contentView);


        titleModule = new TitleModule(activity, contentView, "讨论组成员");
        titleModule.showEdit(true);

        faceCacheModule = FaceCacheModule.getInstance();
        getMemberInfoModule = GetGroupMemberInfoModule.getInstance();

        ImActivityManager.getInstance().addActivity(activity);

        // Created before any data exists; getCount returns 0 while the array is still null.
        discussMemberAdapter = new DiscussMemberAdapter(context);
        discussMemberListView.setAdapter(discussMemberAdapter);
        discussMemberListView.setFastScrollEnabled(true);
        discussMemberListView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        McLog.d("ImDiscussMemberListFragment ======== onResume============");
        // Runs on every resume, so coming back from the member detail screen reloads the list
        // unless isBack was set.
        updateUI();
    }

    public void updateUI() {
        if (isBack) {
            return;
        }
        bus.post(
                new ImEvent.RelationalEvent.ReqDiscussMemberEvent(
                        discussId,
                        new EventCallback<ReturnDiscussMemberListObj>(ReturnDiscussMemberListObj.class) {
                            @Override
                            public void onSuccess(@Nullable ReturnDiscussMemberListObj obj) {
                                discussMemberlist = obj.discussMemberLists;
                                // Sorting must come before the notify so every firstSpell is set
                                // and rows and section headers follow the sorted order.
                                sortMemberList();
                                discussMemberAdapter.notifyDataSetChanged();
                            }
                        }
                )
        );
    }

    /**
     * 排序成员列表
     */
    private void sortMemberList() {
        // firstSpell is the upper-cased first letter of the pinyin when that is an ASCII letter,
        // otherwise '#'; for example pinyin "li" gives 'L' and "3k" gives '#'.
        if (discussMemberlist != null) {
            for (int i = 0; i < discussMemberlist.length; i++) {
                String pingyin = PingYinUtil.getPingYin(discussMemberlist[i].displayName);
                if (pingyin.charAt(0) >= 'A' && pingyin.charAt(0) <= 'Z' || pingyin.charAt(0) >= 'a' && pingyin.charAt(0) <= 'z') {
                    discussMemberlist[i].firstSpell = pingyin.toUpperCase(Locale.getDefault()).charAt(0);
                } else {
                    discussMemberlist[i].firstSpell = '#';
                }
                McLog.d("联系人首字母：" + discussMemberlist[i].firstSpell);
            }
            // Runs only after every element has its firstSpell set.
            Arrays.sort(discussMemberlist, new PinyinComparator());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        McLog.d("ImDiscussMemberListFragment ======== onActivityResult============" + requestCode + "[resultCode]:" + resultCode);
        // 200 is the request code passed to startActivityForResult in the click listener.
        if (requestCode == 200 && resultCode == 20) {
            McLog.d("im'm back");
            isBack = true;
        }
    }
    /**
     * position indexes the shared array directly, so it assumes list rows map one to one onto
     * array entries; the flock fields are sent as 0 and empty for a discussion member.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long duduId) {
            Intent intent = new Intent(activity, ImMemberInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("DuDuId", discussMemberlist[position].duDuId);
            bundle.putLong("flockId", 0);
            bundle.putString("flockName", "");
            bundle.putLong("discussId", discussId);
            bundle.putString("discussName", discussName);
            bundle.putInt("type", 6);
            intent.putExtras(bundle);
            startActivityForResult(intent, 200);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Reads the outer static array on every call; its sections are the 26 letters A to Z followed
     * by '#', and they are used for fast scrolling.
     */
    class DiscussMemberAdapter extends BaseAdapter implements SectionIndexer {
        private Context mContext;
        private String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

        public DiscussMemberAdapter(Context context) {
            mContext = context;
            if (discussMemberlist != null) {
                discussMemberLength = discussMemberlist.length;
            } else {
                discussMemberLength = 0;
            }
        }

        @Override
        public int getCount() {
            if (discussMemberlist != null) {
                discussMemberLength = discussMemberlist.length;
                return discussMemberlist.length;
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            return discussMemberlist[position].displayName;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            McLog.d("刷新DiscussMemberAdapter");
            MemberViewHolder holder;
            String nick = discussMemberlist[position].displayName;
            // Inflates and caches child views only for a fresh row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discuss_member_lv, null);
                holder = new MemberViewHolder();
                holder.tvCatalog = (TextView) convertView.findViewById(R.id.item_catalog);
                holder.tvCatalogLayout = (LinearLayout) convertView.findViewById(R.id.item_catalog_layout);
                holder.ivAvatar = (ImageView) convertView.findViewById(R.id.item_avatar_iv);
                holder.tvNick = (TextView) convertView.findViewById(R.id.item_nick);
                holder.tvMood = (TextView) convertView.findViewById(R.id.item_online);
                convertView.setTag(holder);
            } else {
                holder = (MemberViewHolder) convertView.getTag();
            }
            String catalog = String.valueOf(discussMemberlist[position].firstSpell);
            // A letter header appears on the first row and wherever firstSpell differs from the
            // previous row; for example A, A, B puts headers on rows 0 and 2.
            if (position == 0) {
                holder.tvCatalog.setText(catalog);
                holder.tvCatalogLayout.setVisibility(View.VISIBLE);
            } else {
                String preCatalog = String.valueOf(discussMemberlist[position - 1].firstSpell);
                if (catalog.equals(preCatalog)) {
                    holder.tvCatalogLayout.setVisibility(View.GONE);
                } else {
                    holder.tvCatalog.setText(catalog);
                    holder.tvCatalogLayout.setVisibility(View.VISIBLE);
                }
            }
            final int duduId = (int) discussMemberlist[position].duDuId;
            final String faceFile = discussMemberlist[position].faceFile;
            final int online = discussMemberlist[position].onlineState;
            holder.tvNick.setText(nick);
            // Any state not in the switch keeps the offline label; 3, 5, 6, 10 and 11 read online,
            // 4 away and 7 busy.
            String onlineState = "[离线]  ";
            switch (discussMemberlist[position].onlineState) {
                case 3: {
                    onlineState = "[在线]  ";
                    break;
                }
                case 4: {
                    onlineState = "[离开]  ";
                    break;
                }
                case 5: {
                    onlineState = "[在线]  ";
                    break;
                }
                case 6: {
                    onlineState = "[在线]  ";
                    break;
                }
                case 7: {
                    onlineState = "[忙碌]  ";
                    break;
                }
                case 10: {
                    onlineState = "[在线]  ";
                    break;
                }
                case 11: {
                    onlineState = "[在线]  ";
                    break;
                }
            }
            // Resets to the gray placeholder first so a recycled row does not show the previous
            // member's face while the new one loads.
            holder.ivAvatar.setImageBitmap(BitmapFactory.decodeResource(holder.ivAvatar.getContext().getResources(), R.drawable.ic_contact_gray));
            // With both face file and mood already known, the face loads directly; states 0, 1 and
            // 2 get the offline mask (isOnline false) and every other state gets the online mask.
            if (discussMemberlist[position].faceFile != null && discussMemberlist[position].mood != null) {
                if (discussMemberlist[position].faceFile != null) {
                    if (online == 0 || online == 1 || online == 2) {
                        GetFaceFilesReqData.FaceListItem faceLI = new GetFaceFilesReqData.FaceListItem(duduId, faceFile);
                        holder.ivAvatar.setTag(faceLI);
                        faceCacheModule.loadFace(faceLI, new OnGetDiscussMemeberFaceCallback(holder.ivAvatar, faceLI, duduId, false));
                    } else {
                        GetFaceFilesReqData.FaceListItem faceLI = new GetFaceFilesReqData.FaceListItem(duduId, faceFile);
                        holder.ivAvatar.setTag(faceLI);
                        faceCacheModule.loadFace(faceLI, new OnGetDiscussMemeberFaceCallback(holder.ivAvatar, faceLI, duduId, true));
                    }
                }
                // Clearing the tag makes any pending member-info callback for a member this view
                // showed before find a null tag and skip it.
                holder.tvMood.setTag(null);
                if (discussMemberlist[position].mood != null) {
                    holder.tvMood.setText(onlineState + discussMemberlist[position].mood);
                } else {
                    holder.tvMood.setText(onlineState + "");
                }
            } else {//获取成员信息
                // The snapshot of id, position and state goes into the mood view's tag so the
                // callback can confirm the view still shows this member before updating it.
                MemberInfoItem item = new MemberInfoItem();
                item.duDuId = duduId;
                item.position = position;
                item.online = online;
                item.onlineState = onlineState;
                holder.tvMood.setTag(item);
                getMemberInfoModule.loadMemberInfo(item.duDuId, new OnGetDiscussMemberInfoCallback(holder.ivAvatar, holder.tvMood));
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            // Builds one single-character string per section, 27 in all.
            String[] sections = new String[mSections.length()];
            for (int i = 0; i < mSections.length(); i++)
                sections[i] = String.valueOf(mSections.charAt(i));
            return sections;
        }

        @Override
        public int getPositionForSection(int section) {
            // Falls back to earlier sections until one has a matching member
            for (int i = section; i >= 0; i--) {
                for (int j = 0; j < getCount() - 1; j++) {
                    if (StringMatcher.match(String.valueOf(discussMemberlist[j].firstSpell), String.valueOf(mSections.charAt(i)))) {
                        return j;
                    }
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Always 0, so every position reports the first section.
            return 0;
        }
    }

    /**
     * GetFace回调
     */
    public static class OnGetDiscussMemeberFaceCallback implements FaceCacheModule.OnGetFaceCallback {

        ImageView imageView;
        GetFaceFilesReqData.FaceListItem faceLI;
        int duduId;
        boolean isOnline;

        /**
         * The constructor also puts faceLI on the view's tag, making it the item the view now
         * waits for.
         */
        public OnGetDiscussMemeberFaceCallback(ImageView imageView, GetFaceFilesReqData.FaceListItem faceLI, int duduId, boolean isOnline) {
            this.imageView = imageView;
            this.faceLI = faceLI;
            this.duduId = duduId;
            this.isOnline = isOnline;
            if (this.imageView != null) {
                this.imageView.setTag(faceLI);
            }
        }

        @Override
        public void onCallback(GetFaceFilesReqData.FaceListItem item, Bitmap bitmap) {
            // Ignores a result for any item other than the one this callback was made for, going
            // by FaceListItem.equals.
            if (!item.equals(this.faceLI)) {
                return;
            }
            if (this.imageView != null) {
                // A missing bitmap falls back to the default contact image, but only while an
                // image view is attached.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(imageView.getContext().getResources(), R.drawable.ic_contact_defalut);
                }
            }
            // Masks are applied only for a non-zero id; isOnline chooses the normal or the offline
            // mask.
            if (this.duduId != 0 && bitmap != null) {
                Bitmap b;
                if (isOnline) {
                    b = DuduImageUtil.makeFaceByMask(bitmap);
                } else {
                    b = DuduImageUtil.makeOfflineFaceByMask(bitmap);
                }
                bitmap = b;
            }
            // Sets the image only if the view's tag still equals this item, so a row recycled for
            // another member keeps its own image.
            if (this.imageView != null && item.equals((GetFaceFilesReqData.FaceListItem) this.imageView.getTag())) {
                this.imageView.setImageBitmap(bitmap);
            }
            McLog.d("更新头像----");
        }
    }

    /**
     * 获取讨论组成员信息回调
     */
    public static class OnGetDiscussMemberInfoCallback implements GetGroupMemberInfoModule.OnGetMemberInfoCallback {

        ImageView ivAvatar;
        TextView tvMood;

        public OnGetDiscussMemberInfoCallback(ImageView ivAvatar, TextView tvMood) {
            this.ivAvatar = ivAvatar;
            this.tvMood = tvMood;
        }

        @Override
        public void onCallback(long duduId, ReturnOtherInfoObj obj) {
            // A null result leaves the row with its placeholder and its pending tag.
            if (obj == null) return;
            MemberInfoItem tag = (MemberInfoItem) this.tvMood.getTag();
            // Matches on id from the tag, so a view recycled for another member is left alone.
            if (tag != null && tag.duDuId == duduId) {
                int position = tag.position;
                int online = tag.online;
                String onlineState = tag.onlineState;

                // Writing back into the shared array lets later getView calls for this row take
                // the direct face path once both face file and mood are set.
                discussMemberlist[position].faceFile = obj.faceFile;
                discussMemberlist[position].mood = obj.mood;
                discussMemberlist[position].level = obj.level;
                discussMemberlist[position].residentChannelName = obj.residentChannelName;
                // Same state split as in getView: states 0, 1 and 2 load with the offline mask,
                // all others with the online mask.
                if (online == 0 || online == 1 || online == 2) {
                    GetFaceFilesReqData.FaceListItem faceLI = new GetFaceFilesReqData.FaceListItem((int) duduId, discussMemberlist[position].faceFile);
                    ivAvatar.setTag(faceLI);
                    ivAvatar.setImageBitmap(BitmapFactory.decodeResource(ivAvatar.getContext().getResources(), R.drawable.ic_contact_gray));
                    faceCacheModule.loadFace(faceLI, new OnGetDiscussMemeberFaceCallback(ivAvatar, faceLI, (int) duduId, false));
                } else {
                    GetFaceFilesReqData.FaceListItem faceLI = new GetFaceFilesReqData.FaceListItem((int) duduId, discussMemberlist[position].faceFile);
                    ivAvatar.setTag(faceLI);
                    ivAvatar.setImageBitmap(BitmapFactory.decodeResource(ivAvatar.getContext().getResources(), R.drawable.ic_contact_gray));
                    faceCacheModule.loadFace(faceLI, new OnGetDiscussMemeberFaceCallback(ivAvatar, faceLI, (int) duduId, true));
                }
                // Mood is shown after the state label that was captured when the row was bound.
                tvMood.setText(onlineState + discussMemberlist[position].mood);
                McLog.d("更新头像和签名");
            } else {
                McLog.d("更新头像和签名=========信息不匹配");
            }
        }
    }

    /**
     * Kept in each row's tag so getView skips repeated findViewById lookups on recycled rows.
     */
    static class MemberViewHolder {
        TextView tvCatalog;//目录
        LinearLayout tvCatalogLayout;
        ImageView ivAvatar;//头像
        TextView tvNick;//昵称
        TextView tvMood;//心情
    }

    /**
     * Snapshot stored as the mood view's tag while a member-info request is pending.
     */
    class MemberInfoItem {
        long duDuId;
        int position;
        int online;
        String onlineState;
    }

}
