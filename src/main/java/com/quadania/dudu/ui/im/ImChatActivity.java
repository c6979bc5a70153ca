/*
 * Runs one chat screen for six kinds of conversation, chosen by the chatType extra: friend, group,
 * discussion, stranger, and private chat inside a group or a discussion. init reads the chat
 * target from the intent extras. Every onResume then calls updateUI, which builds fresh receive
 * queues, a new row list and a new adapter, fills rows from ImModule's cached queues through
 * fillData, and asks the server for history; the history callbacks replace the rows through
 * showHistory. Each outgoing text, voice or picture gets a row first, tagged with its request's
 * userParam, and the shared callback later marks that row sent or failed, while a one-second timer
 * marks the latest send failed after 60 ticks. Incoming messages arrive through onImCallback only
 * while the screen is resumed, and ChatContentAdapter draws each row as text, voice, picture or
 * animated emoji.
 */
package com.quadania.dudu.ui.im;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatra.voicechat.vcinterface.VoiceChatInterface;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.entity.im.ChatMsgInfo;
import com.quadania.dudu.bean.entity.im.RecvDiscussMsgQueue;
import com.quadania.dudu.bean.entity.im.RecvDiscussMsgQueueItem;
import com.quadania.dudu.bean.entity.im.RecvDiscussTempMsgQueue;
import com.quadania.dudu.bean.entity.im.RecvDiscussTempMsgQueueItem;
import com.quadania.dudu.bean.entity.im.RecvFlockMsgQueue;
import com.quadania.dudu.bean.entity.im.RecvFlockMsgQueueItem;
import com.quadania.dudu.bean.entity.im.RecvFlockTempMsgQueue;
import com.quadania.dudu.bean.entity.im.RecvFlockTempMsgQueueItem;
import com.quadania.dudu.bean.entity.im.RecvFriendMsgQueue;
import com.quadania.dudu.bean.entity.im.RecvFriendMsgQueueItem;
import com.quadania.dudu.bean.entity.im.RecvTempMsgQueue;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.ReqJson;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.im.ImDelDiscussTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImDelFlockTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImDelUserTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImGetDiscussGroupTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImGetGroupTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImGetUserTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImRequestIMPicData;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.im.RecvContacterLastMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvDiscussMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvDiscussTempMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFlockMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFlockTempMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFriendMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvGroupHistoryListObj;
import com.quadania.dudu.bean.json.resp.im.RecvHistoryListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFriendsListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnUploadIMPicObj;
import com.quadania.dudu.bean.json.resp.im.RtnSendMsgObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.manager.DuduNotificationManager;
import com.quadania.dudu.module.emoji.DuduEmojiRes;
import com.quadania.dudu.module.emoji.ImEmojiUtil;
import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonPictureFragment;
import com.quadania.dudu.ui.im.forward.ImForwardFragment;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.module.ImModule;
import com.quadania.dudu.ui.module.OnGetFaceCallback3;
import com.quadania.dudu.ui.module.PictureCacheModule;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.DisplayUtil;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.util.FlockComparator;
import com.quadania.dudu.util.PingYinUtil;
import com.quadania.dudu.util.PinyinComparator;
import com.quadania.dudu.util.UtilSdcard;
import com.quadania.dudu.widget.PullDownToRefreshWidget;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

import pl.droidsonroids.gif.GifImageView;

/**
 * Also the proximity-sensor listener: updateUI registers it on every resume and onPause
 * unregisters it, so onSensorChanged only switches audio routing while this screen is in front.
 */
public class ImChatActivity extends DuduActivity implements SensorEventListener {

    // 图片最大上传Size，超过则先压缩
    public static final int PIC_UPLOAD_SIZE = 2048;//kb
    /**
     * A dp value. init converts it to pixels into moveDistance and hands it to the input module's
     * init; this class uses it nowhere else.
     */
    static final float MOVE_DISTANCE = 150;
    /**
     * A dp value. init converts it to pixels into picMaxSize, and the adapter builds its thumbnail
     * suffix from those pixels, so this number decides which thumbnail size is requested from the
     * server.
     */
    static final int PIC_MAX_SIZE = 250;

    /**
     * Loaded from the "key_im_voice_audio_mode" preference in init. When it is false, the title's
     * second button (the mic icon) is shown, and the friend-state and contact-refresh paths
     * re-apply that rule each time they reset the title.
     */
    boolean audioMode = true; //音频输出模式 true 扬声器 ，false听筒
    /**
     * Folder for the two files this screen writes itself: Temporary.png, a re-encoded copy of a
     * gallery image whose path has CJK characters, and Compressed.png or Compressed.jpg from
     * getFileToSend. Both names are fixed, so each new write replaces the last.
     */
    String Path = Environment.getExternalStorageDirectory().getPath() + "/image";
    /**
     * Remembers the routing chosen by the last sensor event, so onSensorChanged shows a toast only
     * when the routing actually flips and only logs when it stays the same.
     */
    boolean isAudioSpeaker = true;

    /**
     * Reloaded on every resume in updateUI. The adapter starts it on the refresh icon of any sent
     * row whose state is 0 (still sending), and skips the animation while it is null.
     */
    Animation operatingAnim;

    //聊天类型
    //1好友聊天 2群聊天 3 讨论组聊天 4陌生人聊天 5 群私聊 6讨论组私聊
    int chatType;
    /**
     * Multiplies the page size of 20 in getHistoryMsg. init sets it to 1 and each pull-down adds
     * one, so after two pulls the request asks for 60 rows from start 0. updateUI does not reset
     * it, so a resume after pulls reloads the larger window.
     */
    int getHistoryCount;//获取聊天记录次数
    /**
     * Set by uploadPicAndSend and used once by fillData to append the uploading picture row. This
     * works because the picker result reaches onActivityResult before onResume runs updateUI,
     * which calls fillData.
     */
    boolean returnPic;//是否加载图片
    ChatContentAdapter chatAdapter;//聊天内容适配器
    List<ChatMsgInfo> chatMsgList;//聊天内容的list
    /**
     * Holds the userParam of the latest text or voice row from doShowMsg, and only that one. The
     * timeout handler looks up this value to mark the row failed, then clears it. updateUI also
     * clears it so a timeout from an earlier visit finds nothing.
     */
    String userParam;//聊天的唯一标记
    /**
     * userParam of the uploading picture row made by showPicMsg. onUploadPicPercent uses it to
     * find the row and put the real picture content in it, and showHistory uses it to keep that
     * row when history replaces the list.
     */
    String picUserParam;//发送图片的唯一标记
    long duDuId;//好友：好友did 群聊：群id 讨论组：讨论组id 陌生人：好友did 群私聊：群成员did 讨论组私聊：讨论组成员did
    String nick;//好友：好友昵称 群聊：群名称 讨论组：讨论组名称 陌生人：好友昵称 群私聊：群成员昵称 讨论组私聊：讨论组成员昵称
    String toFaceFile;//聊天对象的头像文件 讨论组无
    String myName;//自己的昵称
    long myId;//自己的id
    String myFaceFile;//自己的头像文件
    long duduId_second;//群私聊和讨论组私聊使用，对应群id或讨论组id
    String nick_second;//群私聊和讨论组私聊使用，对应群名称或讨论组名称
    /**
     * showHistory reads this flag when history arrives: true scrolls to the last row, false (set
     * after a pull-down) scrolls to the first row.
     */
    boolean isResumeHistoryMsg;//标识是否是重新获取聊天记录
    GetMainCharInfoObj myInfo;
    /**
     * Seconds counted by timeTask since the latest send. Reaching 60 triggers the timeout message.
     * A send response, the timeout itself and updateUI all reset it to 0.
     */
    int timeSecond;//发送时长

    SensorManager sensorManager;
    /*定义距离传感器*/
    Sensor sensor;
    /**
     * Last proximity reading. onSensorChanged compares it with the sensor's maximum range to
     * choose speaker or earpiece.
     */
    float sensorDistance;

    /**
     * Raw display width in pixels. The adapter caps text bubbles at 68% of it, so a 1080-pixel
     * screen gives (int)(1080 × 0.68) = 734 pixels. If it is 0, the cap falls back to 210 dp.
     */
    int screenWidth;
    float moveDistance;
    TitleModule titleModule;

    FaceCacheModule faceCacheModule;
    ImModule imModule;

    ImVoiceModule imVoiceModule;
    ImInputModule imInputModule;

    /**
     * 距离传感器回调
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The preference is read again on every event, so a change made from the long-press voice
        // menu takes effect at once. When the preference is false (earpiece chosen), sensor
        // readings change nothing.
        boolean audioMode = DuduSharePreferences.getAccountSp().getBoolean("key_im_voice_audio_mode", true);
        if (audioMode) {
            sensorDistance = event.values[0];
            McLog.d("当前传感器距离：" + sensorDistance + " || 最大值：" + sensor.getMaximumRange());
            // A reading at or beyond the maximum range routes audio to the speaker, and anything
            // closer routes it to the earpiece. For a sensor whose maximum is 5.0, a reading of
            // 5.0 picks the speaker and 0.0 picks the earpiece.
            if (sensorDistance >= sensor.getMaximumRange()) {
                McLog.d("当前临时修改为：扬声器模式");
                VoiceChatInterface.setAudioSpeakerOn(true);
                // The toast compares against the previous routing before isAudioSpeaker is updated
                // below, so repeated readings on the same side stay silent.
                if (!isAudioSpeaker) {
                    Toast.makeText(ImChatActivity.this.context, "切换为扬声器模式", Toast.LENGTH_SHORT).show();
                } else {
                    McLog.d("当前本身就是扬声器模式");
                }
                isAudioSpeaker = true;
            } else {
                McLog.d("当前临时修改为：听筒模式");
                VoiceChatInterface.setAudioSpeakerOn(false);
                if (isAudioSpeaker) {
                    Toast.makeText(ImChatActivity.this.context, "切换为听筒模式", Toast.LENGTH_SHORT).show();
                } else {
                    McLog.d("当前本身就是听筒模式");
                }
                isAudioSpeaker = false;
            }
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes do not affect routing.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_im_chat);

        // init runs before the permission request, so every view, module and field exists even if
        // the user then denies storage access and the activity finishes.
        init();
        // The request is made on every creation. Granting does nothing more, while denying shows a
        // toast and finishes the screen, so the chat cannot be used without storage access.
        Acp.getInstance(ImChatActivity.this).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> permissions) {
                Toast.makeText(ImChatActivity.this, "权限不足", Toast.LENGTH_SHORT).show();
                finish();
            }
        });


        // Upload progress objects posted on the bus come here. onUploadPicPercent acts only on
        // successful finished uploads and shows a toast on failed ones.
        addSubscribe(ReturnUploadIMPicObj.class, new Consumer<ReturnUploadIMPicObj>() {
            @Override
            public void accept(ReturnUploadIMPicObj re) throws Exception {
                onUploadPicPercent(re);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All list state is rebuilt here rather than in onCreate, so returning from the gallery,
        // the camera, the forward picker or any other screen reloads the rows and history for the
        // current target.
        updateUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the IM callback means messages that arrive while paused are not appended here.
        // They stay in ImModule's queues and are picked up by the next fillData.
        imModule.setOnImCallback(null);
        sensorManager.unregisterListener(this);
        // The input callback is only dropped when the activity is finishing. On a plain pause it
        // stays, and updateUI installs a new one on resume anyway.
        if (isFinishing()) {
            imInputModule.setOnImInputCallback(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, the same manager call that the title's back button uses.
        ImActivityManager.getInstance().exit();
        super.onDestroy();
    }

    private void init() {
        // Fields annotated with ViewInject (chatListView, pullToRefreshWidget) are used from here
        // on, starting with the pull widget below, so this call has to come first.
        InjectHelper.init(this, activity);

        // Registers this screen with ImActivityManager; the back button and onDestroy later call
        // that manager's exit.
        ImActivityManager.getInstance().addActivity(activity);

        Display display = getWindowManager().getDefaultDisplay();

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The proximity sensor is fetched once; updateUI registers this activity as its listener
        // on every resume.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        screenWidth = display.getWidth();
        moveDistance = DisplayUtil.dip2px(context, ImChatActivity.MOVE_DISTANCE);
        // picMaxSize must be set before updateUI creates the adapter, because the adapter builds
        // its picThumbName once, in a field initializer, from this value.
        picMaxSize = DisplayUtil.dip2px(context, ImChatActivity.PIC_MAX_SIZE);

        titleModule = new TitleModule(activity);
        // Default member icon for one-to-one chats; cases 2 and 3 below replace it with the group
        // icon.
        titleModule.btnEdit.setImageResource(R.drawable.friend_member_n);
        titleModule.showEdit(true);
        titleModule.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImActivityManager.getInstance().exit();
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });


        // The second title button carries the mic icon. It stays hidden until the audio-mode
        // preference is read below.
        titleModule.setEdit2Center(R.drawable.ic_audio_mic);
        titleModule.showEdit2(false);


        imModule = ImModule.getInstance();
        faceCacheModule = FaceCacheModule.getInstance();

        // Both modules are bound to their sub-layouts here, but their callbacks are only installed
        // in updateUI, so input before the first resume has nowhere to go.
        imInputModule = new ImInputModule(findViewById(R.id.im_input_bottom));
        imInputModule.init(moveDistance);

        imVoiceModule = new ImVoiceModule(findViewById(R.id.im_voice_layout));
        imVoiceModule.init();

        // The first history request therefore asks for 20 rows.
        getHistoryCount = 1;

        pullToRefreshWidget.setHeadStrs("下拉加载聊天记录…", "加载中…", "松开后加载…");
        pullToRefreshWidget.setOnHeaderRefreshListener(onHeaderRefreshListener);

        // Own identity is copied once. myId is later cast to int as the face cache key and
        // compared with sender ids to tell own messages from others.
        myInfo = CurrentUserInfo.getCurrentUserInfo();
        myName = myInfo.nickname;
        myId = myInfo.duDuId;
        myFaceFile = myInfo.faceFile;

        //获取上级页面传递过来的值，如果Bundle里有值则说明是启动了单聊、群聊、群私聊、讨论组聊
        Bundle b = new Bundle();
        // If the intent carries no extras, b ends up null and this whole block is skipped:
        // chatType stays 0, no switch case matches anywhere later, and the title is never set.
        if (activity.getIntent() != null) {
            b = activity.getIntent().getExtras();
        }
        if (b != null) {
            // Each chat kind reads its own extra keys, for example a group reads "flockName" and
            // "flockId". A discussion reads no face file, so toFaceFile stays null. Private chats
            // in a group or discussion also fill the *_second pair with the parent group or
            // discussion.
            chatType = b.getInt("chatType");
            switch (chatType) {
                case 1://好友聊天
                    McLog.d("启动好友聊天");
                    nick = b.getString("nick");
                    duDuId = b.getLong("duDuId");
                    toFaceFile = b.getString("facefile");
                    break;
                case 2://群聊
                    McLog.d("启动群聊天");
                    nick = b.getString("flockName");
                    duDuId = b.getLong("flockId");
                    toFaceFile = b.getString("facefile");

                    titleModule.btnEdit.setImageResource(R.drawable.group_member_n);

                    break;
                case 3://讨论组
                    McLog.d("启动讨论组聊天");
                    nick = b.getString("discussName");
                    duDuId = b.getLong("discussId");

                    titleModule.btnEdit.setImageResource(R.drawable.group_member_n);

                    break;
                case 4://陌生人
                    McLog.d("启动陌生人聊天");
                    nick = b.getString("nick");
                    duDuId = b.getLong("duDuId");
                    toFaceFile = b.getString("facefile");
                    break;
                case 5://群私聊
                    McLog.d("启动群私聊");
                    nick = b.getString("flockTempName");
                    duDuId = b.getLong("flockTempId");
                    nick_second = b.getString("flockName");
                    duduId_second = b.getLong("flockId");
                    toFaceFile = b.getString("facefile");
                    break;
                case 6://讨论组私聊
                    McLog.d("启动讨论组私聊");
                    nick = b.getString("discussTempName");
                    duDuId = b.getLong("discussTempId");
                    nick_second = b.getString("discussName");
                    duduId_second = b.getLong("discussId");
                    toFaceFile = b.getString("facefile");
                    break;
                default:
                    break;
            }

            // Preference false means the earpiece was chosen in the voice menu, and the visible
            // mic button in the title signals that mode.
            audioMode = DuduSharePreferences.getAccountSp().getBoolean("key_im_voice_audio_mode", true);

            if (!audioMode) {
                titleModule.showEdit2(true);
            } else {
                titleModule.showEdit2(false);
            }

            //把自己的头像初始化
            McLog.e("===========================取头像之前=========================================");
            // Own face is loaded into the shared face cache only if it is missing, keyed by the
            // int-cast id. No view is passed, so the load only fills the cache for the adapter's
            // sent rows.
            if (!faceCacheModule.faceCache.containsKey((int) myId)) {
                GetFaceFilesReqData.FaceListItem item = new GetFaceFilesReqData.FaceListItem((int) myId, myFaceFile);
                faceCacheModule.loadFace(item, new OnGetFaceCallback3(null, item, (int) myId, true));
            }

            // Sets the title and, for friend, group and discussion chats, asks for the contact's
            // latest name and state.
            onLastContacterState();
        }
    }


    /**
     * Opens member info for one-to-one kinds and the member list for groups and discussions. The
     * trailing numbers (chat kind, 0/100/200) are passed to ImChatModule unchanged.
     */
    View.OnClickListener titleEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (chatType) {
                case 1://好友聊天
                    ImChatModule.gotoMemberInfoActivity(activity, ImMemberInfoActivity.class, duDuId, 0, "", 0, "", 1, 0);
                    break;
                case 2://群聊
                    ImChatModule.gotoMemberListActivity(activity, ImGroupInfoActivity.class, "flockId", duDuId, "flockName", nick);
                    break;
                case 3://讨论组
                    ImChatModule.gotoMemberListActivity(activity, ImDiscussInfoActivity.class, "discussId", duDuId, "discussName", nick);
                    break;
                case 4://陌生人
                    ImChatModule.gotoMemberInfoActivity(activity, ImMemberInfoActivity.class, duDuId, 0, "", 0, "", 4, 0);
                    break;
                case 5://群私聊
                    // A private chat in a group passes the parent group id and name in the first
                    // id/name pair and leaves the second pair empty; the discussion case below
                    // does the reverse.
                    ImChatModule.gotoMemberInfoActivity(activity, ImMemberInfoActivity.class, duDuId, duduId_second, nick_second, 0, "", 5, 100);
                    break;
                case 6://讨论组私聊
                    ImChatModule.gotoMemberInfoActivity(activity, ImMemberInfoActivity.class, duDuId, 0, "", duduId_second, nick_second, 6, 200);
                    break;
                default:
                    break;
            }
        }
    };


    //1好友聊天 2群聊天 3 讨论组聊天 4陌生人聊天 5 群私聊 6讨论组私聊
    /**
     * 标题栏上的状态，初始化会调用
     */
    void onLastContacterState() {
        // Also called from onActivityResult after a forward switches the target, so it must work
        // on whatever chatType, nick and duDuId hold at that moment.
        titleModule.setTitle(nick);
        titleModule.btnEdit.setVisibility(View.VISIBLE);
        titleModule.btnEdit.setOnClickListener(titleEditClickListener);

        // Groups and discussions skip this because each of their rows carries its sender's face;
        // other kinds load the peer's face once into the cache.
        if (chatType != 2 && chatType != 3 && !faceCacheModule.faceCache.containsKey((int) duDuId)) {
            GetFaceFilesReqData.FaceListItem item = new GetFaceFilesReqData.FaceListItem((int) duDuId, toFaceFile);
            faceCacheModule.loadFace(item, new OnGetFaceCallback3(null, item, (int) duDuId, true));
        }

        // Strangers and private chats stop here: no refresh request is sent, the title stays the
        // plain nick, and input stays enabled.
        if (chatType == 4 || chatType == 5 || chatType == 6) return;

        // onSuccess spreads a changed name to the recent-contact list and to the friend or flock
        // list and shows online state; onFail disables input for any chat kind.
        bus.post(new ImEvent.ImChatEvent.ReqRefleshContacterEvent(duDuId, chatType, new EventCallback<RecvContacterLastMsgObj>(RecvContacterLastMsgObj.class) {
            @Override
            public void onSuccess(@Nullable RecvContacterLastMsgObj data) {//联系人最新数据成功回调
                String localNick = data.nick;//昵称
                String onlineStr = ImChatModule.onlineConvertToString(data.onlineState);

                // The names are compared ignoring case, so a change only in letter case is not
                // spread to the lists.
                if (!localNick.equalsIgnoreCase(nick))//如果昵称变化了触发
                {
                    nick = localNick;
                    // Every recent-contact entry whose id equals duDuId is renamed. There is no
                    // break, so duplicates are all updated, and the match does not check the chat
                    // kind.
                    for (int i = 0; i < imModule.lastContacterMsgList.msgList.size(); i++) {
                        if (imModule.lastContacterMsgList.msgList.get(i).lastMsg.id == duDuId) {
                            imModule.lastContacterMsgList.msgList.get(i).lastMsg.contacterName = nick;
                        }
                    }
                    //1好友聊天 2群聊天 3 讨论组聊天 4陌生人聊天 5 群私聊 6讨论组私聊
                    if (chatType == 1) {//好友昵称变了
                        if (imModule.getFriendsListObj() != null) {
                            ReturnFriendsListObj.FriendsListItem[] friendsArr = imModule.getFriendsListObj().friendsLists;
                            for (int i = 0; i < friendsArr.length; i++) {
                                if (friendsArr[i].duDuId == duDuId) {
                                    friendsArr[i].displayName = nick;
                                    String pinyin = PingYinUtil.getPingYin(friendsArr[i].displayName);
                                    // 65–90 and 97–122 are the ASCII ranges 'A'–'Z' and 'a'–'z'.
                                    // Pinyin "zhangsan" gives firstSpell 'Z', while pinyin
                                    // starting with a digit or symbol, such as "3d", gives '#'.
                                    if (pinyin.charAt(0) >= 65 && pinyin.charAt(0) <= 90 || pinyin.charAt(0) >= 97 && pinyin.charAt(0) <= 122)
                                        friendsArr[i].firstSpell = pinyin.toUpperCase(Locale.getDefault()).charAt(0);
                                    else
                                        friendsArr[i].firstSpell = '#';//如果在A-Z之外，第一个字符就是#
                                    McLog.d("联系人首字母：" + friendsArr[i].firstSpell);
                                    break;
                                }
                            }
                            // The array is sorted again because the renamed friend's firstSpell
                            // may have moved it. The new list object wraps the same array and sets
                            // only friendsLists.
                            Arrays.sort(friendsArr, new PinyinComparator());
                            McLog.d("联系人排序完成");
                            ReturnFriendsListObj friend = new ReturnFriendsListObj();
                            friend.friendsLists = friendsArr;
                            imModule.setFriendsListObj(friend);
                        }
                    } else if (chatType == 2 || chatType == 3) {//群聊或讨论组名称变了
                        if (imModule.getFlockListObj() != null) {
                            ReturnFlockListObj.FlockListItem[] flockArr = imModule.getFlockListObj().flockLists;

                            // Groups and discussions are both looked up in the flock list by
                            // flockId. The first match is renamed before the list is sorted again
                            // and stored back.
                            for (int i = 0; i < flockArr.length; i++) {
                                if (flockArr[i].flockId == duDuId) {
                                    flockArr[i].name = nick;
                                    break;
                                }
                            }
                            Arrays.sort(flockArr, new FlockComparator());
                            ReturnFlockListObj flock = new ReturnFlockListObj();
                            flock.flockLists = flockArr;
                            imModule.setFlockListObj(flock);
                        }
                    }
                }

                // Online text is appended only for friend chats and only when the conversion
                // returns non-null, for example the nick followed by the returned state text.
                if (onlineStr != null && chatType == 1) {//显示好友在线状态
                    titleModule.setTitle(nick + onlineStr);
                    // Setting the title may disturb the second button, so its visibility is
                    // applied again from the audioMode field.
                    if (!audioMode) {

                        titleModule.showEdit2(true);
                    } else {

                        titleModule.showEdit2(false);
                    }
                }
            }

            @Override
            public void onFail(int code, String error) {
                // Send button and text box are disabled for every chat kind that reaches this
                // request. Only friend and group chats also hide the member button and explain why
                // with a toast.
                super.onFail(code, error);

                imInputModule.btnSend.setEnabled(false);
                imInputModule.etComment.setEnabled(false);

                switch (chatType) {
                    case 1:
                        titleModule.btnEdit.setVisibility(View.GONE);
                        DuduToast.show("非常抱歉，失去该好友了，不能继续聊天");
                        break;
                    case 2:
                        titleModule.btnEdit.setVisibility(View.GONE);
                        DuduToast.show("非常抱歉，您已经不在该群了，不能继续聊天");
                        break;
                    default:
                        break;
                }
            }
        }));
    }


    /**
     * 更新UI
     */
    private void updateUI() {
        // Paired with the unregister in onPause, so the sensor only runs while the chat is
        // visible.
        sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);

        operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.send_message_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        // Clears timeout state from any earlier visit: the counter, any pending tick and the
        // tracked userParam. The voice button tag goes back to the same "允许点击" value that the
        // voice callbacks set.
        timeSecond = 0;
        timeHandler.removeCallbacks(timeTask);
        imInputModule.btnVoice.setTag("允许点击");
        userParam = null;

        // Attached on every resume and cleared in onPause, so onImCallback only appends incoming
        // messages while this screen is in front.
        imModule.setOnImCallback(onImCallback);

        // New local queues on every resume. fillData and onImCallback pass them to
        // imModule.swapMsgQueue before searching them.
        recvFriendMsgQueue = new RecvFriendMsgQueue();

        recvTempMsgQueue = new RecvTempMsgQueue();

        recvFlockMsgQueue = new RecvFlockMsgQueue();

        recvDiscussMsgQueue = new RecvDiscussMsgQueue();

        recvFlockTempMsgQueue = new RecvFlockTempMsgQueue();

        recvDiscussTempMsgQueue = new RecvDiscussTempMsgQueue();

        // A new list on every resume drops rows from the previous visit. fillData and then the
        // history callbacks refill it.
        chatMsgList = new Vector<ChatMsgInfo>();

        // Text goes to doSendChatMsg. The voice press, cancel and release steps go to the voice
        // module. Picture and camera first ask for permissions, then start the picker with request
        // code 101 or the camera with 102.
        imInputModule.setOnImInputCallback(new ImInputModule.OnImInputCallback() {
            @Override
            public void onChatMsg(String chatMsg) {
                doSendChatMsg(chatMsg);
            }

            @Override
            public void onPressRecord() {
                imVoiceModule.pressRecord();
            }

            @Override
            public void onCancelSend() {
                // Cancelling a recording unlocks the voice button that doSendChatVoice may have
                // locked.
                imInputModule.btnVoice
                        .setTag("允许点击");
                imVoiceModule.cancelSend();
            }

            @Override
            public void onReleaseSend() {
                imVoiceModule.releaseSend();
            }

            @Override
            public void onVoiceBgChange(boolean is) {
                imVoiceModule.voiceBgChange(is);
            }

            @Override
            public void onPressPicture() {
                Acp.getInstance(ImChatActivity.this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        McLog.i("goto picture");
                        // ACTION_PICK over external images. The chosen image comes back to
                        // onActivityResult as request 101.
                        Intent intent1 = new Intent(
                                Intent.ACTION_PICK, null);
                        intent1.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent1, 101);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        McLog.i("goto picture fail");
                        DuduToast.show("无权进行此操作");
                    }
                });
            }

            @Override
            public void onTakePhoto() {
                Acp.getInstance(ImChatActivity.this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        McLog.i("goto camera");
                        // The photo is written to the fixed path APP_IMAGE_SELECT, and request 102
                        // reads it back from that same path.
                        Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent1.setAction("android.media.action.IMAGE_CAPTURE");
                        /* 设置拍照文件保存路径 */

                        File file = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);


                        Uri file1 = null;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            file1 = Uri.fromFile(file);
                        } else {
                            file1 = FileProvider.getUriForFile(AppContext
                                    .getInstance(), "com.quadania.dudu.fileprovider", file);
                            intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent1.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                file1);
                        startActivityForResult(intent1, 102);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        McLog.i("goto camera fail");
                        DuduToast.show("无权进行此操作");
                    }
                });

            }
        });

        // doSendChatVoice shows the row at once through doShowMsg and locks the voice button by
        // its tag. onSendChatVoice unlocks it and sends the final content under that row's
        // userParam.
        imVoiceModule.setOnImVoiceCallback(new ImVoiceModule.OnImVoiceCallback() {
            @Override
            public ReqJson doSendChatVoice(String s) {
                imInputModule.btnVoice.setBackgroundResource(R.drawable.btn_press_record);
                imInputModule.btnVoice.setTag("不允许点击");
                return ImChatActivity.this.doShowMsg(s);
            }

            @Override
            public void onSendChatVoice(ReqJson reqJson, String s) {
                imInputModule.btnVoice.setTag("允许点击");
                ImChatActivity.this.sendChatVoice(reqJson, s);
            }
        });

        // Created after init has set picMaxSize. fillData shows queued messages right away, and
        // getHistoryMsg then asks the server for history, whose callback replaces them.
        chatAdapter = new ChatContentAdapter(ImChatActivity.this);//聊天内容适配器
        fillData();
        getHistoryMsg();
        isResumeHistoryMsg = true;
        McLog.e("===========================执行完 onResume=========================================");
    }

    //发送聊天消息
    void doSendChatMsg(String msg) {
        // The row is shown before sending, so the user sees it with its sending state. A null
        // request from makeMsgReqJson means nothing is shown or sent, and the response goes to the
        // shared callback.
        ReqJson sentMsg = doShowMsg(msg);
        if (sentMsg != null) {
            Java2Cpp.getInstance().sendJsonObj(sentMsg, callback);
        }
    }

    private ReqJson doShowMsg(String msg) {
        //先把消息显示到列表中，并启动发送计时
        ReqJson rj = ImChatModule.makeMsgReqJson(chatType, duDuId, msg, duduId_second);
        if (rj != null) {
            userParam = rj.userParam;
            ChatMsgInfo chatMsginfo = ImChatModule.makeChatMsgInfo(duDuId,
                    nick, chatType, myFaceFile, toFaceFile, msg, false, 0, userParam);
            // Adds the row, refreshes the list and jumps to the newest row; the row's state starts
            // as makeChatMsgInfo sets it.
            chatMsgList.add(chatMsginfo);
            chatAdapter.notifyDataSetChanged();
            chatListView.setSelection(chatMsgList.size() - 1);
            // The first tick comes after one second and each tick schedules the next, so with no
            // response the 60th tick, about a minute later, makes the handler mark this row
            // failed.
            timeHandler.postDelayed(timeTask, 1000);
        }
        return rj;
    }

    void sendChatVoice(ReqJson json, String msg) {
        if (json != null) {
            // A fresh request is built from the final voice content. It takes the userParam of the
            // row that doShowMsg created, so the response updates that row; the request returned
            // by doShowMsg is only used for its userParam.
            ReqJson reqJson = ImChatModule.makeMsgReqJson(chatType, duDuId,
                    msg, duduId_second);
            reqJson.userParam = json.userParam;
            Java2Cpp.getInstance().sendJsonObj(reqJson, callback);
            // The matched row's content is replaced with the final voice content; the first match
            // ends the search.
            for (int i = 0; i < chatMsgList.size(); i++) {
                if (reqJson.userParam.equals(chatMsgList.get(i).getUserParam())) {
                    chatMsgList.get(i).setMessage(msg);
                    break;
                }
            }
            chatAdapter.notifyDataSetChanged();
            chatListView.setSelection(chatMsgList.size() - 1);
        }
    }

    public void onUploadPicPercent(ReturnUploadIMPicObj retPic) {

        // Failed results show a toast. Successful results that are not yet finished are only
        // progress and change nothing, and only a finished one (isFinish == 1) is turned into a
        // message.
        if (retPic.isSuccess()) {
            McLog.i("ReturnUploadIMPicObj = " + retPic);
            if (retPic != null && retPic.isFinish == 1) {
                McLog.e("picName = " + retPic.picName);
                McLog.e("timestamp = " + retPic.timestamp);
                // Picture message content has the form "【i" + name + "?" + timestamp + "】", so
                // name abc.jpg with timestamp 1700 becomes "【iabc.jpg?1700】".
                String content =
                        "【i" + retPic.picName + "?" + retPic.timestamp + "】";
                ReqJson rj = ImChatModule.makeMsgReqJson(chatType, duDuId,
                        content, duduId_second);
                if (rj != null) {
                    // Reusing picUserParam lets the send response find the uploading row and mark
                    // it sent. No timeout timer is started for pictures.
                    rj.userParam = picUserParam;
                    McLog.e("更新一张图片");
                    int size = chatMsgList.size();
                    // If picUserParam is null, no row is updated, but the message is still sent
                    // below.
                    for (int i = 0; i < size; i++) {
                        if (picUserParam != null) {
                            if (chatMsgList.get(i).getUserParam().equals(picUserParam)) {
                                chatMsgList.get(i).setMessage(content);
                                break;
                            }
                        }
                    }
                    Java2Cpp.getInstance().sendJsonObj(rj, callback);
                }
            }
        } else {
            DuduToast.shortShow("上传图片失败！");
        }
    }

    /**
     * Thumbnail size in pixels, set in init from PIC_MAX_SIZE and read by the adapter when it is
     * built.
     */
    int picMaxSize;

    private void showPicMsg() {
        // A fixed marker: the adapter matches this exact name and timestamp and shows the loading
        // drawable instead of fetching a picture. The request built from it is never sent; only
        // its userParam is kept.
        String picName = "【iaaaaaaaaaaaaaaaa.img?123456789】";
        ReqJson rj = ImChatModule.makeMsgReqJson(chatType, duDuId, picName, duduId_second);
        if (rj != null) {
            picUserParam = rj.userParam;
            ChatMsgInfo chatMsginfo = ImChatModule.makeChatMsgInfo(duDuId,
                    nick, chatType, myFaceFile, toFaceFile, picName, false, 1, rj.userParam);
            McLog.e("size1:" + chatMsgList.size());
            chatMsgList.add(chatMsginfo);
            McLog.e("size2:" + chatMsgList.size());
            McLog.e("增加一张图片的显示");
            chatAdapter.notifyDataSetChanged();
            chatListView.setSelection(chatMsgList.size() - 1);
        }
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // Marks this conversation as read, then fills rows from the cached queue for the chat
        // kind.
        bus.post(new ImEvent.ImChatEvent.ReqSetlastContacterHadReadEvent(duDuId, chatType, null));
        switch (chatType) {
            case 1://好友聊天
                // Every case follows the same steps: pass the local queue to swapMsgQueue, find
                // the first queue item holding a message from this peer, group or discussion, and
                // if one is found, rebuild all rows from every message in that item. If nothing is
                // found, the list stays as updateUI left it, empty.
                imModule.swapMsgQueue(recvFriendMsgQueue);

                RecvFriendMsgObj msgObjtemp = null;//用来保存最新消息的obj对象
                RecvFriendMsgQueueItem queueItemtemp = null;
                int index = -1;
                //先找到对应此用户的obj
                for (int i = 0; i < imModule.recvFriendMsgQueue.msgQueue.size(); i++) {
                    queueItemtemp = imModule.recvFriendMsgQueue.msgQueue.get(i);
                    for (int j = 0; j < queueItemtemp.allMsgs.size(); j++) {
                        RecvFriendMsgObj msgObj = queueItemtemp.allMsgs.get(j);
                        if (msgObj.UserId == duDuId) {
                            McLog.d("填充数据 匹配上好友了...");

                            // index keeps the inner position, but it only serves as a found flag;
                            // the rows are built from the whole queue item.
                            index = j;//拿到了角标
                            break;
                        }
                    }
                    if (index != -1)
                        break;
                }

                if (index != -1)//找到了该用户的信息
                {
                    chatMsgList.clear();//list清空
                    //循环更新消息到list
                    for (int j = 0; j < queueItemtemp.allMsgs.size(); j++) {
                        msgObjtemp = queueItemtemp.allMsgs.get(j);
                        ChatMsgInfo chatMsginfo = null;

                        // isMySend picks the side and the face: others' messages keep their own
                        // face file and go left, own messages use myFaceFile and go right.
                        if (!msgObjtemp.isMySend) {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp.msgId, msgObjtemp.UserId, msgObjtemp.DisplayName,
                                    msgObjtemp.Timestamp, msgObjtemp.FaceFile, msgObjtemp.Message, true, msgObjtemp.isRead, "", 1);
                        } else {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp.msgId, msgObjtemp.UserId, msgObjtemp.DisplayName,
                                    msgObjtemp.Timestamp, myFaceFile, msgObjtemp.Message, false, msgObjtemp.isRead, "", 1);
                        }
                        chatMsgList.add(chatMsginfo);
                    }
                }
                break;
            case 2://群聊

                imModule.swapMsgQueue(recvFlockMsgQueue);

                RecvFlockMsgObj msgObjtemp2 = null;//用来保存最新消息的obj对象
                RecvFlockMsgQueueItem queueItemtemp2 = null;
                int index2 = -1;
                //先找到对应此群的obj
                for (int i = 0; i < recvFlockMsgQueue.msgQueue.size(); i++) {
                    queueItemtemp2 = recvFlockMsgQueue.msgQueue.get(i);
                    for (int j = 0; j < queueItemtemp2.allMsgs.size(); j++) {
                        RecvFlockMsgObj msgObj = queueItemtemp2.allMsgs
                                .get(j);
                        if (msgObj.FlockId == duDuId) {
                            McLog.d("填充数据 匹配上群了...");

                            index2 = j;//拿到了角标
                            break;
                        }
                    }
                    if (index2 != -1)
                        break;
                }

                if (index2 != -1)//找到了该用户的信息
                {
                    chatMsgList.clear();//list清空
                    //循环更新消息到list
                    for (int j = 0; j < queueItemtemp2.allMsgs.size(); j++) {
                        msgObjtemp2 = queueItemtemp2.allMsgs.get(j);
                        ChatMsgInfo chatMsginfo = null;

                        if (!msgObjtemp2.isMySend) {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp2.msgId, msgObjtemp2.UserId, msgObjtemp2.DisplayName,
                                    msgObjtemp2.Timestamp, msgObjtemp2.FaceFile, msgObjtemp2.Message, true, msgObjtemp2.isRead, "", 1);
                        } else {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp2.msgId, msgObjtemp2.UserId, msgObjtemp2.DisplayName,
                                    msgObjtemp2.Timestamp, myFaceFile, msgObjtemp2.Message, false, msgObjtemp2.isRead, "", 1);
                        }
                        chatMsgList.add(chatMsginfo);
                    }
                }
                break;
            case 3://讨论组

                imModule.swapMsgQueue(recvDiscussMsgQueue);

                RecvDiscussMsgObj msgObjtemp3 = null;//用来保存最新消息的obj对象
                RecvDiscussMsgQueueItem queueItemtemp3 = null;
                int index3 = -1;
                //先找到对应此讨论组中的obj
                for (int i = 0; i < recvDiscussMsgQueue.msgQueue.size(); i++) {
                    queueItemtemp3 = recvDiscussMsgQueue.msgQueue.get(i);
                    for (int j = 0; j < queueItemtemp3.allMsgs.size(); j++) {
                        RecvDiscussMsgObj msgObj = queueItemtemp3.allMsgs
                                .get(j);
                        if (msgObj.discussId == duDuId) {
                            McLog.d("填充数据 匹配上讨论组了...");

                            index3 = j;//拿到了角标
                            break;
                        }
                    }
                    if (index3 != -1)
                        break;
                }

                if (index3 != -1)//找到了该用户的信息
                {
                    chatMsgList.clear();//list清空
                    //循环更新消息到list
                    for (int j = 0; j < queueItemtemp3.allMsgs.size(); j++) {
                        msgObjtemp3 = queueItemtemp3.allMsgs.get(j);
                        ChatMsgInfo chatMsginfo = null;
                        if (!msgObjtemp3.isMySend) {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp3.msgId, msgObjtemp3.userId, msgObjtemp3.displayName,
                                    msgObjtemp3.timestamp, msgObjtemp3.faceFile, msgObjtemp3.message, true, msgObjtemp3.isRead, "", 1);
                        } else {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp3.msgId, msgObjtemp3.userId, msgObjtemp3.displayName,
                                    msgObjtemp3.timestamp, myFaceFile, msgObjtemp3.message, false, msgObjtemp3.isRead, "", 1);
                        }
                        chatMsgList.add(chatMsginfo);
                    }
                }
                break;
            case 4://陌生人

                imModule.swapMsgQueue(recvTempMsgQueue);

                RecvFriendMsgObj msgObjtemp4 = null;//用来保存最新消息的obj对象
                RecvFriendMsgQueueItem queueItemtemp4 = null;
                int index4 = -1;
                //先找到对应此用户的obj
                for (int i = 0; i < recvTempMsgQueue.msgQueue.size(); i++) {
                    queueItemtemp4 = recvTempMsgQueue.msgQueue.get(i);
                    for (int j = 0; j < queueItemtemp4.allMsgs.size(); j++) {
                        RecvFriendMsgObj msgObj = queueItemtemp4.allMsgs.get(j);
                        if (msgObj.UserId == duDuId) {
                            McLog.d("填充数据 匹配上陌生人了...");

                            index4 = j;//拿到了角标
                            break;
                        }
                    }
                    if (index4 != -1)
                        break;
                }

                if (index4 != -1)//找到了该用户的信息
                {
                    chatMsgList.clear();//list清空
                    //循环更新消息到list
                    for (int j = 0; j < queueItemtemp4.allMsgs.size(); j++) {
                        msgObjtemp4 = queueItemtemp4.allMsgs.get(j);
                        ChatMsgInfo chatMsginfo = null;
                        if (!msgObjtemp4.isMySend) {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp4.msgId, msgObjtemp4.UserId, msgObjtemp4.DisplayName,
                                    msgObjtemp4.Timestamp, msgObjtemp4.FaceFile, msgObjtemp4.Message, true, msgObjtemp4.isRead, "", 1);
                        } else {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp4.msgId, msgObjtemp4.UserId, msgObjtemp4.DisplayName,
                                    msgObjtemp4.Timestamp, myFaceFile, msgObjtemp4.Message, false, msgObjtemp4.isRead, "", 1);
                        }
                        chatMsgList.add(chatMsginfo);
                    }
                }
                break;
            case 5://群私聊

                imModule.swapMsgQueue(recvFlockTempMsgQueue);

                RecvFlockTempMsgObj msgObjtemp5 = null;//用来保存最新消息的obj对象
                RecvFlockTempMsgQueueItem queueItemtemp5 = null;
                int index5 = -1;
                //先找到对应此用户的obj
                for (int i = 0; i < recvFlockTempMsgQueue.msgQueue.size(); i++) {
                    queueItemtemp5 = recvFlockTempMsgQueue.msgQueue.get(i);
                    for (int j = 0; j < queueItemtemp5.allMsgs.size(); j++) {
                        RecvFlockTempMsgObj msgObj = queueItemtemp5.allMsgs.get(j);
                        if (msgObj.UserId == duDuId) {
                            McLog.d("填充数据 匹配上群私聊了...");

                            index5 = j;//拿到了角标
                            break;
                        }
                    }
                    if (index5 != -1)
                        break;
                }

                if (index5 != -1)//找到了该用户的信息
                {
                    chatMsgList.clear();//list清空
                    //循环更新消息到list
                    for (int j = 0; j < queueItemtemp5.allMsgs.size(); j++) {
                        msgObjtemp5 = queueItemtemp5.allMsgs.get(j);
                        ChatMsgInfo chatMsginfo = null;

                        if (!msgObjtemp5.isMySend) {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp5.msgId, msgObjtemp5.UserId, msgObjtemp5.DisplayName,
                                    msgObjtemp5.Timestamp, msgObjtemp5.FaceFile, msgObjtemp5.Message, true, msgObjtemp5.isRead, "", 1);
                        } else {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp5.msgId, msgObjtemp5.UserId, msgObjtemp5.DisplayName,
                                    msgObjtemp5.Timestamp, myFaceFile, msgObjtemp5.Message, false, msgObjtemp5.isRead, "", 1);
                        }
                        chatMsgList.add(chatMsginfo);
                    }
                }
                break;
            case 6://讨论组私聊

                imModule.swapMsgQueue(recvDiscussTempMsgQueue);
                RecvDiscussTempMsgObj msgObjtemp6 = null;//用来保存最新消息的obj对象
                RecvDiscussTempMsgQueueItem queueItemtemp6 = null;
                int index6 = -1;
                //先找到对应此用户的obj
                for (int i = 0; i < recvDiscussTempMsgQueue.msgQueue.size(); i++) {
                    queueItemtemp6 = recvDiscussTempMsgQueue.msgQueue.get(i);
                    for (int j = 0; j < queueItemtemp6.allMsgs.size(); j++) {
                        RecvDiscussTempMsgObj msgObj = queueItemtemp6.allMsgs.get(j);
                        if (msgObj.UserId == duDuId) {
                            McLog.d("填充数据 匹配上讨论组了...");

                            index6 = j;//拿到了角标
                            break;
                        }
                    }
                    if (index6 != -1)
                        break;
                }

                if (index6 != -1)//找到了该用户的信息
                {
                    chatMsgList.clear();//list清空
                    //循环更新消息到list
                    for (int j = 0; j < queueItemtemp6.allMsgs.size(); j++) {
                        msgObjtemp6 = queueItemtemp6.allMsgs.get(j);
                        ChatMsgInfo chatMsginfo = null;
                        if (!msgObjtemp6.isMySend) {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp6.msgId, msgObjtemp6.UserId, msgObjtemp6.DisplayName,
                                    msgObjtemp6.Timestamp, msgObjtemp6.FaceFile, msgObjtemp6.Message, true, msgObjtemp6.isRead, "", 1);
                        } else {
                            chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp6.msgId, msgObjtemp6.UserId, msgObjtemp6.DisplayName,
                                    msgObjtemp6.Timestamp, myFaceFile, msgObjtemp6.Message, false, msgObjtemp6.isRead, "", 1);
                        }
                        chatMsgList.add(chatMsginfo);
                    }
                }
                break;
            default:
                break;
        }

        // Set again on every resume because updateUI creates a new adapter over the new list.
        chatListView.setAdapter(chatAdapter);
        chatListView.setSelection(chatMsgList.size() - 1);

        // A touch-down on the list hides the keyboard, emoji and more panels. Returning false
        // leaves scrolling to the list.
        chatListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imInputModule.showImeEmojiOrMoreModule(ImInputModule.HIDDEN_ALL);
                        break;
                }

                return false;
            }
        });

        // Touching the input box jumps to the newest row. Returning false lets the text box still
        // take focus and show the keyboard.
        imInputModule.etComment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatListView.setSelection(chatMsgList.size() - 1);

                return false;
            }
        });
        // After an upload was requested, the uploading row is added once and the flag is cleared,
        // so a later resume does not add it again.
        if (returnPic) {
            showPicMsg();
            returnPic = false;
        }
    }

    //1好友聊天 2群聊天 3 讨论组聊天 4陌生人聊天 5 群私聊 6讨论组私聊
    /**
     * 获取历史记录
     */
    private void getHistoryMsg() {
        // Each request starts at 0 with limit getHistoryCount × 20, so a pull re-requests a larger
        // window rather than the next page; the third load asks for 60 rows. Strangers and private
        // chats all use the per-user request with the peer's id, while groups and discussions have
        // their own request types.
        switch (chatType) {
            case 1://好友聊天
                McLog.d("-----------get Friend History----------");
                ImGetUserTalkHistoryData imGetUserTalkHistoryData = new ImGetUserTalkHistoryData();
                imGetUserTalkHistoryData.uid = duDuId;
                imGetUserTalkHistoryData.start = 0;
                imGetUserTalkHistoryData.limit = getHistoryCount * 20;

                MsgHelper.jniSend(imGetUserTalkHistoryData, historyFriendCallBack);
                break;
            case 2://群聊
                McLog.d("-----------get Group History----------");
                ImGetGroupTalkHistoryData data = new ImGetGroupTalkHistoryData();
                data.groupid = duDuId;
                data.start = 0;
                data.limit = getHistoryCount * 20;
                MsgHelper.jniSend(data, historyFlockCallBack);
                break;
            case 3://讨论组
                McLog.d("-----------get DiscussGroup History----------");
                ImGetDiscussGroupTalkHistoryData data2 = new ImGetDiscussGroupTalkHistoryData();
                data2.discussgroupid = duDuId;
                data2.start = 0;
                data2.limit = getHistoryCount * 20;
                MsgHelper.jniSend(data2, historyDiscussCallBack);
                break;
            case 4://陌生人
                McLog.d("-----------get TempUser History----------");
                final ImGetUserTalkHistoryData data3 = new ImGetUserTalkHistoryData();
                data3.uid = duDuId;
                data3.start = 0;
                data3.limit = getHistoryCount * 20;
                MsgHelper.jniSend(data3, historyTempCallBack);
                break;
            case 5://群私聊
                McLog.d("-----------get GroupTempUser History----------");
                final ImGetUserTalkHistoryData data4 = new ImGetUserTalkHistoryData();
                data4.uid = duDuId;
                data4.start = 0;
                data4.limit = getHistoryCount * 20;
                MsgHelper.jniSend(data4, historyFlockTempCallBack);

                break;
            case 6://讨论组私聊
                McLog.d("-----------get DiscussTempUser History----------");
                final ImGetUserTalkHistoryData data6 = new ImGetUserTalkHistoryData();
                data6.uid = duDuId;
                data6.start = 0;
                data6.limit = getHistoryCount * 20;
                MsgHelper.jniSend(data6, historyDiscussTempCallBack);
                break;
            default:
                break;
        }
    }

    /**
     * One callback instance per chat kind. The four one-to-one kinds share HistoryCallBack, the
     * two group kinds share GroupHistoryCallBack, and every one of them ends in showHistory.
     */
    EventCallback<RecvHistoryListObj> historyFriendCallBack = new HistoryCallBack();
    EventCallback<RecvHistoryListObj> historyTempCallBack = new HistoryCallBack();
    EventCallback<RecvHistoryListObj> historyFlockTempCallBack = new HistoryCallBack();
    EventCallback<RecvHistoryListObj> historyDiscussTempCallBack = new HistoryCallBack();
    EventCallback<RecvGroupHistoryListObj> historyFlockCallBack = new GroupHistoryCallBack();
    EventCallback<RecvGroupHistoryListObj> historyDiscussCallBack = new GroupHistoryCallBack();

    /** One-to-one history (friend, stranger, private chat in a group or discussion), oldest first. */
    class HistoryCallBack extends EventCallback<RecvHistoryListObj> {
        HistoryCallBack() {
            super(RecvHistoryListObj.class);
        }

        @Override
        public void onSuccess(@Nullable RecvHistoryListObj obj) {
            List<ChatMsgInfo> rows = new ArrayList<>();
            if (obj != null && obj.historyList != null) {
                for (RecvHistoryListObj.HistoryMsgItem m : obj.historyList) {
                    // A row counts as the other side's whenever from_uid is not myId; such rows
                    // take the peer's face from toFaceFile. A null response or list gives an empty
                    // row list, which still goes to showHistory.
                    boolean other = m.from_uid != myId;
                    rows.add(ImChatModule.makeChatMsgInfo(m.msgId, m.from_uid, m.from_nick, m.created,
                            other ? toFaceFile : myFaceFile, m.content, other, m.isRead(), "", 1));
                }
            }
            showHistory(rows);
        }
    }

    /** Group and discussion history, oldest first; each message carries its sender's face. */
    class GroupHistoryCallBack extends EventCallback<RecvGroupHistoryListObj> {
        GroupHistoryCallBack() {
            super(RecvGroupHistoryListObj.class);
        }

        @Override
        public void onSuccess(@Nullable RecvGroupHistoryListObj obj) {
            List<ChatMsgInfo> rows = new ArrayList<>();
            if (obj != null && obj.historyGroupList != null) {
                for (RecvGroupHistoryListObj.HistoryGroupMsgItem m : obj.historyGroupList) {
                    // Same rule as the one-to-one case, except that rows from other members use
                    // the face file carried by each message.
                    boolean other = m.from_uid != myId;
                    rows.add(ImChatModule.makeChatMsgInfo(m.msgId, m.from_uid, m.from_nick, m.created,
                            other ? m.facefile : myFaceFile, m.content, other, m.isRead(), "", 1));
                }
            }
            showHistory(rows);
        }
    }

    /** The history replaces the rows but the picture still being sent (showPicMsg's row, no msgId yet); a reload on resume shows the newest, a pull the oldest. */
    void showHistory(List<ChatMsgInfo> rows) {
        // A row is kept only if it has no msgId yet and its userParam equals picUserParam. Kept
        // rows are appended after the history, so they stay at the bottom.
        for (ChatMsgInfo m : chatMsgList) {
            if (m.getMsgId() == 0 && picUserParam != null && picUserParam.equals(m.getUserParam())) {
                rows.add(m);
            }
        }
        chatMsgList.clear();
        chatMsgList.addAll(rows);
        chatAdapter.notifyDataSetChanged();
        // Also ends the pull-down animation when the load came from a resume, not a pull.
        pullToRefreshWidget.onHeaderRefreshComplete();
        chatListView.setSelection(isResumeHistoryMsg ? chatMsgList.size() - 1 : 0);
    }

    /**
     * Created with no Looper argument while the activity is built, so it runs on the main thread's
     * looper, the same thread as the list and adapter it changes.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the timeout sent by timeTask. It marks the row of the latest send as 2,
            // which the adapter draws as the resend icon, and unlocks the voice button.
            switch (msg.what) {
                case 1:
                    timeSecond = 0;

                    //发送超时，把该消息的状态改为失败
                    if (ImChatActivity.this.userParam != null) {
                        int i = 0;

                        for (i = 0; i < chatMsgList.size(); i++) {
                            if (ImChatActivity.this.userParam.equals(chatMsgList.get(i).getUserParam())) {
                                chatMsgList.get(i).setRefresh(2);
                                imInputModule.btnVoice
                                        .setTag("允许点击");
                                break;
                            }
                        }
                        McLog.d("i=" + i);

                        // i equals the list size only when no row matched; in that case the list
                        // is left alone.
                        if (i != chatMsgList.size()) {
                            chatAdapter.notifyDataSetChanged();
                            chatListView.setSelection(chatMsgList.size() - 1);
                        }
                        // Cleared so the same send cannot be marked again; the next doShowMsg sets
                        // a new value.
                        ImChatActivity.this.userParam = null;
                    }
                    break;
            }
        }

    };

    private Runnable timeTask = new Runnable() {			//发送时长定时器

        @Override
        public void run() {
            // Each tick schedules the next one before counting. On the 60th tick the removal below
            // cancels the tick just scheduled, so the chain stops.
            timeHandler.postDelayed(this, 1000);
            timeSecond++;
            McLog.d("发送时长定时器：" + timeSecond);

            // 60 one-second ticks, about a minute after the send, mean no response came in time.
            if (timeSecond >= 60) {
                Message msg = new Message();
                msg.what = 1;

                timeHandler.sendMessage(msg);
                timeSecond = 0;

                //杀掉该定时器
                timeHandler.removeCallbacks(timeTask);
            }
        }
    };

    //下拉刷新聊天内容回调
    PullDownToRefreshWidget.OnHeaderRefreshListener onHeaderRefreshListener = new PullDownToRefreshWidget.OnHeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(final PullDownToRefreshWidget source) {
            // Waits 200 ms, then widens the window by 20 rows and asks again. The flag is set to
            // false so showHistory scrolls to the first row, the oldest loaded message.
            pullToRefreshWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getHistoryCount++;
                    ImChatActivity.this.getHistoryMsg();
                    isResumeHistoryMsg = false;
                }
            }, 200);
        }
    };

    /**
     * Shared by every send from this screen: text, voice, picture and forwarded text. Rows are
     * matched by the response's userParam, and only the first match is updated.
     */
    OnCmdAccptCallback2 callback = new OnCmdAccptCallback2() {
        @Override
        public void onRespJson(RespJson respJson) {
            McLog.m(this, "onResponseSendMsgJson");
            McLog.i("responseSendMsgJson = " + respJson);

            if (respJson.isSuccess()) {
                RtnSendMsgObj rtnSendMsgObj = (RtnSendMsgObj) DuduJsonUtils.respJson2JsonObj(respJson, RtnSendMsgObj.class);

                ChatMsgInfo info = null;
                for (int i = 0; i < chatMsgList.size(); i++) {
                    if (respJson.userParam.equals(chatMsgList.get(i).getUserParam())) {
                        info = chatMsgList.get(i);
                        // The server's MsgId is stored on the row, and state 1 hides the spinner.
                        // The msgId also makes showHistory stop treating an uploaded picture row
                        // as pending.
                        info.setMsgId(rtnSendMsgObj.MsgId);
                        info.setRefresh(1);
                        break;
                    }
                }
                chatAdapter.notifyDataSetChanged();
                chatListView.setSelection(chatMsgList.size() - 1);

                //杀掉该定时器
                timeHandler.removeCallbacks(timeTask);
                timeSecond = 0;

                if (info != null) {

                    //给queue插入最新消息
                    String name = info.getName();

                    long singerId = info.getUid();
                    String message = info.getMessage();
                    long timestamp = info.getDateTime();
                    String FaceFile = info.getImg();
                    long msgId = rtnSendMsgObj.MsgId;
                    //1好友聊天 2群聊天 3 讨论组聊天 4陌生人聊天 5 群私聊 6讨论组私聊
                    switch (chatType) {
                        case 1://好友聊天
                            ImChatModule.addToFriendMsgQueue(msgId, true, true, singerId, name, message, timestamp, FaceFile);
                            break;
                        case 2://群聊天
                            ImChatModule.addToFlockMsgQueue(msgId, true, true, singerId, name, message, myId, myName, timestamp, FaceFile);
                            break;
                        case 3://讨论组聊天
                            ImChatModule.addToDiscussMsgQueue(msgId, true, true, singerId, name, message, myId, myName, timestamp, FaceFile);
                            break;
                        case 4://陌生人聊天
                            ImChatModule.addToTempMsgQueue(msgId, true, true, singerId, name, message, timestamp, FaceFile);
                            break;
                        case 5://群私聊
                            ImChatModule.addToFlockTempMsgQueue(msgId, true, true, duduId_second, nick_second, singerId, name, message, timestamp, FaceFile);
                            break;
                        case 6://讨论组私聊
                            ImChatModule.addToDiscussTempMsgQueue(msgId, true, true, duduId_second, nick_second, singerId, name, message, timestamp, FaceFile);
                            break;
                    }
                }
            } else {
                //发现就将chatMesList中的该消息的状态改为失败
                int i = 0;
                // On failure the matching row gets state 2 (resend icon) and the timer stops.
                // Nothing is added to the queues.
                for (i = 0; i < chatMsgList.size(); i++) {
                    if (respJson.userParam.equals(chatMsgList.get(i).getUserParam())) {
                        chatMsgList.get(i).setRefresh(2);
                        break;
                    }
                }

                chatAdapter.notifyDataSetChanged();
                chatListView.setSelection(chatMsgList.size() - 1);
                //杀掉该定时器
                timeHandler.removeCallbacks(timeTask);
                timeSecond = 0;
            }
        }
    };

    ImModule.OnImCallback onImCallback = new ImModule.OnImCallback() {
        @Override
        public void onRecvMessage(int imType) {
            // imType selects the kind of event: 101 friend or stranger message, 103 friend state
            // change, 149 message synced from PC, 107 group, 111 discussion, 105 group private,
            // 151 discussion private. Each message case looks up only the newest unread message
            // for this conversation and appends one row for it.
            switch (imType) {
                case 101://好友或陌生人消息
                    McLog.m(this, "onImFriendRecvMessage");
                    //如果界面是在前台，就显示收到的消息

                    RecvFriendMsgObj msgObjtemp = null;//用来保存最新消息的obj对象

                    //标记当前聊天对象消息已读
                    bus.post(new ImEvent.ImChatEvent.ReqSetlastContacterHadReadEvent(duDuId, chatType, null));

                    // Only friend (1) and stranger (4) chats react to 101; for other kinds
                    // msgObjtemp stays null and nothing is appended.
                    if (chatType == 1) {
                        imModule.swapMsgQueue(recvFriendMsgQueue);


                        RecvFriendMsgQueueItem queueItemtemp = null;
                        int index = -1;
                        //先找到对应此用户的obj
                        for (int i = 0; i < recvFriendMsgQueue.msgQueue.size(); i++) {
                            queueItemtemp = recvFriendMsgQueue.msgQueue.get(i);
                            RecvFriendMsgObj msgObj = queueItemtemp.lastMsg;
                            // Only an unread lastMsg from this peer matches, so a message already
                            // handled is not appended twice.
                            if (msgObj.UserId == duDuId && (!msgObj.isRead)) {
                                McLog.d("匹配上了...");
                                DuduNotificationManager.getInstance().cancelImNotification();

                                index = i;//拿到了角标
                                queueItemtemp = recvFriendMsgQueue.msgQueue
                                        .get(index);
                                //从queue中取出该消息，更新后放回原位置
                                recvFriendMsgQueue.msgQueue.remove(index);

                                //如果该消息内容是语音，则标志语音没有点击播放，未读
                                if (ImEmojiUtil.parseFaceMessage(queueItemtemp.lastMsg.Message).toString().contains("【语音&嘟嘟/"))
                                    queueItemtemp.lastMsg.isRead = false;
                                else
                                    queueItemtemp.lastMsg.isRead = true;

                                McLog.d("recv .msgId" + msgObj.msgId);
                                recvFriendMsgQueue.msgQueue.add(index, queueItemtemp);
                                imModule.recvFriendMsgQueue.msgQueue.remove(index);//这里还需要同步到imModule里的队列中
                                imModule.recvFriendMsgQueue.msgQueue
                                        .add(index, queueItemtemp);

                                msgObjtemp = queueItemtemp.lastMsg;
                                break;
                            }
                        }
                    } else if (chatType == 4) {
                        McLog.d("陌生人得到消息");

                        imModule.swapMsgQueue(recvTempMsgQueue);

                        RecvFriendMsgQueueItem queueItemtemp4 = null;
                        int index4 = -1;
                        //先找到对应此用户的obj
                        for (int i = 0; i < recvTempMsgQueue.msgQueue.size(); i++) {
                            queueItemtemp4 = recvTempMsgQueue.msgQueue.get(i);
                            RecvFriendMsgObj msgObj = queueItemtemp4.lastMsg;
                            if (msgObj.UserId == duDuId && (!msgObj.isRead)) {
                                McLog.d("匹配上了...");
                                DuduNotificationManager.getInstance().cancelImNotification();

                                index4 = i;//拿到了角标
                                queueItemtemp4 = recvTempMsgQueue.msgQueue
                                        .get(index4);
                                //从queue中取出该消息，更新后放回原位置
                                recvTempMsgQueue.msgQueue.remove(index4);

                                //如果该消息内容是语音，则标志语音没有点击播放，未读
                                if (ImEmojiUtil.parseFaceMessage(queueItemtemp4.lastMsg.Message).toString().contains("【语音&嘟嘟/"))
                                    queueItemtemp4.lastMsg.isRead = false;
                                else
                                    queueItemtemp4.lastMsg.isRead = true;

                                recvTempMsgQueue.msgQueue.add(index4, queueItemtemp4);
                                imModule.recvTempMsgQueue.msgQueue.remove(index4);//这里还需要同步到imModule里的队列中
                                imModule.recvTempMsgQueue.msgQueue
                                        .add(index4, queueItemtemp4);

                                msgObjtemp = queueItemtemp4.lastMsg;
                                break;
                            }
                        }
                    }
                    if (msgObjtemp != null) {
                        ChatMsgInfo chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp.msgId,
                                msgObjtemp.UserId, msgObjtemp.DisplayName,
                                msgObjtemp.Timestamp, msgObjtemp.FaceFile,
                                msgObjtemp.Message, true, msgObjtemp.isRead, "", 1);
                        chatMsgList.add(chatMsginfo);
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(chatMsgList.size() - 1);
                    }

                    McLog.d("friendMsgQueue.size===" + imModule.recvTempMsgQueue
                            .msgQueue.size());
                    break;
                case 103://好友状态变化
                    McLog.m(this, "onImUIFriendStateChanged");
                    //如果界面是在前台，就显示好友状态的变化
                    ReturnFriendsListObj friendsTemp = null;

                    // The friend's online state is read from the cached friends list. State 0, or
                    // a missing entry, leaves the title unchanged.
                    if (chatType == 1 && imModule.getFriendsListObj() != null) {
                        friendsTemp = imModule.getFriendsListObj();

                        ReturnFriendsListObj.FriendsListItem[] friendsArr = friendsTemp.friendsLists;
                        int onlineStateTemp = 0;

                        for (int i = 0; i < friendsArr.length; i++) {
                            if (friendsArr[i].duDuId == duDuId) {
                                onlineStateTemp = friendsArr[i].onlineState;
                                break;
                            }
                        }

                        //把得到的onlineState转换成为具体的在线状态信息
                        String onlineStr = ImChatModule.onlineConvertToString(onlineStateTemp);

                        if (onlineStr != null && onlineStateTemp != 0 && chatType == 1) {
                            titleModule.setTitle(nick + onlineStr);
                            if (!audioMode) {
                                titleModule.showEdit2(true);
                            } else {
                                titleModule.showEdit2(false);
                            }
                        }
                    }
                    break;
                case 149://PC端同步发送的消息
                    McLog.m(this, "onImUISyncPCSendMessage");
                    RecvFriendMsgObj msgObjtemp7 = null;
                    int index7 = -1;
                    RecvFriendMsgQueueItem queueItemtemp7 = null;

                    // A message synced from the PC is handled only in friend chats and follows the
                    // same find, update and put-back steps as a friend message.
                    if (chatType == 1) {
                        imModule.swapMsgQueue(recvFriendMsgQueue);

                        //把和消息有关的内容从msgQueue中取出来，加载到显示消息里
                        for (int i = 0; i < recvFriendMsgQueue.msgQueue.size(); i++) {
                            queueItemtemp7 = recvFriendMsgQueue.msgQueue.get(i);
                            RecvFriendMsgObj msgObj = queueItemtemp7.lastMsg;
                            if (msgObj.UserId == duDuId && (!msgObj.isRead)) {
                                McLog.d("匹配上了...");

                                index7 = i;//拿到了角标
                                queueItemtemp7 = recvFriendMsgQueue.msgQueue
                                        .get(index7);

                                //从queue中取出该消息，更新后放回原位置
                                recvFriendMsgQueue.msgQueue.remove(index7);

                                //如果该消息内容是语音，则标志语音没有点击播放，未读
                                if (ImEmojiUtil.parseFaceMessage(queueItemtemp7.lastMsg.Message).toString().contains("【语音&嘟嘟/"))
                                    queueItemtemp7.lastMsg.isRead = false;
                                else
                                    queueItemtemp7.lastMsg.isRead = true;

                                recvFriendMsgQueue.msgQueue.add(index7, queueItemtemp7);
                                imModule.recvFriendMsgQueue.msgQueue.remove(index7);//这里还需要同步到imModule里的队列中
                                imModule.recvFriendMsgQueue.msgQueue
                                        .add(index7, queueItemtemp7);

                                msgObjtemp7 = queueItemtemp7.lastMsg;
                                break;
                            }
                        }
                    }
                    if (msgObjtemp7 != null) {

                        // The row is built with the received-side flag true, so it is drawn on the
                        // left like an incoming message.
                        ChatMsgInfo chatMsginfo = ImChatModule.makeChatMsgInfo(
                                msgObjtemp7.msgId, msgObjtemp7.UserId,
                                msgObjtemp7.DisplayName, msgObjtemp7.Timestamp,
                                msgObjtemp7.FaceFile, msgObjtemp7.Message, true, msgObjtemp7.isRead,
                                "", 1);
                        chatMsgList.add(chatMsginfo);
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(chatMsgList.size() - 1);
                    }
                    break;
                case 107://群消息
                    McLog.m(this, "onImFlockRecvMessage");
                    McLog.m(this, "ImChatActivity === ToUI_LastContacter,把消息设为已读");
                    //如果群界面在前台，就显示接收到的群消息

                    RecvFlockMsgObj msgObjtemp3 = null;
                    int index3 = -1;

                    //标记当前聊天对象消息已读
                    bus.post(new ImEvent.ImChatEvent.ReqSetlastContacterHadReadEvent(duDuId, chatType, null));

                    imModule.swapMsgQueue(recvFlockMsgQueue);
                    RecvFlockMsgQueueItem queueItemtemp3 = null;
                    //先找到对应此群的obj
                    for (int i = 0; i < recvFlockMsgQueue.msgQueue.size(); i++) {
                        queueItemtemp3 = recvFlockMsgQueue.msgQueue.get(i);
                        RecvFlockMsgObj msgObj = queueItemtemp3.lastMsg;
                        // A group message matches on FlockId against this chat's id instead of the
                        // sender's id, since any member can send.
                        if (msgObj.FlockId == duDuId && (!msgObj.isRead)) {
                            DuduNotificationManager.getInstance().cancelImNotification();
                            index3 = i;//拿到了角标
                            queueItemtemp3 = recvFlockMsgQueue.msgQueue
                                    .get(index3);
                            //从queue中取出该消息，更新后放回原位置
                            recvFlockMsgQueue.msgQueue.remove(index3);

                            //如果该消息内容是语音，则标志语音没有点击播放，未读
                            if (ImEmojiUtil.parseFaceMessage(queueItemtemp3.lastMsg.Message).toString().contains("【语音&嘟嘟/"))
                                queueItemtemp3.lastMsg.isRead = false;
                            else
                                queueItemtemp3.lastMsg.isRead = true;

                            recvFlockMsgQueue.msgQueue.add(index3, queueItemtemp3);
                            imModule.recvFlockMsgQueue.msgQueue.remove(index3);//这里还需要同步到imModule里的队列中
                            imModule.recvFlockMsgQueue.msgQueue
                                    .add(index3, queueItemtemp3);

                            msgObjtemp3 = queueItemtemp3.lastMsg;
                            break;
                        }
                    }
                    if (msgObjtemp3 != null) {
                        // true when the sender is someone other than the current user, which puts
                        // the row on the left; own messages from another device go right.
                        boolean isMe = myId != msgObjtemp3.UserId;
                        ChatMsgInfo chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp3.msgId,
                                msgObjtemp3.UserId, msgObjtemp3.DisplayName,
                                msgObjtemp3.Timestamp, msgObjtemp3.FaceFile,
                                msgObjtemp3.Message, isMe, msgObjtemp3.isRead, "", 1);
                        chatMsgList.add(chatMsginfo);
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(chatMsgList.size() - 1);
                    }
                    break;
                case 111://讨论组消息
                    McLog.m(this, "onImDiscussRecvMessage");
                    McLog.m(this, "ImChatActivity === ToUI_LastContacter,把消息设为已读");
                    //如果讨论组在前台，显示接收到的讨论组消息

                    RecvDiscussMsgObj msgObjtemp2 = null;
                    int index2 = -1;

                    //标记当前聊天对象消息已读
                    bus.post(new ImEvent.ImChatEvent.ReqSetlastContacterHadReadEvent(duDuId, chatType, null));

                    imModule.swapMsgQueue(recvDiscussMsgQueue);

                    RecvDiscussMsgQueueItem queueItemtemp2 = null;

                    //先找到对应此讨论组的obj
                    for (int i = 0; i < recvDiscussMsgQueue.msgQueue.size(); i++) {
                        queueItemtemp2 = recvDiscussMsgQueue.msgQueue.get(i);
                        RecvDiscussMsgObj msgObj = queueItemtemp2.lastMsg;
                        // Discussion messages match on discussId, with the same read rule for
                        // voice as the other cases.
                        if (msgObj.discussId == duDuId && (!msgObj.isRead)) {
                            DuduNotificationManager.getInstance().cancelImNotification();
                            index2 = i;//拿到了角标
                            queueItemtemp2 = recvDiscussMsgQueue.msgQueue
                                    .get(index2);
                            //从queue中取出该消息，更新后放回原位置
                            recvDiscussMsgQueue.msgQueue.remove(index2);

                            //如果该消息内容是语音，则标志语音没有点击播放，未读
                            if (ImEmojiUtil.parseFaceMessage(queueItemtemp2.lastMsg.message).toString().contains("【语音&嘟嘟/"))
                                queueItemtemp2.lastMsg.isRead = false;
                            else
                                queueItemtemp2.lastMsg.isRead = true;

                            recvDiscussMsgQueue.msgQueue.add(index2, queueItemtemp2);
                            imModule.recvDiscussMsgQueue.msgQueue.remove(index2);//这里还需要同步到imModule里的队列中
                            imModule.recvDiscussMsgQueue.msgQueue
                                    .add(index2, queueItemtemp2);
                            msgObjtemp2 = queueItemtemp2.lastMsg;
                            break;
                        }
                    }

                    if (msgObjtemp2 != null) {

                        // Same side rule as groups: true for other members' messages, false for
                        // the user's own.
                        boolean isMe = myId != msgObjtemp2.userId;
                        ChatMsgInfo chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp2.msgId,
                                msgObjtemp2.userId, msgObjtemp2.displayName,
                                msgObjtemp2.timestamp, msgObjtemp2.faceFile,
                                msgObjtemp2.message, isMe, msgObjtemp2.isRead, "", 1);
                        chatMsgList.add(chatMsginfo);
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(chatMsgList.size() - 1);
                    }
                    break;
                case 105://群私聊消息

                    McLog.m(this, "onImFlockTempRecvMessage");

                    McLog.m(this, "ImChatActivity === ToUI_LastContacter,把消息设为已读");
                    //标记当前聊天对象消息已读
                    bus.post(new ImEvent.ImChatEvent.ReqSetlastContacterHadReadEvent(duDuId, chatType, null));
                    //如果群私聊界面在前台，显示群私聊消息

                    RecvFlockTempMsgObj msgObjtemp5 = null;
                    int index5 = -1;

                    imModule.swapMsgQueue(recvFlockTempMsgQueue);

                    RecvFlockTempMsgQueueItem queueItemtemp5 = null;

                    //先找到对应此群的obj
                    for (int i = 0; i < recvFlockTempMsgQueue.msgQueue.size(); i++) {
                        queueItemtemp5 = recvFlockTempMsgQueue.msgQueue
                                .get(i);
                        RecvFlockTempMsgObj msgObj = queueItemtemp5.lastMsg;
                        // Group private messages match on the sending member's id, like friend
                        // messages.
                        if ((msgObj.UserId == duDuId) && (!msgObj.isRead)) {
                            DuduNotificationManager.getInstance().cancelImNotification();
                            index5 = i;//拿到了角标
                            queueItemtemp5 = recvFlockTempMsgQueue.msgQueue
                                    .get(index5);
                            //从queue中取出该消息，更新后放回原位置
                            recvFlockTempMsgQueue.msgQueue.remove(index5);

                            //如果该消息内容是语音，则标志语音没有点击播放，未读
                            if (ImEmojiUtil.parseFaceMessage(queueItemtemp5.lastMsg.Message).toString().contains("【语音&嘟嘟/"))
                                queueItemtemp5.lastMsg.isRead = false;
                            else
                                queueItemtemp5.lastMsg.isRead = true;

                            recvFlockTempMsgQueue.msgQueue.add(index5, queueItemtemp5);
                            imModule.recvFlockTempMsgQueue.msgQueue.remove(index5);//这里还需要同步到imModule里的队列中
                            imModule.recvFlockTempMsgQueue.msgQueue
                                    .add(index5, queueItemtemp5);

                            msgObjtemp5 = queueItemtemp5.lastMsg;
                            break;
                        }
                    }

                    if (msgObjtemp5 != null) {
                        ChatMsgInfo chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp5.msgId,
                                msgObjtemp5.UserId, msgObjtemp5.DisplayName,
                                msgObjtemp5.Timestamp, msgObjtemp5.FaceFile,
                                msgObjtemp5.Message, true, msgObjtemp5.isRead, "", 1);
                        chatMsgList.add(chatMsginfo);
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(chatMsgList.size() - 1);
                    }
                    break;
                case 151://讨论组私聊消息
                    McLog.m(this, "onImDiscussTempRecvMessage");
                    McLog.m(this, "ImChatActivity === ToUI_LastContacter,把消息设为已读");
                    //标记当前聊天对象消息已读
                    bus.post(new ImEvent.ImChatEvent.ReqSetlastContacterHadReadEvent(duDuId, chatType, null));

                    //如果讨论组私聊界面在前台，显示讨论组私聊消息
                    RecvDiscussTempMsgObj msgObjtemp6 = null;
                    int index6 = -1;

                    imModule.swapMsgQueue(recvDiscussTempMsgQueue);
                    RecvDiscussTempMsgQueueItem queueItemtemp6 = null;

                    //先找到对应此讨论组的obj
                    for (int i = 0; i < recvDiscussTempMsgQueue.msgQueue
                            .size(); i++) {
                        queueItemtemp6 = recvDiscussTempMsgQueue.msgQueue
                                .get(i);
                        RecvDiscussTempMsgObj msgObj = queueItemtemp6.lastMsg;
                        // Discussion private messages also match on the sending member's id.
                        if (msgObj.UserId == duDuId && (!msgObj.isRead)) {
                            DuduNotificationManager.getInstance().cancelImNotification();
                            index6 = i;//拿到了角标
                            queueItemtemp6 = recvDiscussTempMsgQueue.msgQueue
                                    .get(index6);
                            //从queue中取出该消息，更新后放回原位置
                            recvDiscussTempMsgQueue.msgQueue.remove(index6);

                            //如果该消息内容是语音，则标志语音没有点击播放，未读
                            if (ImEmojiUtil.parseFaceMessage(queueItemtemp6.lastMsg.Message).toString().contains("【语音&嘟嘟/"))
                                queueItemtemp6.lastMsg.isRead = false;
                            else
                                queueItemtemp6.lastMsg.isRead = true;

                            recvDiscussTempMsgQueue.msgQueue.add(index6,
                                    queueItemtemp6);
                            imModule.recvDiscussTempMsgQueue.msgQueue
                                    .remove(index6);//这里还需要同步到imModule里的队列中
                            imModule.recvDiscussTempMsgQueue.msgQueue
                                    .add(index6, queueItemtemp6);
                            msgObjtemp6 = queueItemtemp6.lastMsg;
                            break;
                        }
                    }
                    if (msgObjtemp6 != null) {

                        ChatMsgInfo chatMsginfo = ImChatModule.makeChatMsgInfo(msgObjtemp6.msgId,
                                msgObjtemp6.UserId, msgObjtemp6.DisplayName,
                                msgObjtemp6.Timestamp, msgObjtemp6.FaceFile,
                                msgObjtemp6.Message, true, msgObjtemp6.isRead, "", 1);
                        chatMsgList.add(chatMsginfo);
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(chatMsgList.size() - 1);
                    }
                    break;
                default:
                    break;
            }
        }

        // Left empty: upload progress reaches this screen through the bus subscription made in
        // onCreate.
        @Override
        public void onUploadPicPercent(RespJson arg) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        McLog.m(this, "onActivityResult");
        Uri uri = null;
        String picPath = null;

        // 101 is the gallery, 102 the camera, 103 the forward picker and 1001 the picture viewer.
        // Every result then hides the input panels.
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    uri = data.getData();
                    if (uri != null) {
                        // A content Uri is resolved to a file path through the DATA column. A file
                        // Uri is turned straight into a path, and any other scheme leaves picPath
                        // null.
                        if (uri.getScheme().toString().compareTo("content") == 0) {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursor = context
                                    .getContentResolver()
                                    .query(uri, proj, null, null, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    int column_index = cursor
                                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                    picPath = cursor.getString(column_index);
                                    cursor.close();
                                }
                            }
                        } else if (uri.getScheme().toString().compareTo("file") == 0) {
                            picPath = new File(URI.create(uri.toString())).getAbsolutePath();
                        }
                    }

                    if (uri != null) {
                        // If the path contains a character from isChina's range, the image is
                        // decoded through the resolver and written as PNG to Temporary.png in
                        // Path, and that copy's path is used from here on.
                        if (picPath != null && isChina(picPath)) {
                            ContentResolver resolver = this.getContentResolver();
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
                                // 在手机SD卡上创建一个文件夹
                                String photoName = "Temporary.png";
                                if (Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED)) {
                                    // 创建一个文件夹
                                    File file = new File(Path);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                }
                                File file = new File(Path, photoName);
                                // 文件输出流
                                FileOutputStream stream = null;
                                stream = new FileOutputStream(file);
                                if (bitmap != null) {
                                    // 写入SD卡
                                    if (bitmap.compress(Bitmap.CompressFormat.PNG,
                                            100, stream)) {
                                        stream.flush();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            picPath = Path + "/" + "Temporary.png";
                        }

                    }
                    // A null path skips reading the rotation and passes 0; getFileToSend then
                    // shows the "路径不存在" toast.
                    getFileToSend(picPath, picPath == null ? 0 : DuduImageUtil.getBitmapDegree(picPath), false);

                }
                break;
            case 102:
                if (resultCode == RESULT_OK) {
                    // The camera wrote to the fixed path, so the rotation is read from that file.
                    // true asks getFileToSend to add the photo to the gallery afterwards.
                    int degree = DuduImageUtil.getBitmapDegree(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
                    McLog.e("旋转的角度：" + degree);
                    getFileToSend(AppConsts.DuDuPaths.APP_IMAGE_SELECT, degree, true);
                }
                break;
            case 103:
                if (resultCode == RESULT_OK) {
                    // The forward result switches this screen to the chosen contact, resets the
                    // title and sends the forwarded content. The onResume that follows then
                    // rebuilds the rows and history for that contact.
                    ImForwardFragment.ImForwardResponseParam p = (ImForwardFragment.ImForwardResponseParam) data.getSerializableExtra("request_param");
                    if (p != null) {
                        chatType = p.type;
                        nick = p.userName;
                        duDuId = p.userId;
                        toFaceFile = p.userFace;
                        onLastContacterState();
                        doSendChatMsg(p.msgContent);
                    }
                }
                break;
            case 1001:
                break;

            default:
                break;
        }

        imInputModule.showImeEmojiOrMoreModule(ImInputModule.HIDDEN_ALL);
    }


    private void getFileToSend(String picPath, int degree, boolean isDelete) {
        if (picPath != null) {

            // Any path containing ".png" counts as PNG; this only decides the format of the
            // compressed copy.
            boolean isPng = false;
            if (picPath.contains(".png")) {
                isPng = true;
            }

            McLog.e("image path:" + picPath);
            File imageFile = new File(picPath);
            if (imageFile.exists()) {
                try {
                    McLog.e("image length:" + imageFile.length());
                    // Integer kilobytes compared with 2048. 3,500,000 bytes gives 3417 KB and is
                    // compressed; 2,000,000 bytes gives 1953 KB and is uploaded as it is. The
                    // rotation degree is only applied on the compress branch.
                    long sizeKb = imageFile.length() / 1024;
                    if (sizeKb > PIC_UPLOAD_SIZE) {
                        McLog.e("图片大于上传最大尺寸，需要压缩");
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The image is decoded at the sample size getImageScale returns, then
                        // rotated by the degree read from the file.
                        int sampleSize = DuduImageUtil.getImageScale(picPath); // 自动适配上传图片的大小
                        options.inSampleSize = sampleSize;
                        Bitmap bitmap = BitmapFactory
                                .decodeFile(picPath, options);
                        bitmap = DuduImageUtil.rotateBitmapByDegree(bitmap, degree);
                        McLog.e("压缩长宽比 并 旋转后 图片宽度：" + bitmap.getWidth() + "高度：" + bitmap.getHeight());

                        // Without an SD card the method returns before any upload, and no toast is
                        // shown.
                        if (!UtilSdcard.checkSdcard()) {

                            McLog.e("SD卡不存在");
                            return;
                        }

                        // A fixed name, so each compression overwrites the previous compressed
                        // file.
                        File file1 = new File(Path, "Compressed" + (isPng ? ".png" : ".jpg"));

                        try {
                            if (!file1.exists()) {
                                file1.getParentFile().mkdirs();
                                file1.createNewFile();
                            }

                            DuduImageUtil.compressBmpToFile(bitmap, file1, isPng);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        picPath = file1.getAbsolutePath();


                        McLog.e("newPath:" + picPath);

                        uploadPicAndSend(picPath);
                    } else {
                        McLog.e("图片小于PIC_UPLOAD_SIZE，不需要压缩");

                        uploadPicAndSend(picPath);
                    }
                } catch (Exception e) {
                    McLog.e("图片不存在");
                    DuduToast.shortShow("图片不存在");
                }

                // Only camera photos (isDelete true) reach here. The file at picPath, which is the
                // compressed copy if one was made, is inserted into the media store, and a scan
                // broadcast is sent for it.
                if (isDelete && !TextUtils.isEmpty(picPath)) {
                    try {
                        MediaStore.Images.Media.insertImage(context
                                .getContentResolver(), picPath, "dudu:"
                                + System.currentTimeMillis(), "使用嘟嘟直播拍照的图片");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    File file = new File(picPath);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.fromFile(file);
                    } else {
                        uri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", file);
                    }

                    context
                            .sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    uri));
                }
            } else {
                McLog.e("图片不存在");
                DuduToast.shortShow("图片不存在");
            }
        } else {
            McLog.e("路径不存在");
            DuduToast.shortShow("路径不存在");
        }
    }

    /**
     * 上传图片并且发送路径
     *
     * @param picPath
     */
    private void uploadPicAndSend(String picPath) {
        // Only starts the upload. The chat message is sent later by onUploadPicPercent, once a
        // finished upload result arrives.
        bus.post(new ImEvent.ImChatEvent.ReqUploadImageEvent(new File(picPath).getAbsolutePath(), null));

        // Tells the next fillData, which runs on the onResume after this result, to add the
        // uploading picture row.
        returnPic = true;
    }

    /**
     * 判断是否有中文
     */
    private boolean isChina(String picPath) {
        // The class covers U+4E00 to U+9FBB. Each character is tested on its own and the first
        // match returns true, so "/sdcard/图片/a.jpg" gives true, while an ASCII-only or empty path
        // gives false.
        String regEx = "[\\u4e00-\\u9fbb]";
        for (int i = 0; i < picPath.length(); i++) {
            if (picPath.substring(i, i + 1).matches(regEx)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public class ChatContentAdapter extends BaseAdapter {
        /**
         * Two view types let ListView recycle received and sent rows separately. getMsgType true
         * means received (left) and false means sent (right).
         */
        private final int TYPE_COUNT = 2;
        private final int LEFT_RECEIVE_TYPE = 0;
        private final int RIGHT_SEND_TYPE = 1;
        private int currentType;
        /**
         * Voice id of the last tapped voice row. Tapping that same row while it plays stops
         * playback instead of starting it again.
         */
        private long lastVoiceId = 0;
        /**
         * Built once from picMaxSize when the adapter is created; for 750 pixels it is
         * "-750x750-3". It is appended to picture names to fetch thumbnails and stripped again
         * before the full picture is opened.
         */
        private String picThumbName = "-" + picMaxSize + "x" + picMaxSize + "-3";
        Context mContext;
        private LayoutInflater mInflater;

        public ChatContentAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the end of the list get the sent type instead of failing.
            if (position >= chatMsgList.size()) {
                return RIGHT_SEND_TYPE;
            }
            return chatMsgList.get(position).getMsgType() ? LEFT_RECEIVE_TYPE : RIGHT_SEND_TYPE;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ChatMsgInfo item = chatMsgList.get(position);
            // currentType is a field reused by every getView call, so the rest of this call relies
            // on it being set here.
            if (item.getMsgType()) {
                currentType = LEFT_RECEIVE_TYPE;
            } else {
                currentType = RIGHT_SEND_TYPE;
            }

            final MsgViewHolder holder;
            // Layouts differ by side and chat kind. Group and discussion received rows have a nick
            // view. Received rows have a read dot but no refresh icon, sent rows the reverse, and
            // holder fields for absent views are null.
            if (convertView == null) {
                if (currentType == LEFT_RECEIVE_TYPE) {
                    if (chatType == 2 || chatType == 3) {
                        convertView = mInflater.inflate(R.layout.item_chat_group_msg_left, null);
                        holder = new MsgViewHolder();
                        holder.tvNick = (TextView) convertView.findViewById(R.id.im_chat_nick);
                        holder.tvSendTime = (TextView) convertView.findViewById(R.id.im_chat_sendtime_left);
                        holder.ivUserHead = (ImageView) convertView.findViewById(R.id.im_chat_userhead_left);
                        holder.tvContent = (TextView) convertView.findViewById(R.id.im_chat_content_left);
                        holder.picContent = (ImageView) convertView.findViewById(R.id.im_chat_pic_left);
                        holder.gifContent = (GifImageView) convertView.findViewById(R.id.im_chat_gif_left);
                        holder.ivRead = (ImageView) convertView.findViewById(R.id.im_chat_msg_read);
                        holder.ivRefresh = null;
                    } else {
                        convertView = mInflater.inflate(R.layout.item_chat_msg_left, null);
                        holder = new MsgViewHolder();
                        holder.tvNick = null;
                        holder.tvSendTime = (TextView) convertView.findViewById(R.id.im_chat_sendtime_left);
                        holder.ivUserHead = (ImageView) convertView.findViewById(R.id.im_chat_userhead_left);
                        holder.tvContent = (TextView) convertView.findViewById(R.id.im_chat_content_left);
                        holder.picContent = (ImageView) convertView.findViewById(R.id.im_chat_pic_left);
                        holder.gifContent = (GifImageView) convertView.findViewById(R.id.im_chat_gif_left);
                        holder.ivRead = (ImageView) convertView.findViewById(R.id.im_chat_msg_read);
                        holder.ivRefresh = null;
                    }
                } else {
                    convertView = mInflater.inflate(R.layout.item_chat_msg_right, null);
                    holder = new MsgViewHolder();
                    holder.tvSendTime = (TextView) convertView.findViewById(R.id.im_chat_sendtime_right);
                    holder.ivUserHead = (ImageView) convertView.findViewById(R.id.im_chat_userhead_right);
                    holder.tvContent = (TextView) convertView.findViewById(R.id.im_chat_content_right);
                    holder.picContent = (ImageView) convertView.findViewById(R.id.im_chat_pic_right);
                    holder.gifContent = (GifImageView) convertView.findViewById(R.id.im_chat_gif_right);
                    holder.ivRefresh = (ImageView) convertView.findViewById(R.id.im_chat_msg_refresh);
                    holder.ivRead = null;
                }

                // Bubble width is capped at 68% of the screen, or at 210 dp when the width is
                // unknown.
                if (screenWidth != 0) {
                    holder.tvContent.setMaxWidth((int) (screenWidth * 0.68));
                } else {
                    holder.tvContent.setMaxWidth(DisplayUtil.dip2px(context, 210));
                }

                convertView.setTag(holder);
                view = convertView;
            } else {
                holder = (MsgViewHolder) convertView.getTag();
                view = convertView;
            }


            // The time label shows on the first row and wherever the gap to the previous row is
            // over 60000 ms. A row 45 seconds after the previous one hides it; a row 61 seconds
            // after shows it.
            if (position > 0) {

                ChatMsgInfo timeObj = chatMsgList.get(position - 1);
                long timeDiff = item.getDateTime() - timeObj.getDateTime();

                if (timeDiff > 60000) {    //一分钟
                    holder.tvSendTime.setVisibility(View.VISIBLE);
                    holder.tvSendTime.setText(item.getTimeFormate());
                } else {
                    holder.tvSendTime.setVisibility(View.GONE);
                }
            } else {
                holder.tvSendTime.setVisibility(View.VISIBLE);
                holder.tvSendTime.setText(item.getTimeFormate());
            }

            //如果是群聊或讨论组且消息状态为别人发的，显示昵称
            if ((chatType == 2 || chatType == 3) && currentType == LEFT_RECEIVE_TYPE) {
                holder.tvNick.setText(item.getName());
            }

            DuduEmojiRes.SpecialEmojiInfo info = DuduEmojiRes.getSpecialEmojiInfo(item.getMessage());
            boolean isRead = false;
            // Special emoji with a gif resource show only the gif view. The tag stores the gif id
            // as a string, so rebinding the same gif skips reloading it and leaves the cleared
            // text and picture views alone.
            if (info != null && info.gifId != 0) {
                holder.tvContent.setVisibility(View.GONE);
                holder.picContent.setVisibility(View.GONE);
                holder.gifContent.setVisibility(View.VISIBLE);

                Object tag = holder.gifContent.getTag();
                if (!String.valueOf(info.gifId).equals(tag)) {

                    holder.gifContent.setImageResource(info.gifId);
                    holder.gifContent.setTag(String.valueOf(info.gifId));

                    holder.picContent.setImageDrawable(null);
                    holder.picContent.setTag(null);

                    holder.tvContent.setText("");
                    holder.tvContent.setTag(null);
                }

            } else {
                CharSequence spannable = ImEmojiUtil.parseFaceMessage(item.getMessage());
                // Voice rows are recognised after parseFaceMessage by this marker. isRead here
                // only records that the row is voice, which lets the unread dot show further down.
                if (spannable.toString().contains("【语音&嘟嘟/")) {
                    holder.tvContent.setVisibility(View.VISIBLE);
                    holder.picContent.setVisibility(View.GONE);
                    isRead = true;

                    long id = 0;
                    int duration = 0;
                    String sb = spannable.toString();
                    // The id sits between the first '/' and the first ':', and the duration runs
                    // from after the ':' to just before the last character. Text "【语音&嘟嘟/123:5】"
                    // gives id 123 and duration 5; a parse error leaves both 0.
                    int index1 = sb.indexOf('/');
                    int index2 = sb.indexOf(':');
                    if (index1 > 0 && index2 > 0) {
                        try {
                            id = Long.parseLong(sb.substring(index1 + 1, index2));
                            duration = Integer.parseInt(sb.substring(index2 + 1, sb.length() - 1));
                        } catch (NumberFormatException e) {
                            McLog.d(e.getMessage());
                        }
                    }

                    String content = duration + "″";

                    // Two spaces per second of duration, for at most 11 seconds, so the bubble
                    // grows up to 22 spaces. Spaces go after the label on sent rows and before it
                    // on received rows; a 3-second clip gets 6.
                    for (int i = 0; i < duration; i++) {
                        if (i < 11) {
                            if (currentType == RIGHT_SEND_TYPE)
                                content = content + "  ";
                            else
                                content = "  " + content;
                        }
                    }

                    // A missing id or zero duration shows the plain "【语音】" label with no icon and
                    // no tap action.
                    if (id != 0 && duration != 0) {
                        McLog.d("语音Id:" + id);
                        McLog.d("语音Duration:" + duration);

                        holder.tvContent.setText(content);

                        boolean isWhiteIcon = false;
                        if (currentType == RIGHT_SEND_TYPE) {
                            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.play_voice_white_3, 0);
                            isWhiteIcon = true;
                        } else
                            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_voice_blue_3, 0, 0, 0);

                        holder.tvContent.setTag(id);
                        final long voiceId = id;
                        final boolean isWhite = isWhiteIcon;
                        holder.tvContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                final boolean audioMode = DuduSharePreferences.getAccountSp().getBoolean("key_im_voice_audio_mode", true);
                                McLog.d("点击播放声音" + imVoiceModule.isPlaying());
                                // The view tag holds the boxed voice id set above, so comparing it
                                // with lastVoiceId tells a second tap on the playing clip apart
                                // from a tap on another one.
                                if (imVoiceModule.isPlaying() && v.getTag().equals(lastVoiceId)) {
                                    imVoiceModule.stopPlay();
                                    return;
                                }
                                lastVoiceId = voiceId;

                                // Received voice (blue icon) is marked read in the row first, and
                                // playback starts only after the server accepts the read request.
                                // Stranger and private chats send type 1, other kinds send their
                                // own chatType, and a failure shows a toast without playing.
                                if (!isWhite) {
                                    // 更换状态为已读取
                                    chatMsgList.get(position).setRead(true);
                                    long[] ids = new long[]{chatMsgList.get(position).getMsgId()};
                                    int type = (chatType == 6 || chatType == 5 || chatType == 4) ? 1 : chatType;
                                    bus.post(new ImEvent.ImChatEvent.ReqSetMsgHadReadedEvent(type, duDuId, ids, new EventCallback(null) {
                                        @Override
                                        public void onSuccess(@Nullable Object data) {
                                            // A reminder that the earpiece is in use, since the
                                            // preference is false.
                                            if (!audioMode)
                                                Toast.makeText(ImChatActivity.this.context, "当前为听筒模式", Toast.LENGTH_SHORT).show();

                                            imVoiceModule.playVoice(voiceId, v, isWhite);

                                            chatAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onFail(int code, String error) {
                                            super.onFail(code, error);
                                            DuduToast.shortShow("语音消息设为已读失败");
                                        }
                                    }));
                                } else {
                                    if (!audioMode)
                                        Toast.makeText(ImChatActivity.this.context, "当前为听筒模式", Toast.LENGTH_SHORT).show();

                                    imVoiceModule.playVoice(voiceId, v, isWhite);

                                    chatAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        holder.tvContent.setText("【语音】");
                        holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.tvContent.setOnClickListener(null);
                    }
                } else if (spannable.toString().contains("/图片&嘟嘟:")) {
                    // Picture rows clear any voice or text state the recycled view may still carry
                    // before parsing.
                    holder.picContent.setImageResource(0);
                    holder.picContent.setVisibility(View.VISIBLE);
                    holder.tvContent.setVisibility(View.GONE);

                    String imgName = "";
                    long timeStamp = 0;
                    String sb = spannable.toString();
                    holder.tvContent.setTag(null);
                    holder.tvContent.setText("");
                    holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.tvContent.setOnClickListener(null);

                    // The name is taken from the second character up to the first '/', and the
                    // timestamp from after the first ':' to the end. Text "Xabc.jpg/图片&嘟嘟:1700"
                    // gives abc.jpg and 1700.
                    int index1 = sb.indexOf('/');
                    int index2 = sb.indexOf(':');

                    if (index1 > 0 && index2 > 0) {
                        try {
                            imgName = sb.substring(1, index1);
                            timeStamp = Long.parseLong(sb.substring(index2 + 1, sb.length()));
                        } catch (NumberFormatException e) {
                            McLog.d(e.getMessage());
                        }
                    }
                    McLog.e("picName:" + imgName);
                    McLog.e("timeStamp:" + timeStamp);

                    // This is the marker written by showPicMsg, so the loading drawable is shown
                    // and nothing is fetched.
                    if (imgName.equals("aaaaaaaaaaaaaaaa.img") && timeStamp == 123456789L) {
                        McLog.e("显示图片上传中...");
                        holder.picContent.setImageResource(R.drawable.im_pic_loading_small);
                    } else {
                        // Request for the thumbnail name. It is stored in the view tag so a tap
                        // can open the full picture. A cached file under the face path (thumbnail
                        // name plus "_") is drawn directly; otherwise, or if reading it throws,
                        // PictureCacheModule loads it into the view.
                        final ImRequestIMPicData data = new ImRequestIMPicData(imgName + picThumbName, timeStamp);
                        data.picName = imgName + picThumbName;
                        data.timestamp = timeStamp;
                        holder.picContent.setTag(data);
                        // 优先从缓存中读取
                        String path = AppConsts.DuDuPaths.APP_FILE_FACE_PATH
                                + File.separator + data.picName + "_";
                        File file = new File(path);
                        if (file.exists()) {
                            try {
                                Drawable d = Drawable.createFromPath(file
                                        .getAbsolutePath());
                                holder.picContent.setImageDrawable(d);
                            } catch (Exception e) {
                                PictureCacheModule.getInstance()
                                        .loadPic(
                                                data,
                                                new PictureCacheModule.OnGetImPicCallback(
                                                        holder.picContent, data));
                            }
                        } else {
                            PictureCacheModule.getInstance()
                                    .loadPic(
                                            data,
                                            new PictureCacheModule.OnGetImPicCallback(
                                                    holder.picContent, data));
                        }
                    }
                } else {
                    // Plain text rows clear the tags, icons and click handlers that a recycled
                    // voice or picture row may have left behind.
                    holder.tvContent.setVisibility(View.VISIBLE);
                    holder.picContent.setVisibility(View.GONE);
                    holder.tvContent.setTag(null);
                    holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.tvContent.setOnClickListener(null);

                    holder.picContent.setTag(null);
                    holder.picContent.setOnClickListener(null);

                    holder.tvContent.setText(spannable);
                }
                // Every non-gif row clears and hides the gif view, which undoes a recycled gif
                // row.
                holder.gifContent.setImageBitmap(null);
                holder.gifContent.setTag(null);
                holder.gifContent.setVisibility(View.GONE);
            }

            if (currentType == RIGHT_SEND_TYPE) {
                // Sent rows always show the user's own face, taken from the cache or loaded into
                // this view.
                if (!faceCacheModule.faceCache.containsKey((int) myId)) {
                    GetFaceFilesReqData.FaceListItem request = new GetFaceFilesReqData.FaceListItem((int) myId, myFaceFile);
                    holder.ivUserHead.setTag(request);
                    faceCacheModule.loadFace(request, new OnGetFaceCallback3(holder.ivUserHead, request, (int) myId, true));
                } else {
                    holder.ivUserHead.setImageBitmap(faceCacheModule.faceCache.get((int) myId));
                }

                // State 0 spins the sending icon, 1 hides it with INVISIBLE so the bubble keeps
                // its place, and any other value (2 after failure or timeout) shows the resend
                // image.
                if (item.getRefresh() == 0) {
                    holder.ivRefresh.setBackgroundResource(R.drawable.im_chat_msg_refresh_bg);
                    holder.ivRefresh.setVisibility(View.VISIBLE);
                    if (operatingAnim != null) {
                        holder.ivRefresh.clearAnimation();
                        holder.ivRefresh.startAnimation(operatingAnim);
                    }
                } else if (item.getRefresh() == 1) {
                    holder.ivRefresh.setBackgroundResource(R.drawable.im_chat_msg_refresh_bg);
                    holder.ivRefresh.clearAnimation();
                    holder.ivRefresh.setVisibility(View.INVISIBLE);
                } else {
                    holder.ivRefresh.setBackgroundResource(R.drawable.repeat_send_bg);
                    holder.ivRefresh.clearAnimation();
                    holder.ivRefresh.setVisibility(View.VISIBLE);
                }

            } else {
                McLog.d("item.singerId==" + item.getUid() + ",item.facefile==" + item.getImg());

                // Received rows show the sender's face, keyed by the int-cast sender id, so group
                // rows each get their own face.
                if(!faceCacheModule.faceCache.containsKey((int) item.getUid())) {
                    GetFaceFilesReqData.FaceListItem request = new GetFaceFilesReqData.FaceListItem((int) item.getUid(), item.getImg());
                    holder.ivUserHead.setTag(request);
                    faceCacheModule.loadFace(request, new OnGetFaceCallback3(holder.ivUserHead, request, (int) item.getUid(), true));
                } else {
                    holder.ivUserHead.setImageBitmap(faceCacheModule.faceCache.get((int) item.getUid()));
                }

                // The unread dot appears only on received voice rows whose message is still
                // unread.
                if (!item.isRead() && isRead)
                    holder.ivRead.setVisibility(View.VISIBLE);
                else
                    holder.ivRead.setVisibility(View.GONE);
            }

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View picContent) {
                    // Only views tagged with a picture request react. Text, loading and gif rows
                    // carry no such tag, so a tap on them does nothing.
                    if (picContent.getTag() instanceof ImRequestIMPicData) {
                        ImRequestIMPicData picData = (ImRequestIMPicData) picContent
                                .getTag();
                        if (picData != null) {
                            String imgName = picData.picName;
                            // The thumbnail suffix is cut off, so "abc.jpg-750x750-3" opens as
                            // "abc.jpg". The viewer's result returns as 1001, which changes
                            // nothing.
                            if (imgName.endsWith(ChatContentAdapter.this.picThumbName)) {
                                int index = imgName.indexOf(ChatContentAdapter.this.picThumbName);
                                imgName = imgName.substring(0, index);
                            }

                            Intent intent = new Intent(
                                    ImChatActivity.this.activity,
                                    DuduCommonFragmentActivity.class);
                            DuduCommonPictureFragment.DuduCommonPictureFragmentRequestParam param =
                                    new DuduCommonPictureFragment.DuduCommonPictureFragmentRequestParam();
                            param.fragmentClass = DuduCommonPictureFragment.class;
                            param.picName = imgName;
                            param.timeStamp = picData.timestamp;
                            intent.putExtra("request_param", param);

                            startActivityForResult(intent, 1001);
                            UIHelper.doGotoAnim(ImChatActivity.this.activity);
                        }
                    }
                }
            };
            holder.picContent.setOnClickListener(clickListener);

            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                // Opens the forward picker with this message's content; the choice comes back as
                // request 103.
                private void forwardMsg(final ChatMsgInfo chatMsgInfo) {
                    ImForwardFragment.ImForwardRequestParam p = new ImForwardFragment.ImForwardRequestParam();
                    p.msgContent = chatMsgInfo.getMessage();
                    p.fragmentClass = ImForwardFragment.class;
                    Intent intent = new Intent(context,
                            DuduCommonFragmentActivity.class);
                    intent.putExtra("request_param", p);
                    startActivityForResult(intent, 103);
                    UIHelper.doGotoAnim(activity);
                }

                private void deleteMsg(final ChatMsgInfo chatMsgInfo) {
                    ReqJson reqJson = null;
                    // Groups and discussions each have their own delete request, and every other
                    // kind deletes by peer id. On success the row at this view's position is
                    // removed.
                    if (chatType == 2) {
                        ImDelFlockTalkHistoryData data = new ImDelFlockTalkHistoryData();
                        data.msgId = chatMsgInfo.getMsgId();
                        data.flockId = duDuId;
                        reqJson = data.makeReqJson();
                    } else if (chatType == 3) {
                        ImDelDiscussTalkHistoryData data = new ImDelDiscussTalkHistoryData();
                        data.msgId = chatMsgInfo.getMsgId();
                        data.discussId = duDuId;
                        reqJson = data.makeReqJson();
                    } else {
                        ImDelUserTalkHistoryData data = new ImDelUserTalkHistoryData();
                        data.msgId = chatMsgInfo.getMsgId();
                        data.duDuId = duDuId;
                        reqJson = data.makeReqJson();
                    }
                    if (reqJson != null) {
                        Java2Cpp.getInstance().sendJsonObj(reqJson,
                                new OnCmdAccptCallback2() {
                                    @Override
                                    public void onRespJson(final RespJson respJson) {
                                        if (respJson.isSuccess()) {
                                            chatMsgList.remove(position);
                                            chatAdapter.notifyDataSetChanged();
                                            DuduToast.shortShow("删除成功");
                                        } else
                                            DuduToast.shortShow("删除失败");
                                    }
                                });
                    }
                }

                @Override
                public boolean onLongClick(View v) {
                    final ChatMsgInfo chatMsgInfo = chatMsgList.get(position);
                    McLog.d("getMessage" + chatMsgInfo.getMessage());
                    McLog.d("getMsgId" + chatMsgInfo.getMsgId());

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                    View titleView = View.inflate(context, R.layout.dialog_custom_title, null);
                    alertDialog.setCustomTitle(titleView);
                    ((TextView) titleView.findViewById(R.id.custom_title_content)).setText(nick);
                    // The menu depends on what was pressed: the runtime class name of the view
                    // picks the gif menu, and otherwise the parsed content picks the voice,
                    // picture or text menu.
                    if (v.getClass().toString().contains("com.quadania.dudu.widget.GifImageView")) {
                        String[] dialogItems = {"删除这个动态表情"};
                        alertDialog.setItems(dialogItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                if (i == 0) {
                                    deleteMsg(chatMsgInfo);
                                }
                            }
                        });
                    } else if (ImEmojiUtil.parseFaceMessage(chatMsgInfo.getMessage()).toString().contains("【语音&嘟嘟/")) {
                        final SharedPreferences sp = DuduSharePreferences.getAccountSp();
                        final boolean audioMode = sp.getBoolean("key_im_voice_audio_mode", true);

                        // The first item shows the mode it switches to and flips the preference
                        // and the audio routing together. Deleting waits until the voice has been
                        // sent (state 1).
                        String[] dialogItems = {audioMode ? "使用听筒模式" : "使用扬声器模式", "删除这条语音"};
                        alertDialog.setItems(dialogItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                if (i == 0) {
                                    SharedPreferences.Editor editor = sp.edit();
                                    if (audioMode) {
                                        editor.putBoolean("key_im_voice_audio_mode", false);
                                        VoiceChatInterface.setAudioSpeakerOn(false);
                                        titleModule.showEdit2(true);
                                    } else {
                                        editor.putBoolean("key_im_voice_audio_mode", true);
                                        VoiceChatInterface.setAudioSpeakerOn(true);
                                        titleModule.showEdit2(false);
                                    }
                                    editor.commit();
                                } else if (i == 1) {
                                    if (chatMsgInfo.getRefresh() == 1)
                                        deleteMsg(chatMsgInfo);
                                    else
                                        DuduToast.shortShow("请等待语音发送完毕");
                                }
                            }
                        });
                    } else if (ImEmojiUtil.parseFaceMessage(chatMsgInfo.getMessage()).toString().contains("/图片&嘟嘟:")) {
                        String[] dialogItems = {"删除这张图片"};
                        alertDialog.setItems(dialogItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                if (i == 0) {
                                    deleteMsg(chatMsgInfo);
                                }
                            }
                        });
                    } else {
                        // Text rows offer copy, forward and delete. Copy uses ClipboardManager
                        // from Honeycomb on and the older text clipboard before that, and an empty
                        // message copies nothing.
                        String[] dialogItems = {"复制", "转发", "删除"};
                        alertDialog.setItems(dialogItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                if (i == 0) {
                                    String msg = chatMsgInfo.getMessage();
                                    if (!TextUtils.isEmpty(msg)) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData cd = ClipData.newPlainText("ChatMsg", msg);
                                            cm.setPrimaryClip(cd);
                                        } else {
                                            android.text.ClipboardManager cm = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            cm.setText(msg);
                                        }
                                    }
                                } else if (i == 1) {
                                    forwardMsg(chatMsgInfo);
                                } else if (i == 2) {
                                    deleteMsg(chatMsgInfo);
                                }
                            }
                        });
                    }

                    alertDialog.show();
                    // Returning true consumes the long press, so no click follows it on the same
                    // view.
                    return true;
                }
            };
            holder.tvContent.setOnLongClickListener(longClickListener);
            holder.gifContent.setOnLongClickListener(longClickListener);
            holder.picContent.setOnLongClickListener(longClickListener);

            return view;
        }

        @Override
        public int getCount() {
            return chatMsgList.size();
        }

        @Override
        public Object getItem(int position) {
            return chatMsgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are list positions, so they change whenever rows are added or removed.
            return position;
        }
    }

    /**
     * ListView Item 的缓存类
     */
    static class MsgViewHolder {
        /**
         * Null in layouts that lack the view: the nick on one-to-one and sent rows, the refresh
         * icon on received rows, the read dot on sent rows.
         */
        public TextView tvNick;
        public TextView tvSendTime;
        public ImageView ivUserHead;
        public TextView tvContent;
        public ImageView ivRefresh;
        public ImageView ivRead;
        public ImageView picContent;
        public GifImageView gifContent;
    }

    /**
     * Filled by InjectHelper in init; both views are used from init onward.
     */
    @ViewInject(R.id.im_chat_one_listview)
    ListView chatListView;

    @ViewInject(R.id.im_chat_pull_listview)
    PullDownToRefreshWidget pullToRefreshWidget;

    /**
     * Local queues recreated on every resume by updateUI. fillData and onImCallback pass them to
     * imModule.swapMsgQueue, and the callbacks mirror each change into imModule's queues at the
     * same index.
     */
    RecvFriendMsgQueue recvFriendMsgQueue;
    RecvTempMsgQueue recvTempMsgQueue;
    RecvFlockMsgQueue recvFlockMsgQueue;
    RecvDiscussMsgQueue recvDiscussMsgQueue;
    RecvFlockTempMsgQueue recvFlockTempMsgQueue;
    RecvDiscussTempMsgQueue recvDiscussTempMsgQueue;

}
