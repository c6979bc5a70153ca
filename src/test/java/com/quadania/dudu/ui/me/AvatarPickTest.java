package com.quadania.dudu.ui.me;

import com.quadania.dudu.TestApp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.setting.SettingFragment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.MeWebEndpoints;

/** The profile's avatar: the host screen's cropped picture reaches MeFragment as message 3600, which uploads it. */
@RunWith(RobolectricTestRunner.class)
public class AvatarPickTest {

    static ActivityController<DuduCommonFragmentActivity> host(Class<? extends Fragment> fragment) {
        Intent i = new Intent(AppContext.getInstance(), DuduCommonFragmentActivity.class);
        i.putExtra("request_param", new DuduCommonRequestParam(fragment));
        return Robolectric.buildActivity(DuduCommonFragmentActivity.class, i).setup();
    }

    @Test
    public void croppedPictureIsUploadedByTheOpenProfileOnly() throws Exception {
        MeJobsTest session = new MeJobsTest();
        session.logIn();
        MeWebEndpoints.Account account = MeWebEndpoints.account(session.ann.id);
        shadowOf(AppContext.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = new File(AppContext.getInstance().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent cropped = new Intent().setData(Uri.fromFile(png));

        ActivityController<DuduCommonFragmentActivity> profile = host(MeFragment.class);
        Activity me = profile.get();
        me.findViewById(R.id.iv_me_face).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select_first).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(me).getNextStartedActivityForResult();
        shadowOf(me).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowActivity.IntentForResult crop = shadowOf(me).getNextStartedActivityForResult();
        shadowOf(me).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        TestApp.waitFor(() -> account.face != null && account.face.length > 0);
        // the profile then shows the face http://main.example/headimg/<uid> serves: the picked 40 by 30 picture, fitted in the 48 dp view
        ImageView face = (ImageView) me.findViewById(R.id.iv_me_face);
        TestApp.waitFor(() -> face.getDrawable() instanceof GlideBitmapDrawable
                && ((GlideBitmapDrawable) face.getDrawable()).getBitmap().getWidth() == 48
                && ((GlideBitmapDrawable) face.getDrawable()).getBitmap().getHeight() == 36);

        // the profile closed: a picture cropped on another screen uploads nothing
        account.face = null;
        profile.pause().stop().destroy();
        Activity other = host(SettingFragment.class).get();
        shadowOf(other).callOnActivityResult(203, Activity.RESULT_OK, cropped);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(account.face);
    }
}
