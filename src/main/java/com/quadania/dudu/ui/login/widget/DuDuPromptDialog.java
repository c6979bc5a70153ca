/*
 * Shows a one-button message dialog with the given text over the app's top activity, using a
 * custom layout whose button simply dismisses it.
 */
package com.quadania.dudu.ui.login.widget;

import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;

public class DuDuPromptDialog {

    public void showDialog(String content){
        AppCompatActivity context = AppContext.getInstance().getTopActivity();
        // With no top activity there is nothing to attach the dialog to, so the call returns
        // without showing anything.
        if(context == null){
        return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);


        final View view = LayoutInflater.from(context).inflate(R.layout.old_user_return_dialog,null);
        builder.setView(view);

        final Button btn = (Button) view.findViewById(R.id.old_user_btn);
        TextView prompt_content = (TextView) view.findViewById(R.id.prompt_content);
        prompt_content.setText(content);

        final AlertDialog dialog = builder.create();
        // A finishing activity can no longer host a new window, so showing is skipped in that
        // case.
        if(!context.isFinishing()) {
            dialog.show();
        }

        // A zero alpha on the decor view's background leaves only the custom layout visible.
        dialog.getWindow().getDecorView().getBackground().setAlpha(0);

        btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }
}
