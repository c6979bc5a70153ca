package com.quadania.dudu.ui.publiclive;

import static com.quadania.dudu.TestApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ConfigWebEndpoints;
import standin.HomeWebEndpoints;
import standin.PublicLiveEndpoints;
import standin.WebStandIn;
import standin.dudunet.DuduNetServer;
import standin.rtmp.RtmpServerStandIn;

/** The forbidden words of the config the bundled dudu.cfg points at, applied to a live room's chat. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatFilterTest {

    @Test
    public void forbiddenWordInTheLiveChatIsStarred() throws Exception {
        WebStandIn.start();
        ConfigWebEndpoints.forbiddenWords.add("坏蛋");
        RtmpServerStandIn rtmp = new RtmpServerStandIn();
        PublicLiveEndpoints.rtmpHost = "localhost:" + rtmp.getPort();
        DuduNetServer.reset();
        TestApp.newProcess();
        DuduNetServer.User dora = DuduNetServer.getInstance().addUser("dora", "pw", "Dora");
        DuduNetServer.getInstance().savedAccounts.add(dora);
        DuduNetServer.User sam = DuduNetServer.getInstance().addUser("sam", "pw", "Sam");
        HomeWebEndpoints.addChannel(sam.id, sam.id, "Sam", sam.id, "Sam", 5).mobileLive = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        DuduSharePreferences.setShowPolicy(1);
        AppManager.getInstance().register();
        LoginHelper.autoLogin();
        waitFor(() -> CurrentUserInfo.isLogin());

        MainActivity main = PublicLiveJobsTest.startFromLauncher();
        RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(sam.id));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        PublicLiveWatchActivity watch = Robolectric.buildActivity(PublicLiveWatchActivity.class, started).setup().get();
        // the room's config has fetched the words file by the time one types
        waitFor(() -> DataCache.getInstance().getAppConfig().getForbiddenList() != null);

        ((EditText) watch.findViewById(R.id.et_live_input_edit)).setText("你是坏蛋吗");
        watch.findViewById(R.id.tv_live_input_send).performClick();
        RecyclerView chat = (RecyclerView) watch.findViewById(R.id.rv_chat_list);
        waitFor(() -> {
            chat.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            chat.layout(0, 0, 720, 4000);
            for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = chat.findViewHolderForAdapterPosition(i);
                TextView text = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.tv_public_chat_txt);
                if (text != null && text.getText().toString().contains("你是**吗")) {
                    return true;
                }
            }
            return false;
        });
        rtmp.close();
    }
}
