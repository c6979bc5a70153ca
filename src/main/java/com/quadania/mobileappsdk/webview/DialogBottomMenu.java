package com.quadania.mobileappsdk.webview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quadania.mobileappsdk.common.ResourceUtil;

/**
 * Bottom menu of the file chooser: camera (left) or album (right); closing it either way ends with dismiss.
 */
public class DialogBottomMenu extends Dialog {
    public interface BottomDialogCallBack {
        void onClickLeft();

        void onClickRight();

        void dismiss();
    }

    private final BottomDialogCallBack callBack;

    public DialogBottomMenu(Activity activity, BottomDialogCallBack callBack) {
        super(activity);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.addView(item("evvenia_base_string_web_camera", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onClickLeft();
            }
        }));
        menu.addView(item("evvenia_base_string_web_album", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onClickRight();
            }
        }));
        setContentView(menu);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Button item(String label, final View.OnClickListener onClick) {
        Button b = new Button(getContext());
        b.setText(ResourceUtil.getStringForResName(getContext(), label));
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClick(v);
                DialogBottomMenu.super.dismiss();
            }
        });
        return b;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        callBack.dismiss();
    }
}
