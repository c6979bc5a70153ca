package com.quadania.dudu;

import static com.quadania.dudu.TestApp.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.PublicLiveEndpoints;
import standin.SdkAccountEndpoints;
import standin.StatsWebEndpoints;
import standin.WebStandIn;
import standin.rtmp.RtmpServerStandIn;

/**
 * The start command: runs the app from the manifest's launcher with the stand-in servers up,
 * prints each screen it reaches and the texts the top screen shows, and writes a PNG of it.
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dtap=我的,消息] [-Dpng=target/screen.png]
 * -Dtap taps, one after the other, the views showing these texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {LiveHost.LiveCamera.class, LiveHost.Microphone.class, LiveHost.H264Natives.class})
public class StartApp {

    @Test
    public void run() throws Exception {
        WebStandIn.start();
        // the data SDK uploads to the web stand-in, the SDK's account server is the web stand-in too;
        // live rooms publish to and play from the RTMP stand-in
        System.setProperty("gadc.server.url", StatsWebEndpoints.DATA_URL);
        System.setProperty("zt.login.url", SdkAccountEndpoints.LOGIN_URL);
        PublicLiveEndpoints.rtmpHost = "localhost:" + new RtmpServerStandIn().getPort();
        LiveHost.setUp(RuntimeEnvironment.getApplication());
        Activity top = Robolectric.buildActivity(launcher()).setup().get();
        idle(300);
        PopupWindow consent = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (consent != null && consent.isShowing()) {
            print("consent (" + top.getClass().getSimpleName() + ")", consent.getContentView());
            ((CheckBox) consent.getContentView().findViewById(R.id.check)).setChecked(true);
            consent.getContentView().findViewById(R.id.btn_agree).performClick();
        }
        idle(1500);
        Intent next;
        while ((next = nextActivity(top)) != null) {
            print(top.getClass().getSimpleName(), top.getWindow().getDecorView());
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            idle(1500);
        }
        print(top.getClass().getSimpleName(), top.getWindow().getDecorView());
        for (String text : System.getProperty("tap", "").split(",")) {
            if (text.isEmpty()) {
                continue;
            }
            View view = TestApp.shownText(top.getWindow().getDecorView(), text);
            if (view == null) {
                System.out.println("no view shows \"" + text + "\"");
                continue;
            }
            view.performClick();
            idle(1500);
            next = nextActivity(top);
            if (next != null) {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                idle(1500);
            }
            print(top.getClass().getSimpleName() + " after tapping \"" + text + "\"", top.getWindow().getDecorView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
        }
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    static Class<? extends Activity> launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.quadania.dudu");
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return Class.forName(name).asSubclass(Activity.class);
    }

    static Intent nextActivity(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void print(String screen, View root) {
        System.out.println("== " + screen);
        texts(root, "  ");
    }

    static void texts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

}
