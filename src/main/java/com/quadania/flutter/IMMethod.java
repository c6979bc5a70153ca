package com.quadania.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Native side of the IM calls from Flutter. Return codes: 0 done, 1 bad arguments, 2 connecting
 * and retried once connected. setFriendList returns 1 while connecting.
 */
public class IMMethod {
    private static final String TAG = "IMMethod";

    Context mContext;
    int mWidth;
    int mHeight;
    /**
     * Must be set before the first unread count change, or the observer throws a
     * NullPointerException.
     */
    UnreadMessageCallBack mUnreadMessageCallBack;

    private boolean isIMInited = false;
    /**
     * An empty token means connectIMServer does nothing, so every pending call is dropped.
     */
    String mToken = "";
    /**
     * Keyed by user id as a string, the same form RongIM passes to the user info provider.
     */
    HashMap<String, FriendUserInfo> mFriendMap = new HashMap<String, FriendUserInfo>();

    public void setUnreadMessageCallBack(UnreadMessageCallBack unreadMessageCallBack) {
        this.mUnreadMessageCallBack = unreadMessageCallBack;
    }

    /**
     * Screen width and height are read once here; mWidth later sets the mini chat window width.
     */
    public void init(Context context) {
        mContext = context;

        initUnreadMessage();

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
    }

    // 初始化未读信息监听
    private void initUnreadMessage() {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(
                mIUnReadMessageObserver,
                Conversation.ConversationType.PRIVATE
        );
    }

    public void removeUnreadMessage() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(mIUnReadMessageObserver);
    }

    /**
     * mContext is cleared, so calls made after this that use the context will fail.
     */
    public void disconnect() {
        mContext = null;
        RongIM.getInstance().disconnect();
        RongIM.getInstance().logout();

        removeUnreadMessage();
    }

    // 设置IM Token
    public Object setIMToken(Object args) {
        ArrayList<String> params = (ArrayList<String>) args;
        if (params.size() == 1 && params.get(0) != null) {
            String token = params.get(0);
            mToken = token;
            return 0;
        }

        return 1;
    }

    // 私聊
    public Object startPrivateChat(final Object args) {
        // When not connected, this connects and calls itself again on success; the 2 returned here
        // is not the result of that later call.
        if (!isIMInited) {
            connectIMServer(new IMConnectNotify() {
                @Override
                public void onSuccess(String s) {
                    startPrivateChat(args);
                }
            });
            return 2;
        }

        ArrayList<String> params = (ArrayList<String>) args;
        if (params.size() != 1) {
            return 1;
        }

        String targetId = params.get(0);
        String title = "和" + targetId + "私聊";
        RongIM.getInstance().startPrivateChat(mContext, targetId, title);

        return 0;
    }

    // 迷你私聊窗口
    public Object showMiniPrivateChat(final Object args) {
        if (!isIMInited) {
            connectIMServer(new IMConnectNotify() {
                @Override
                public void onSuccess(String s) {
                    showMiniPrivateChat(args);
                }
            });
            return 2;
        }

        ArrayList<String> params = (ArrayList<String>) args;
        if (params.size() != 5) {
            return 1;
        }

        String targetId = params.get(0);
        String title = "和" + targetId + "私聊";

        String x = params.get(1);
        String y = params.get(2);
        String w = params.get(3);
        String h = params.get(4);

        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().processName).buildUpon()
                .appendPath("MiniPrivateChat")
                .appendPath("private")
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .appendQueryParameter("x", x)
                .appendQueryParameter("y", "" + dp2px(Integer.parseInt(y)))
                .appendQueryParameter("w", "" + mWidth)
                .appendQueryParameter("h", "" + dp2px(Integer.parseInt(h)))
                .build();

        mContext.startActivity(new Intent("android.intent.action.VIEW", uri));
        ((Activity)mContext).overridePendingTransition(0, 0);

        return 0;
    }

    // 打开最近联系人消息列表界面
    public Object onOpenIMRecent(final Object args) {
        if (!isIMInited) {
            connectIMServer(new IMConnectNotify() {
                @Override
                public void onSuccess(String s) {
                    onOpenIMRecent(args);
                }
            });
            return 2;
        }

        Map<String, Boolean> supportedConversation = new HashMap<>();
        // The value false puts private conversations in the list without grouping them.
        supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false);
        RongIM.getInstance().startConversationList(mContext, supportedConversation);

        return 0;
    }

    // 设置好友列表
    public Object setFriendList(final Object args) {
        if (!isIMInited) {
            connectIMServer(new IMConnectNotify() {
                @Override
                public void onSuccess(String s) {
                    setFriendList(args);
                }
            });
            return 1;
        }

        ArrayList<String> params = (ArrayList<String>) args;
        if (params.size() != 1) {
            return 1;
        }

        Gson gson = new Gson();
        // The single argument is a JSON array of FriendUserInfo. The map is cleared and rebuilt,
        // and a later entry with the same user id replaces the earlier one.
        List<FriendUserInfo> friendlist = gson.fromJson(params.get(0), new TypeToken<List<FriendUserInfo>>() {}.getType());
        mFriendMap.clear();
        for (int i = 0; i < friendlist.size(); i++) {
            FriendUserInfo user = friendlist.get(i);
            mFriendMap.put("" + user.getUserid(), user);
        }

        return 0;
    }

    // 连接到融云服务器
    private void connectIMServer(final IMConnectNotify callback) {
        // When already connected, the callback runs at once and no new connection is made.
        if (isIMInited) {
            callback.onSuccess("");
            return;
        }

        if (mToken.length() == 0) {
            return;
        }

        RongIM.connect(mToken, new RongIMClient.ConnectCallback() {
            private static final String TAG = "IMConnectNotify";

            @Override
            public void onTokenIncorrect() {
                Log.d(TAG, "ConnectCallback connect onTokenIncorrect");

                callback.onTokenIncorrect();
            }

            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "ConnectCallback connect onSuccess");
                // The connected flag and user info provider are set before the callback, so a
                // retried call sees the connection.
                isIMInited = true;

                RongIM.getInstance().setUserInfoProvider(new UserInfoProvider(), true);
                callback.onSuccess(s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "ConnectCallback connect onError-ErrorCode=" + errorCode);

                callback.onError(errorCode);
            }
        });
    }

    /**
     * Friends are answered from the map. Unknown ids get a placeholder at once while a server
     * query refreshes the RongIM cache later.
     */
    class UserInfoProvider implements RongIM.UserInfoProvider {
        @Override
        public UserInfo getUserInfo(String id) {
            UserInfo user = null;
            if (mFriendMap.containsKey(id)) {
                FriendUserInfo dudu = mFriendMap.get(id);
                user = new UserInfo("" + dudu.getUserid(), dudu.getNick(), Uri.parse(dudu.getFace()));
            } else {
                queryUserInfo(id);
                user = new UserInfo("" + id, "" + id, Uri.parse("https://static.example/userheadimg/default.jpeg"));
            }

            return user;
        }

        private void queryUserInfo(String id) {
            String url = "https://service.example/mobile/live2018/getOneUserInfo" + "?otherUserId=" + Uri.encode(id);
            // A new Volley queue is created for each lookup.
            RequestQueue mRequestQueue = Volley.newRequestQueue(mContext);
            JsonObjectRequest getInput = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                int retCode = response.getInt("code");
                                // Only code 0 updates the cache; parse errors and network errors
                                // are ignored.
                                if (retCode == 0) {//? 0 = success

                                    final JSONObject data = response.getJSONObject("data");

                                    String userId = "" + data.getInt("userId");
                                    String userHead = data.getString("face");
                                    String userName = data.getString("nick");

                                    UserInfo user = new UserInfo(userId, userName, Uri.parse(userHead));
                                    RongIM.getInstance().refreshUserInfoCache(user);
                                }

                            } catch (Exception ex) {
                            }
                        }
                    }

                    , new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );

            getInput.setTag("getOneUserInfo");
            mRequestQueue.add(getInput);
        }
    };

    private IUnReadMessageObserver mIUnReadMessageObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            mUnreadMessageCallBack.onMessageCount(count);
        }
    };

    private int dp2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

}
