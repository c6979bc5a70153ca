/*
 * Drives a configurable sports-event widget inside a room screen: a logo, a description label and,
 * outside recording, two item buttons with count badges. A static config arrives either through
 * the second constructor or through onChange, after which findView binds the views and initConfig
 * wires image loading, click handlers and styling. Clicking a button spends backpack items, either
 * by posting an RxBus event in a common room or by sending a protobuf request through
 * SocketManager in other rooms, and falls back to a configured web dialog or toast on failure.
 * When looping is enabled, onResume starts a Timer that polls a URL every 5 seconds and refreshes
 * the logo and description, while updatePackage and notifyForceNumberChange keep the badges in
 * step with package counts. The button counts, singerId and protoIndex fields carry state between
 * these paths.
 */
package com.quadania.dudu.ui.home.module.sports;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.inner.NotifyPackageInfoRespObj;
import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass;
import com.quadania.dudu.bean.protobuf.PChannelMsg;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.protobuf.SocketManager;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.home.module.sports.bean.SportsAnalyServiceObj;
import com.quadania.dudu.ui.login.LoginDialogActivity;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.liushui.mycommons.android.util.McApkUtil;

/**
 * 体育模块
 *
 * 普通房间
 *
 * 个人信息页
 *
 * 录制页
 */
public class SportsModule extends BaseModule implements SportsStaticConfig.ConfigChangeCallback {
        /**
         * Mirrors config.loopOpen == 1 and decides whether onResume starts the polling timer;
         * initConfig sets it to false when the config is closed outside a recording room.
         */
        boolean loopOpen = false;
        /**
         * Chooses the request codes in checkLogin, the query values in urlWithParams and whether
         * clicks post an RxBus event or send a socket message; both constructors overwrite this
         * default.
         */
        RoomType roomType = RoomType.COMMON;
        AppCompatActivity activity;
        ViewGroup rootView;
        /**
         * Null until the second constructor or onChange supplies it; initConfig, loopReq,
         * onResume, updatePackage and the click handlers all read it.
         */
        SportsStaticConfig config;



        private static final String TAG = "SportsModule";

        /**
         * Lets the first reqConfig call with all three IDs non-zero request config without
         * comparing singerId; onChange also clears it, so a config delivered first suppresses this
         * first-call branch.
         */
        boolean isFirstReq = true;

        /**
         * Post-incremented into the idx field of each socket present request, so successive
         * requests from one module instance carry 0, 1, 2 and so on.
         */
        int protoIndex = 0;

        /**
         * The performer ID of the last config request; it also fills the singerId and roomId query
         * values and the performer and channel IDs of socket present requests.
         */
        int singerId;

        /**
        * 普通房间初始化构造
        */
        public SportsModule(AppCompatActivity activity, ViewGroup rootView,RoomType roomType) {
                this.activity = activity;
                this.rootView = rootView;
                this.roomType = roomType;
                // Registers this instance as the static config callback so a config change reaches
                // onChange; views are not bound here, so onChange or initConfig must run before
                // any UI field is used.
                SportsStaticConfig.setsCallback(this);
        }

        /**
         * Used when the config is already known: views are bound and the config applied
         * immediately, and no static callback is registered.
         */
        public SportsModule(AppCompatActivity activity, ViewGroup rootView, RoomType roomType, @NonNull SportsStaticConfig config) {
                this.activity = activity;
                this.rootView = rootView;
                this.config = config;
                this.roomType = roomType;
                findView();
                initConfig();
        }


        /**
         * Reads the current channel ID, the current singer's duDuId and the user's UID, then
         * applies the same rules as the three-argument overload.
         */
        public void reqConfig(){
                if(!Rewards.getCommonSportsEnable())
                    return;
               reqConfig(ChannelInnerModule.getInstance().getCurrentChannelId(),
                       ChannelInnerModule.getInstance().getCurrentSingerInfo().duDuId,
                       CurrentUserInfo.getUID());
        }

        /**
         * Requests config only when common sports is enabled, all IDs are non-zero and the module
         * is not paused. The first such call always requests; later calls request only when the
         * singer changes. Example: calls with singer 20, 20, 21 request for 20, skip the repeat,
         * then request for 21.
         */
        public void reqConfig(int channelId,int singerId,int uid){
                if(!Rewards.getCommonSportsEnable())
                    return;
                // The first branch stores the singer and clears isFirstReq, so a later call with
                // the same singer falls through both branches and sends nothing.
                if(isFirstReq&&channelId!=0&&singerId!=0&&uid!=0&&!isPause){
                        this.singerId = singerId;
                        isFirstReq = false;
                   SportsStaticConfig.reqNewConfig(roomType2Str(roomType), String.valueOf(
                           channelId), String.valueOf(singerId), String.valueOf(uid));
                }else if(channelId!=0&&singerId!=0&&uid!=0&&singerId !=this.singerId&&!isPause){
                        this.singerId = singerId;
                   SportsStaticConfig.reqNewConfig(roomType2Str(roomType), String.valueOf(
                           channelId), String.valueOf(singerId), String.valueOf(uid));

                }
        }

        /**
         * Config-change callback: stores the new config, rebinds the views and reapplies
         * everything. Clearing isFirstReq means a later reqConfig call requests only when the
         * singer differs from the stored one.
         */
        @Override
        public void onChange(SportsStaticConfig config) {
                isFirstReq = false;
                this.config = config;
                findView();
                initConfig();
        }

        /**
         * Button views are looked up only outside recording, so in record mode btn1, btn2 and
         * their count labels stay null; later code guards them with isRecord, roomType or a null
         * check.
         */
        private void findView(){
                logoImg = (ImageView) rootView.findViewById(R.id.sport_logo);
                descText = (TextView) rootView.findViewById(R.id.sport_desc);
                if (!isRecord()) {
                        btn1 = (ImageView) rootView.findViewById(R.id.sport_btn1);
                        tvBtn1num = (TextView) rootView.findViewById(R.id.sport_btn1_num);
                        btn2 = (ImageView) rootView.findViewById(R.id.sport_btn2);
                        tvBtn2num = (TextView) rootView.findViewById(R.id.sport_btn2_num);
                }
        }

        /**
         * The dialog opened by the most recent logo or description click; each click replaces it
         * with a new instance.
         */
        public SportDialogFragment sportDialogFragment;

        ImageView logoImg;
        TextView descText;
        ImageView btn1;
        TextView tvBtn1num;
        ImageView btn2;
        TextView tvBtn2num;

        /**
         * Fetched from SocketManager on the first button send in a non-common room, then reused.
         */
        private SocketManager manager;

        /**
         * Taken from VolleyUtil on the first polling request, then reused for every later poll.
         */
        RequestQueue mQueue;

        /**
         * Host-side hook that receives the login-check result forwarded from SportDialogFragment
         * with singer, name, rank and ticket rate.
         */
        public interface isCheckLoginSport{
            void login(int singerId, String name, int rank, int ticketRate);
        }

        public void setIsCheckLoginSport(isCheckLoginSport isCheckLoginSport){
            // The stored hook is called directly from the dialog callbacks set up in initConfig,
            // so it has to be set before a dialog reports a login check.
            mIsCheckLoginSport=isCheckLoginSport;
        }

        private isCheckLoginSport mIsCheckLoginSport;

        /**
         * Applies the config to the bound views. When isOpen is 1 it loads the logo and button
         * images through Glide, attaches the click logic, styles the description, then refreshes
         * badge counts and starts polling; otherwise it hides the widget.
         */
        private void initConfig(){
               // The description click is attached whether or not the config is open, and opens a
               // dialog at webUrl plus the room query parameters, sized by webWindowType.size.
               descText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        sportDialogFragment= SportDialogFragment.newInstance(urlWithParams(config.webUrl),
                                                config.webWindowType.size);
                                        sportDialogFragment.show(activity.getSupportFragmentManager(),null);
                                        sportDialogFragment.setIsCheckLoginCallback(new SportDialogFragment.isCheckLoginCallback() {
                                            @Override
                                            public void isLogin(int singerId, String name, int rank, int ticketRate) {
                                                 mIsCheckLoginSport.login(singerId,name,rank,ticketRate);
                                            }
                                        });
                                }
                        });

                // Open config registers this module with ChannelInnerModule; onPause clears that
                // registration again.
                if(config.isOpen==1){
                        ChannelInnerModule.getInstance().setSportsModule(this);
                        if(!TextUtils.isEmpty(config.logoUrl)){
                                // A SimpleTarget receives the drawable directly so the view size
                                // can be set by hand before showing it.
                                Glide.with(logoImg.getContext()).load(config.logoUrl).into(new SimpleTarget<GlideDrawable>() {
                                 @Override
                                 public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                         //显示logo
                                         int exceptHeight = 3;
                                         // The view size is the intrinsic size divided by rate,
                                         // where rate is 3 divided by AppContext.DIMEN_RATE.
                                         // Example: with a rate of 2, a 120x60 drawable is shown
                                         // at 60x30.
                                         float rate = exceptHeight/AppContext.DIMEN_RATE;
                                         logoImg.getLayoutParams().height = (int) (resource.getIntrinsicHeight()/rate);
                                         logoImg.getLayoutParams().width = (int) (resource.getIntrinsicWidth()/rate);
                                         logoImg.setImageDrawable(resource);
                                         logoImg.setVisibility(View.VISIBLE);
                                         logoImg.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                         // Logo clicks do nothing when webUrl is empty, and
                                                         // SystemHelper.isFastClick(1200) is used to drop a
                                                         // click that follows another too quickly.
                                                         if(!TextUtils.isEmpty(config.webUrl)&&!SystemHelper.isFastClick(1200)){
                                                                 sportDialogFragment=SportDialogFragment.newInstance(urlWithParams(config.webUrl),
                                                                        config.webWindowType.size);
                                                                 sportDialogFragment.show(activity.getSupportFragmentManager(),null);
                                                                 sportDialogFragment.setIsCheckLoginCallback(new SportDialogFragment.isCheckLoginCallback() {
                                                                     @Override
                                                                     public void isLogin(int singerId, String name, int rank, int ticketRate) {
                                                                         mIsCheckLoginSport.login(singerId,name,rank,ticketRate);
                                                                     }
                                                                 });
                                                         }
                                                 }
                                         });
                                 }
                         });
                        }
                        // Button 1 is set up only outside recording, when isShow is 1 and an image
                        // URL exists; its view stays hidden until the image loads.
                        if(!isRecord() && config.btn1Action.isShow==1&&!TextUtils.isEmpty(config.btn1Action.btnSrcUrl)){
                                Glide.with(btn1.getContext()).load(config.btn1Action.btnSrcUrl).into(new SimpleTarget<GlideDrawable>() {
                                         @Override
                                         public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                 btn1.setImageDrawable(resource);
                                                 btn1.setVisibility(View.VISIBLE);
                                                 // Item type 2 shows the button without a count
                                                 // badge.
                                                 if(config.btn1Action.itemType!=2) tvBtn1num.setVisibility(View.VISIBLE);
                                                 btn1.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                                // When the user is not logged in, the login dialog
                                                                // is opened and the click goes no further.
                                                                if(!checkLogin()){
                                                                    return;
                                                                }
                                                               boolean failed = false;
                                                                // In a common room, item type 1 with a positive
                                                                // count posts ReqPresentPackageEvent on RxBus; types
                                                                // 0 and 2, or a count of zero or less, mark the
                                                                // click failed. Other type values leave failed
                                                                // false, so nothing happens.
                                                                if(roomType==RoomType.COMMON){
                                                                        switch (config.btn1Action.itemType){
                                                                                case 0:
                                                                                        failed = true;
                                                                                        break;
                                                                                case 1:
                                                                                        if(btn1Num<=0) {
                                                                                                failed = true;
                                                                                                Log.d(TAG, "onClick: btn1礼物不足");
                                                                                        }

                                                                                        else {
                                                                                                Log.d(TAG, "onClick: btn1礼物数量="+btn1Num);
                                                                                                // When numSent is -1 the amount is 3344; otherwise
                                                                                                // it is the smaller of the held count and numSent.
                                                                                                // Example: holding 5 with numSent 3 sends 3; holding
                                                                                                // 2 sends 2.
                                                                                                int numSend = config.btn1Action.numSent != -1
                                                                                                        ? (btn1Num < config.btn1Action.numSent ? btn1Num : config.btn1Action.numSent)
                                                                                                        : 3344;
                                                                                                RxBus.getDefault().post(new InnerEvent.ReqPresentPackageEvent(config.btn1Action.backpackId,numSend,1,null));
                                                                                        }

                                                                                        break;
                                                                                case 2:
                                                                                        failed = true;
                                                                                        break;
                                                                        }
                                                                }else{
                                                                        switch (config.btn1Action.itemType){
                                                                                case 0:
                                                                                        failed = true;
                                                                                        break;
                                                                                case 1:
                                                                                        if(btn1Num<=0) failed = true;
                                                                                        else {
                                                                                                // Outside common rooms the present request is sent
                                                                                                // directly over the socket, paid from the free
                                                                                                // package, with performer and channel IDs both set
                                                                                                // from singerId.
                                                                                                if(manager==null) manager = SocketManager.getInstance();
                                                                                                int numSend = config.btn1Action.numSent != -1
                                                                                                        ? (btn1Num < config.btn1Action.numSent ? btn1Num : config.btn1Action.numSent)
                                                                                                        : 3344;
                                                                                                Log.d(TAG, "onClick: btn1包裹送出"+numSend+"个"+config.btn1Action.backpackId);
                                                                                                PChannelMsg.RequestPresentItemPChannel.Builder builder = PChannelMsg.RequestPresentItemPChannel.newBuilder();
                                                                                                // Each request takes the current protoIndex and then
                                                                                                // advances it, so every request from this module
                                                                                                // gets a distinct index.
                                                                                                PChannelMsg.RequestPresentItemPChannel body = builder.setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemPChannel)
                                                                                                        .setPerformerid(singerId)
                                                                                                        .setItemid(config.btn1Action.backpackId)
                                                                                                        .setItemnum(numSend)
                                                                                                        .setPayway(PChannelMsg.PAY_MODE_PCHANNEL_CODE.ePayMode_FreePackage)
                                                                                                        .setUserid(CurrentUserInfo.getUID())
                                                                                                        .setChannelid(singerId)
                                                                                                        .setIdx(protoIndex++)
                                                                                                        .build();
                                                                                                manager.sendRequestMsg(body, BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemPChannel,null);
                                                                                        }
                                                                                                break;
                                                                                case 2:
                                                                                        failed = true;
                                                                                        break;
                                                                        }
                                                                }
                                                               // Failure fallback runs only when enabled: actType 0
                                                               // treats msg as a URL and opens it in a dialog with
                                                               // the room query parameters, actType 1 shows msg as
                                                               // a toast, and any other value does nothing.
                                                               if(failed&&config.btn1Action.failedAction.enable==1){
                                                                       switch (config.btn1Action.failedAction.actType){
                                                                       case 0:SportDialogFragment.newInstance(urlWithParams(config.btn1Action.failedAction.msg), config.btn1Action.failedAction.webWindowType.size).show(activity.getSupportFragmentManager(),null);
                                                                               break;
                                                                       case 1:Toast.makeText(activity,config.btn1Action.failedAction.msg,Toast.LENGTH_SHORT).show();
                                                                               break;
                                                                       }
                                                               }
                                                     }
                                                 });
                                         }
                                 });
                        }
                        // Button 2 follows the same visibility, type and failure rules as button
                        // 1, using btn2Action and btn2Num.
                        if(!isRecord() && config.btn2Action.isShow ==1 &&!TextUtils.isEmpty(config.btn2Action.btnSrcUrl)){
                                Glide.with(btn2.getContext()).load(config.btn2Action.btnSrcUrl).into(new SimpleTarget<GlideDrawable>() {
                                 @Override
                                 public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                         btn2.setImageDrawable(resource);
                                         btn2.setVisibility(View.VISIBLE);
                                         if(config.btn2Action.itemType!=2) tvBtn2num.setVisibility(View.VISIBLE);
                                         btn2.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                         Log.d(TAG, "onClick: btn2数量="+btn2Num);
                                                         // Same login gate as button 1: without login the
                                                         // dialog opens and the click stops here.
                                                         if(!checkLogin()){
                                                                 return;
                                                             }
                                                         boolean failed = false;
                                                         if(roomType==RoomType.COMMON){
                                                                 switch (config.btn2Action.itemType){
                                                                         case 0:
                                                                                 failed = true;
                                                                                 break;
                                                                         case 1:
                                                                                 if(btn2Num<=0) failed = true;
                                                                                 else {
                                                                                         // Same amount rule as button 1: 3344 when numSent is
                                                                                         // -1, else the smaller of btn2Num and numSent.
                                                                                         int numSend = config.btn2Action.numSent != -1
                                                                                                 ? (btn2Num < config.btn2Action.numSent ? btn2Num : config.btn2Action.numSent)
                                                                                                 : 3344;
                                                                                         RxBus.getDefault().post(new InnerEvent.ReqPresentPackageEvent(config.btn2Action.backpackId,numSend,1,null));
                                                                                 }
                                                                                 break;
                                                                         case 2:
                                                                                 failed = true;
                                                                                 break;
                                                                 }
                                                         }else{
                                                                 switch (config.btn2Action.itemType){
                                                                         case 0:
                                                                                 failed = true;
                                                                                 break;
                                                                         case 1:
                                                                                 if(btn2Num<=0) failed = true;
                                                                                 else {
                                                                                         if(manager==null) manager = SocketManager.getInstance();
                                                                                         int numSend = config.btn2Action.numSent != -1
                                                                                                 ? (btn2Num < config.btn2Action.numSent ? btn2Num : config.btn2Action.numSent)
                                                                                                 : 3344;
                                                                                         PChannelMsg.RequestPresentItemPChannel.Builder builder = PChannelMsg.RequestPresentItemPChannel.newBuilder();
                                                                                         PChannelMsg.RequestPresentItemPChannel body = builder.setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemPChannel)
                                                                                                 .setPerformerid(singerId)
                                                                                                 .setItemid(config.btn2Action.backpackId)
                                                                                                 .setItemnum(numSend)
                                                                                                 .setPayway(PChannelMsg.PAY_MODE_PCHANNEL_CODE.ePayMode_FreePackage)
                                                                                                 .setUserid(CurrentUserInfo.getUID())
                                                                                                 .setChannelid(singerId)
                                                                                                 .setIdx(protoIndex++)
                                                                                                 .build();
                                                                                         manager.sendRequestMsg(body, BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemPChannel,null);
                                                                                 }
                                                                                 break;
                                                                         case 2:
                                                                                 failed = true;
                                                                                 break;
                                                                 }
                                                         }
                                                         // Same fallback as button 1, driven by
                                                         // btn2Action.failedAction.
                                                         if(failed&&config.btn2Action.failedAction.enable==1){
                                                                 switch (config.btn2Action.failedAction.actType){
                                                                         case 0:SportDialogFragment.newInstance(urlWithParams(config.btn2Action.failedAction.msg), config.btn2Action.failedAction.webWindowType.size).show(activity.getSupportFragmentManager(),null);
                                                                                 break;
                                                                         case 1:Toast.makeText(activity,config.btn2Action.failedAction.msg,Toast.LENGTH_SHORT).show();
                                                                                 break;
                                                                 }
                                                         }
                                                 }
                                         });
                                 }
                         });
                        }
                        // Styling applies only with a positive font size and both colors present;
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse.
                        if(config.andFontSize>0&&!TextUtils.isEmpty(config.fontColor)&&!TextUtils.isEmpty(config.bgColor)){
                                descText.setTextSize(config.andFontSize);
                                descText.setTextColor(Color.parseColor(config.fontColor));
                                descText.setBackgroundColor(Color.parseColor(config.bgColor));
                        }
                        // Set before onResume runs below, because onResume starts the timer only
                        // when loopOpen is true.
                        loopOpen = config.loopOpen==1;

                        // Fills the badges from the current package list, then onResume starts
                        // polling when looping is enabled.
                        updatePackage();
                        onResume();
                }else{
                        // A closed config hides the logo and description; outside recording it
                        // also hides the buttons and badges, clears loopOpen and stops the timer.
                        logoImg.setVisibility(View.GONE);
                        descText.setVisibility(View.GONE);
                        if(roomType!=RoomType.RECORD){
                                btn1.setVisibility(View.INVISIBLE);
                                tvBtn1num.setVisibility(View.GONE);
                                btn2.setVisibility(View.INVISIBLE);
                                tvBtn2num.setVisibility(View.GONE);
                                loopOpen = false;
                                if(timerTask!=null) timerTask.cancel();
                                if(timer!=null)timer.cancel();
                        }
                }

        }

        /**
         * Gives the value of the "room" query parameter and the first argument of reqNewConfig;
         * with three enum constants, null comes back only for a null roomType.
         */
        private String roomType2Str(RoomType roomType){
                if(roomType== RoomType.COMMON){
                        return "common";
                }else if(roomType == RoomType.PUBLIC){
                        return "public";
                }else if(roomType==RoomType.RECORD){
                        return "record";
                }else
                        return null;
        }

        /**
         * Held item counts written on the UI thread by notifyForceNumberChange and read by the
         * click handlers; volatile keeps those reads current. They stay 0 until the first update,
         * so clicks before then count as failed.
         */
        volatile int btn1Num = 0;
        volatile int btn2Num = 0;


        /**
         * Applies one polling result on the UI thread: logo visibility and clickability come from
         * 1/other flags, and every "&" in the description becomes a line break, so "A&B" shows on
         * two lines; an empty description hides the label.
         */
        private void loopMsgProc(SportsAnalyServiceInfo info){
                logoImg.setVisibility(info.logoVisiable==1? View.VISIBLE:View.GONE);
                logoImg.setEnabled(info.logoClickable==1);

                if(!TextUtils.isEmpty(info.description)){
                        descText.setVisibility(View.VISIBLE);
                        descText.setText(info.description.replace("&","\n"));
                }else{
                        descText.setVisibility(View.GONE);
                }
        }

        /**
         * Runs on the Timer thread. It sends a GET to loopProcUrl with the room query parameters
         * through Volley; a parsed response is handed to the UI thread, while a null result or a
         * Gson parse failure is dropped. No error listener is passed, so network errors produce no
         * UI change.
         */
        private void loopReq(){
                        Log.d(TAG, "run: 定时任务启动");
                Log.d(TAG, "run: "+config.loopProcUrl);
                        if(!TextUtils.isEmpty(config.loopProcUrl)){
                                if (mQueue == null)
                                        mQueue = VolleyUtil.getInstance().getRequestQueue();
                                StringRequest request = new StringRequest(Request.Method.GET, urlWithParams(config.loopProcUrl),
                                        new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String content) {
                                                        Gson gson = new Gson();
                                                        try{
                                                                final SportsAnalyServiceObj sportsAnalyServiceObj = gson.fromJson(content, SportsAnalyServiceObj.class);
                                                                if (sportsAnalyServiceObj == null) return;
                                                                activity.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                                Log.d(TAG, "run: 查到数据");
                                                                                loopMsgProc(sportsAnalyServiceObj.data);
                                                                        }
                                                                });
                                                        }catch (IllegalStateException | JsonParseException ex){

                                                        }
                                                }
                                        }, null);
                                mQueue.add(request);
                        }
        }

        /**
         * Builds the shared query parameters. Common rooms send the stored singerId and the
         * current channel ID; public pages send singerId for both; recording sends the user's UID
         * for both. Example: recording with UID 42 gives singerId=42, roomId=42, uid=42,
         * room=record, type=android plus the app version name.
         */
        private String urlWithParams(String url){
                Map<String, String> params = new HashMap<>();
                //这里写主播id
                if (roomType == RoomType.COMMON) {
                        params.put("singerId", String.valueOf(singerId)); //主播id
                        params.put("roomId", String.valueOf(ChannelInnerModule.getInstance().getCurrentChannelId())); //房间id
                } else if(roomType == RoomType.PUBLIC){
                        params.put("singerId", String.valueOf(singerId)); //主播id
                        params.put("roomId", String.valueOf(singerId)); //房间id
                }else{
                        params.put("singerId", String.valueOf(CurrentUserInfo.getUID())); //主播id
                        params.put("roomId", String.valueOf(CurrentUserInfo.getUID())); //房间id
                }
                params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
                params.put("room", roomType2Str(roomType));//房间名
                params.put("type", "android");
                params.put("ver",  McApkUtil.getVersionName(AppContext.getInstance()));//版本号
                return UtilText.httpBuildQuery(url, params);
        }

        private boolean isRecord(){
                return roomType==RoomType.RECORD;
        }

        /**
         * The three screens the widget can live on; each changes the query parameters, the send
         * path and which views exist.
         */
        public enum RoomType{
                COMMON,//普通房间
                PUBLIC,//公开页
                RECORD //录制页
        }

        /**
         * A new Timer is created on every resume, because a cancelled java.util.Timer cannot
         * schedule again.
         */
        Timer timer;

        TimerTask timerTask;

        /**
         * Restarts polling only for an open config with looping on. Cancelling the previous task
         * and timer first keeps two timers from polling at once; a delay of 0 and a period of 5000
         * ms mean the first poll is immediate.
         */
        @Override
        public void onResume() {
                super.onResume();
                Log.d(TAG, "onResume: "+loopOpen);
                if(config!=null&&config.isOpen==1&&loopOpen){
                        if(timerTask!=null) timerTask.cancel();
                       if(timer!=null) timer.cancel();
                        timer = new Timer();
                        timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                        loopReq();
                                }
                        };
                        timer.schedule(timerTask,0,5000);
                }
        }

        /**
         * Stops polling and unregisters from ChannelInnerModule and the static config callback, so
         * config changes are not delivered while paused; onResume does not register them again.
         */
        @Override
        public void onPause() {
                super.onPause();
                if(timer!=null) timer.cancel();
                ChannelInnerModule.getInstance().setSportsModule(null);
                SportsStaticConfig.setsCallback(null);
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                timer = null;
                timerTask = null;
        }

        /**
         * Returns true for a logged-in user. Otherwise it opens LoginDialogActivity for a result,
         * with request code 101 in common rooms and 302 elsewhere, plays the transition animation
         * and returns false.
         */
        private boolean checkLogin() {
                if(UIHelper.checkLogin()) return true;
                else{
                        Intent intent = new Intent(activity,LoginDialogActivity.class);
                        if(roomType==RoomType.COMMON){
                                activity.startActivityForResult(intent,101);
                        }else{
                                activity.startActivityForResult(intent,302);
                        }
                        UIHelper.doGotoAnim(activity);
                        return false;
                }
        }



        // 活动徽章数量
        public void updatePackage(){
                // Skips unless the config is open and the room is not a recording room.
                if (config.isOpen!=1 || roomType == RoomType.RECORD || config == null) {
                        return;
                }

                // Only item type 1 buttons show counts, so the list scan is skipped when neither
                // button uses that type.
                if (config.btn1Action.itemType!=1 && config.btn2Action.itemType!=1) {
                        return;
                }

                Log.d(TAG, "updatePackage: 活动框架收到包裹信息变更");

                // Reads the unfiltered package list kept by ChannelInnerModule; a null list leaves
                // the badges unchanged.
                NotifyPackageInfoRespObj.AwardListItem[] list = ChannelInnerModule.getInstance().noFilterPackageInfoList;

                if (list == null) {
                        return;
                }

                // Each entry whose packageId matches a shown button's backpackId is forwarded to
                // notifyForceNumberChange; if both buttons share an ID, the entry is forwarded
                // twice and both badges update.
                for (int i = 0; i < list.length; i++) {
                        if(config.btn1Action.isShow==1&&list[i].packageId == config.btn1Action.backpackId){
                                Log.d(TAG, "updatePackage: 收到一个btn1包裹变更");
                                notifyForceNumberChange(list[i].packageId,list[i].packageNum);
                        }
                        if(config.btn2Action.isShow==1&&list[i].packageId == config.btn2Action.backpackId){
                                Log.d(TAG, "updatePackage: 收到一个btn2包裹变更");
                                notifyForceNumberChange(list[i].packageId,list[i].packageNum);
                        }

                }
        }

        /**
         * Posts to the UI thread and updates the stored count and badge of each shown, type 1
         * button whose backpackId equals id. Up to 999 shows the number; 1000 to 9999 shows
         * thousands to one decimal, so 1234 gives "1.2K"; above 9999 shows ten-thousands, so 25600
         * gives "2.6万".
         */
        public void notifyForceNumberChange(final int id, final int num){
                activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                // The null check on the label covers recording rooms, where
                                // findView never binds it.
                                if (config.btn1Action.isShow==1&&config.btn1Action.itemType == 1 && id== config.btn1Action.backpackId &&tvBtn1num!=null) {
                                        btn1Num = num;
                                        // A negative count is stored, which makes the next click
                                        // fail, but the badge keeps its previous text.
                                        if(btn1Num<0){}
                                        else if(btn1Num<=999){
                                                tvBtn1num.setText(String.valueOf(btn1Num));
                                        }else if(btn1Num>999&&btn1Num<=9999){
                                                float newNum = (float)num / 1000;
                                                DecimalFormat df = new DecimalFormat("0.0");
                                                tvBtn1num.setText(df.format(newNum) + "K");
                                        }else if(btn1Num>9999){
                                                float newNum = (float)num / 10000;
                                                DecimalFormat df = new DecimalFormat("0.0");
                                                tvBtn1num.setText(df.format(newNum) + "万");
                                        }
                                }
                                // Button 2 applies the same matching and formatting rules, using
                                // tvBtn2num and btn2Num.
                                if (config.btn2Action.isShow==1&&config.btn2Action.itemType == 1 && id== config.btn2Action.backpackId &&tvBtn2num!=null) {
                                        btn2Num = num;
                                        if(btn2Num<0){}
                                        else if(btn2Num<=999){
                                                tvBtn2num.setText(String.valueOf(btn2Num));
                                        }else if(btn2Num>999&&btn2Num<=9999){
                                                float newNum = (float)num / 1000;
                                                DecimalFormat df = new DecimalFormat("0.0");
                                                tvBtn2num.setText(df.format(newNum) + "K");
                                        }else if(btn2Num>9999){
                                                float newNum = (float)num / 10000;
                                                DecimalFormat df = new DecimalFormat("0.0");
                                                tvBtn2num.setText(df.format(newNum) + "万");
                                        }
                                }
                        }
                });
        }

        /**
         * Clamps a held count to a configured amount: a non-positive configNum becomes 3344, and a
         * non-positive backNum or one at or above configNum returns configNum. Examples: (5, 3)
         * gives 3, (2, 3) gives 2, (0, 3) gives 3.
         */
        private int fixGiftNum(int backNum,int configNum){
              if(configNum<=0)  configNum = 3344;
              if(backNum<=0||backNum>=configNum) return configNum;
              return backNum;
        }

}
