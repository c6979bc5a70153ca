package com.quadania.dudu.ui.showphoto;

import static com.quadania.dudu.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.common.ICommon;
import com.quadania.dudu.ui.showphoto.activity.ShowSingerActivity;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.HomeWebEndpoints;
import standin.PhotoWebEndpoints;
import standin.WebStandIn;
import standin.dudunet.DuduNetServer;

/** The photo show screens as the app opens them: the feed, detail (load, like, comment, support), a singer's page, picking and posting a show, the messages. */
@RunWith(RobolectricTestRunner.class)
public class ShowPhotoJobsTest {

    static void login() throws Exception {
        login(0);
    }

    static void login(long coins) throws Exception {
        WebStandIn.start();
        DuduNetServer.reset();
        TestApp.newProcess();
        // an earlier test's session lives on in the app's statics: log it out, so this test's user logs in afresh
        final boolean[] out = {false};
        RxBus.getDefault().post(new UserInfoEvent.ReqLogoutEvent(new EventCallback<RtnLogoutResultRespObj>(RtnLogoutResultRespObj.class) {
            @Override
            public void onSuccess(RtnLogoutResultRespObj r) {
                out[0] = true;
            }
        }));
        for (int i = 0; i < 100 && !out[0] && CurrentUserInfo.isLogin(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        final DuduNetServer.User dora = DuduNetServer.getInstance().addUser("dora", "pw", "Dora");
        dora.coins = coins;
        DuduNetServer.getInstance().savedAccounts.add(dora);
        AppManager.getInstance().register();
        LoginHelper.autoLogin();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CurrentUserInfo.isLogin() && String.valueOf(CurrentUserInfo.getToken()).equals(dora.token);
            }
        });
    }

    /** The texts a list's adapter shows under the given view id, in order. */
    static String shown(android.widget.Adapter adapter, android.view.ViewGroup parent, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView text = (TextView) adapter.getView(i, null, parent).findViewById(id);
            out.append(text == null ? "" : text.getText() + " ");
        }
        return out.toString();
    }

    @Test
    public void feedListsTheServersShowsByFollowAndFilterWithTheUnreadCount() throws Exception {
        PhotoWebEndpoints.shows.clear();
        PhotoWebEndpoints.readUpTo.clear();
        HomeWebEndpoints.follows.clear();
        login();
        PhotoWebEndpoints.addShow(101, 501, "小甜", "海边");
        PhotoWebEndpoints.addShow(102, 502, "阿强", "山顶").sex = 1;
        HomeWebEndpoints.follow(CurrentUserInfo.getUID(), 501);
        com.google.gson.JsonObject like = new com.google.gson.JsonObject();
        like.addProperty("senderId", 601);
        like.addProperty("senderNickName", "粉丝");
        like.addProperty("time", 1000d);
        PhotoWebEndpoints.addShow(100, CurrentUserInfo.getUID(), "Dora", "我的").likes.add(like);

        // the feed in the app's own fragment host
        Intent it = new Intent(RuntimeEnvironment.getApplication(), DuduCommonFragmentActivity.class);
        it.putExtra(ICommon.REQUEST_PARAM, new DuduCommonRequestParam(TabShowPhoto.class));
        final DuduCommonFragmentActivity host = Robolectric.buildActivity(DuduCommonFragmentActivity.class, it).setup().get();
        final TabShowPhoto tab = (TabShowPhoto) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.groudFm != null && tab.groudFm.adapter != null && tab.llNewMsg.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("山顶 海边 我的 ", shown(tab.groudFm.adapter, tab.groudFm.listView, R.id.sp_content));
        assertEquals("1条新消息", tab.tvNewMsgText.getText().toString());

        // the follow page: only the followed singer's shows
        tab.tvAtten.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.attenFm.adapter != null;
            }
        });
        assertEquals("海边 ", shown(tab.attenFm.adapter, tab.attenFm.listView, R.id.sp_content));

        // the filter screen: men only
        tab.tvGround.performClick();
        tab.tvChoose.performClick();
        Intent choose = shadowOf(host).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationShowPhotoActivity location = Robolectric.buildActivity(LocationShowPhotoActivity.class, choose).setup().get();
        location.findViewById(R.id.sp_sex_male).performClick();
        location.findViewById(R.id.sp_location_send).performClick();
        shadowOf(host).receiveResult(choose, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.groudFm.adapter.getCount() == 1;
            }
        });
        assertEquals("山顶 ", shown(tab.groudFm.adapter, tab.groudFm.listView, R.id.sp_content));
    }

    @Test
    public void detailShowsTheServersShowSendsALikeAndOpensAPhotoFullScreen() throws Exception {
        PhotoWebEndpoints.shows.clear();
        final PhotoWebEndpoints.Show show = PhotoWebEndpoints.addShow(77, 501, "小甜", "今天的晚霞");
        show.city = "上海";
        show.showImageUrls = new String[]{"http://img.example/77a.jpg", "http://img.example/77b.jpg"};
        login();

        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShowPhotoDetailActivity.class);
        it.putExtra("showInfoId", 77);
        final ShowPhotoDetailActivity detail = Robolectric.buildActivity(ShowPhotoDetailActivity.class, it).setup().get();
        final TextView content = (TextView) detail.findViewById(R.id.spd_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "今天的晚霞".equals(content.getText().toString());
            }
        });
        assertEquals("上海", ((TextView) detail.findViewById(R.id.spd_addr)).getText().toString());

        // the word 点赞 of the bottom bar, inside the window
        TestApp.tapText(detail.getWindow().getDecorView(), "点赞");
        final TextView tabLike = (TextView) detail.findViewById(R.id.spd_tab_like);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "点赞 1".equals(tabLike.getText().toString());
            }
        });
        assertEquals(1, show.likes.size());
        assertEquals(CurrentUserInfo.getUID(), show.likes.get(0).get("senderId").getAsInt());

        // the second photo full screen, in the app's fragment host
        shadowOf((android.widget.AdapterView<?>) detail.findViewById(R.id.spd_gridview)).performItemClick(1);
        DuduCommonFragmentActivity full = Robolectric.buildActivity(DuduCommonFragmentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) full.findViewById(R.id.photo_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((android.view.ViewGroup) full.findViewById(R.id.photo_dot_group)).getChildCount());
    }

    @Test
    public void detailFollowsTheSingerThenOpensTheChatWithAFriend() throws Exception {
        PhotoWebEndpoints.shows.clear();
        HomeWebEndpoints.follows.clear();
        com.quadania.dudu.core.DuduManager.getInstance().init(); // as the start-up does: the IM module's listeners
        login();
        DuduNetServer.User yao = DuduNetServer.getInstance().addUser("yao", "pw", "阿瑶");
        PhotoWebEndpoints.addShow(79, yao.id, "阿瑶", "雨");
        DuduNetServer.getInstance().im.befriend(CurrentUserInfo.getUID(), yao.id);
        RxBus.getDefault().post(new com.quadania.newdudu.bus.msg.event.im.ImEvent.RelationalEvent.ReqGetFriendListEvent(null));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return com.quadania.dudu.ui.module.ImModule.getInstance().getFriendsListObj() != null;
            }
        });

        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShowPhotoDetailActivity.class);
        it.putExtra("showInfoId", 79);
        final ShowPhotoDetailActivity detail = Robolectric.buildActivity(ShowPhotoDetailActivity.class, it).setup().get();
        final TextView button = (TextView) detail.findViewById(R.id.btn_addFriendOrSendMsg);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "加关注".equals(button.getText().toString());
            }
        });
        button.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "私信".equals(button.getText().toString());
            }
        });
        assertTrue(HomeWebEndpoints.follows.get(CurrentUserInfo.getUID()).contains(yao.id));
        button.performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.quadania.dudu.ui.im.ImChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(yao.id, chat.getLongExtra("duDuId", 0));
    }

    @Test
    public void detailSendsACommentAndASupportOrOffersRechargeWhenShortOfCoins() throws Exception {
        PhotoWebEndpoints.shows.clear();
        final PhotoWebEndpoints.Show show = PhotoWebEndpoints.addShow(78, 501, "小甜", "花");
        login(500);

        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShowPhotoDetailActivity.class);
        it.putExtra("showInfoId", 78);
        final ShowPhotoDetailActivity detail = Robolectric.buildActivity(ShowPhotoDetailActivity.class, it).setup().get();
        final TextView content = (TextView) detail.findViewById(R.id.spd_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "花".equals(content.getText().toString());
            }
        });

        detail.findViewById(R.id.spd_tab_comment).performClick();
        // the bar's 评论 brings up the input bar inside the window
        TestApp.tapText(detail.getWindow().getDecorView(), "评论");
        ((android.widget.EditText) detail.findViewById(R.id.sp_comment_edit)).setText("真美");
        TestApp.tapText(detail.getWindow().getDecorView(), "发送");
        final TextView tabComment = (TextView) detail.findViewById(R.id.spd_tab_comment);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "评论 1".equals(tabComment.getText().toString());
            }
        });
        assertEquals("真美", show.comments.get(0).get("text").getAsString());
        assertEquals("真美 ", shown(detail.commentAdapter, detail.listView, R.id.spc_text));

        // 1314 costs 13140 coins: not enough, so the dialog leads to the recharge screen
        detail.findViewById(R.id.spd_btn_support).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sp_support_1314).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_normal_dialog_ok).performClick();
        assertEquals(com.quadania.dudu.ui.alipay.PayNumberActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, show.supports.size());

        detail.findViewById(R.id.spd_btn_support).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sp_support_10).performClick();
        final TextView tabSupport = (TextView) detail.findViewById(R.id.spd_tab_support);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "赞赏 10".equals(tabSupport.getText().toString());
            }
        });
        assertEquals(10, show.supports.get(0).get("number").getAsInt());
    }

    @Test
    public void singerPageListsOnlyThatSingersShowsAndFollowsThem() throws Exception {
        PhotoWebEndpoints.shows.clear();
        HomeWebEndpoints.follows.clear();
        for (int id = 81; id <= 83; id++) {
            PhotoWebEndpoints.addShow(id, id == 83 ? 502 : 501, id == 83 ? "阿摇" : "小甜", "第" + id).showImageUrls =
                    new String[]{"http://img.example/" + id + ".jpg"};
        }
        login();

        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShowSingerActivity.class);
        it.putExtra("anchorId", 501);
        final ShowSingerActivity singer = Robolectric.buildActivity(ShowSingerActivity.class, it).setup().get();
        final RecyclerView list = (RecyclerView) singer.findViewById(R.id.spmy_recyclerView);
        final TextView title = (TextView) singer.findViewById(R.id.spmy_title);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && "小甜".equals(title.getText().toString());
            }
        });
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.item_show_singer_content);
            if (text != null) {
                shown.append(text.getText()).append(' ');
            }
        }
        // newest first, and the other singer's newer show 83 is not among them
        assertTrue(shown.toString(), shown.toString().startsWith("第82 ") && !shown.toString().contains("第83"));
        assertEquals(View.GONE, singer.findViewById(R.id.spmy_noshow).getVisibility());

        // follow, then unfollow after the confirmation
        singer.findViewById(R.id.spmy_follow).performClick();
        final android.widget.ImageView follow = (android.widget.ImageView) singer.findViewById(R.id.spmy_follow);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.show_btn_exfollow_down;
            }
        });
        assertTrue(HomeWebEndpoints.follows.get(CurrentUserInfo.getUID()).contains(501));
        singer.findViewById(R.id.spmy_follow).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_normal_dialog_ok).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !HomeWebEndpoints.follows.get(CurrentUserInfo.getUID()).contains(501);
            }
        });
    }

    @Test
    public void followOnThePageOfASingerWithoutShowsLeavesThePageOpen() throws Exception {
        PhotoWebEndpoints.shows.clear();
        HomeWebEndpoints.follows.clear();
        login();

        // the server has no details of a singer without shows
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShowSingerActivity.class);
        it.putExtra("anchorId", 503);
        final ShowSingerActivity singer = Robolectric.buildActivity(ShowSingerActivity.class, it).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return singer.findViewById(R.id.spmy_noshow).getVisibility() == View.VISIBLE;
            }
        });
        singer.findViewById(R.id.spmy_follow).performClick();
        assertTrue(!singer.isFinishing() && HomeWebEndpoints.follows.get(CurrentUserInfo.getUID()) == null);
    }

    /** The phone's image store: one row per picked path. */
    public static class Images extends android.content.ContentProvider {
        static final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(columns);
            for (String p : paths) {
                c.addRow(new Object[]{p});
            }
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void photoPickedOnMySingerPageIsPostedAsANewShow() throws Exception {
        PhotoWebEndpoints.shows.clear();
        login();
        java.io.File png = java.io.File.createTempFile("pick", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Images.paths.clear();
        Images.paths.add(png.getAbsolutePath());
        Robolectric.setupContentProvider(Images.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.LOCATION_HARDWARE, android.Manifest.permission.ACCESS_FINE_LOCATION);

        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShowSingerActivity.class);
        it.putExtra("anchorId", CurrentUserInfo.getUID());
        ShowSingerActivity singer = Robolectric.buildActivity(ShowSingerActivity.class, it).setup().get();
        singer.findViewById(R.id.spmy_send2).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.spsend_picture).performClick();
        Intent pick = shadowOf(singer).getNextStartedActivity();
        com.quadania.dudu.ui.floder.imageloader.FloderActivity floder =
                Robolectric.buildActivity(com.quadania.dudu.ui.floder.imageloader.FloderActivity.class, pick).setup().get();
        android.widget.ListView images = (android.widget.ListView) floder.findViewById(R.id.floder_list);
        shadowOf(images).performItemClick(0);
        floder.findViewById(R.id.floder_ok).performClick();
        shadowOf(singer).receiveResult(pick, shadowOf(floder).getResultCode(), shadowOf(floder).getResultIntent());

        final EditShowPhotoActivity edit = Robolectric.buildActivity(EditShowPhotoActivity.class,
                shadowOf(singer).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) edit.findViewById(R.id.sp_edit_text)).setText("新的一天");
        edit.findViewById(R.id.sp_edit_send).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertEquals(1, PhotoWebEndpoints.shows.size());
        PhotoWebEndpoints.Show posted = PhotoWebEndpoints.shows.values().iterator().next();
        assertEquals("新的一天", posted.showText);
        assertEquals(CurrentUserInfo.getUID(), posted.anchorId);
        assertEquals(1, posted.showImageUrls.length);
        try (java.io.InputStream in = new java.net.URL(posted.showImageUrls[0]).openStream()) {
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(new java.io.File(
                    com.quadania.dudu.app.AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "0").toPath()), in.readAllBytes());
        }
    }

    @Test
    public void fullSizeCameraPhotoShowsAsADownsampledThumbnail() throws Exception {
        login();
        java.io.File jpg = java.io.File.createTempFile("camera", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4000, 3000, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EditShowPhotoActivity.class)
                .putExtra("picPath", new String[]{jpg.getAbsolutePath()});
        EditShowPhotoActivity edit = Robolectric.buildActivity(EditShowPhotoActivity.class, it).setup().get();
        android.widget.GridView grid = (android.widget.GridView) edit.findViewById(R.id.sp_edit_photo);
        android.graphics.Bitmap shown = (android.graphics.Bitmap) ((java.util.Map<?, ?>) grid.getAdapter().getItem(0)).get("itemImage");
        // the 12-megapixel photo is decoded at a quarter of its sides, not whole
        assertEquals(1000, shown.getWidth());
        assertEquals(750, shown.getHeight());
    }

    @Test
    public void showTheServerRefusesKeepsTheEditorOpen() throws Exception {
        PhotoWebEndpoints.shows.clear();
        login();
        java.io.File jpg = java.io.File.createTempFile("camera", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EditShowPhotoActivity.class)
                .putExtra("picPath", new String[]{jpg.getAbsolutePath()});
        EditShowPhotoActivity edit = Robolectric.buildActivity(EditShowPhotoActivity.class, it).setup().get();
        // her session has ended on the server (she logged in on another phone): it refuses the post
        DuduNetServer.getInstance().findUser(String.valueOf(CurrentUserInfo.getUID())).token = "elsewhere";
        edit.findViewById(R.id.sp_edit_send).performClick();
        waitFor(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()) || edit.isFinishing());
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        assertEquals(0, PhotoWebEndpoints.shows.size());
    }

    @Test
    public void messagesListWhatOthersDidToMyShowAndSendThanks() throws Exception {
        PhotoWebEndpoints.shows.clear();
        login();
        PhotoWebEndpoints.Show mine = PhotoWebEndpoints.addShow(91, CurrentUserInfo.getUID(), "Dora", "我的");
        mine.showImageUrls = new String[]{"http://img.example/91.jpg"};
        com.google.gson.JsonObject like = new com.google.gson.JsonObject();
        like.addProperty("senderId", 601);
        like.addProperty("senderNickName", "粉丝");
        like.addProperty("time", 1000d);
        mine.likes.add(like);
        com.google.gson.JsonObject support = new com.google.gson.JsonObject();
        support.addProperty("senderId", 602);
        support.addProperty("senderNickName", "老板");
        support.addProperty("time", 2000d);
        support.addProperty("number", 10);
        support.addProperty("supportId", 5);
        mine.supports.add(support);

        final ShowPhotoMessageActivity msg = Robolectric.buildActivity(ShowPhotoMessageActivity.class).setup().get();
        final android.widget.ListView list = (android.widget.ListView) msg.findViewById(R.id.spmsg_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                        && list.getChildCount() > list.getHeaderViewsCount();
            }
        });
        StringBuilder shown = new StringBuilder();
        TextView thank = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.spmsg_msg);
            if (text != null) {
                shown.append(text.getText());
            }
            View btn = list.getChildAt(i).findViewById(R.id.spmsg_btn);
            thank = btn != null && btn.getVisibility() == View.VISIBLE ? (TextView) btn : thank;
        }
        assertEquals("为你发布的秀拍点赞支持了", shown.toString());

        // thanking the supporter
        thank.performClick();
        Thread.sleep(300); // the input module brings up the keyboard 100 ms later
        ((android.widget.EditText) msg.findViewById(R.id.sp_comment_edit)).setText("谢谢老板");
        TestApp.tapText(msg.getWindow().getDecorView(), "发送");
        final TextView thanked = thank;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已答谢".equals(thanked.getText().toString());
            }
        });
        assertEquals("谢谢老板", support.get("thankText").getAsString());
    }
}
