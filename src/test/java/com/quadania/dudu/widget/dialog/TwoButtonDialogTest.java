package com.quadania.dudu.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.quadania.dudu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.liushui.mycommons.android.McApplication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The confirm dialog the "me" lists show before removing an entry, shown from an activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = McApplication.class)
public class TwoButtonDialogTest {

    String answer;

    TwoButtonDialog show(Activity activity) {
        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        dialog.setButtonText("确定", "取消");
        dialog.setTitle("警告");
        dialog.setMessage("是否确认取消关注该主播?");
        dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
            @Override
            public void onOk(TwoButtonDialog d) {
                answer = "ok";
                d.dismiss();
            }

            @Override
            public void onCancel(TwoButtonDialog d) {
                answer = "cancel";
                d.dismiss();
            }
        });
        dialog.create().show();
        return dialog;
    }

    @Test
    public void buttonsReachTheCallbackAndTextsAreShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwoButtonDialog dialog = show(activity);
        Dialog window = dialog.getDialog();
        assertTrue(window.isShowing());
        assertEquals("警告", ((TextView) window.findViewById(R.id.tv_dialog_normal_title)).getText().toString());
        assertEquals("是否确认取消关注该主播?",
                ((TextView) window.findViewById(R.id.tv_dialog_single_msg)).getText().toString());
        assertNull(answer);

        ((Button) window.findViewById(R.id.btn_normal_dialog_ok)).performClick();
        assertEquals("ok", answer);
        assertFalse(window.isShowing());

        Dialog second = show(activity).getDialog();
        ((Button) second.findViewById(R.id.btn_normal_dialog_cancel)).performClick();
        assertEquals("cancel", answer);
        assertFalse(second.isShowing());
    }
}
