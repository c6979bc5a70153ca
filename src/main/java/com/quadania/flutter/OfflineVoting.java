/*
 * Shows a voting dialog for a ranked entry and passes a checked coin amount to Flutter through
 * SendMsgToFlutter. showDialog expects four strings and fills the dialog's labels from the last
 * three. initEdit keeps mInputValue in step with the text box, and the commit handler reads that
 * shared field rather than the box itself. The balance is read once, when the object is built, so
 * every dialog from one instance shows and checks against that same figure.
 */
package com.quadania.flutter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.ArrayList;

public class OfflineVoting {
    private Context mContext;
    /**
     * Coin count divided by 100 with integer division, so 2550 gives 25 and 99 gives 0.
     */
    private long mMyMoney = CurrentUserInfo.getCoin()/100L;
    /**
     * Last trimmed text from the amount box. It starts at "10", so committing without typing votes
     * 10, and it is not reset between dialogs from one instance.
     */
    private  String  mInputValue="10";
    public OfflineVoting(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Returns 1 without showing anything when args does not hold exactly four entries, otherwise 0
     * once the dialog is shown. args must be an ArrayList of strings, or the cast throws.
     */
    public Object  showDialog(Object args, SendMsgToFlutter sendMsgToFlutter) {
        Integer result;
        ArrayList<String> list = (ArrayList<String>) args;
        if (list.size() != 4) {
            result = 1;
        } else {
            String first = list.get(0);
            String ranking = list.get(1); //排名
            String name = list.get(2); //昵称
            String select_ticket = list.get(3);  //每嘟币可兑换的票数
            AlertDialog.Builder  builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.sport_dialog_vote, null);
            builder.setView(view);

            ImageView close =  view.findViewById(R.id.sport_dialog_close);
            TextView commit =  view.findViewById(R.id.sport_dialog_commit);
            TextView mName =  view.findViewById(R.id.sport_dialog_name);
            TextView mRank =  view.findViewById(R.id.sport_dialog_rank);
            TextView mTicket =  view.findViewById(R.id.sport_dialog_ticket);
            TextView mMoney =  view.findViewById(R.id.sport_dialog_balance);
            EditText mEdit =  view.findViewById(R.id.sport_dialog_edit);
            // Attached before the dialog is shown, so every edit reaches mInputValue before commit
            // reads it.
            initEdit(mEdit);


            mMoney.setText("余额："+ mMyMoney+" (嘟币)");
            mName.setText(name);
            mRank.setText("排名："+ranking);
            mTicket.setText("1嘟币="+select_ticket+"票");
            final AlertDialog  mAlertDialog = builder.create();
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            // Makes the window background fully transparent, so only the inflated layout is
            // visible.
            window.getDecorView().getBackground().setAlpha(0);
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: empty, not a whole number, not positive, more than the
                    // balance.
                    if (TextUtils.isEmpty(mInputValue)) {
                        Toast.makeText(mContext, "请输入金额！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        int amount;
                        try {
                            amount = Integer.parseInt(mInputValue);
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "请输入金额！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (amount <= 0) {
                            Toast.makeText(mContext, "输入金额必须大于0！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // Compares against the balance in whole units; for example, a balance
                            // of 25 and an input of 30 stops here. The dialog stays open after
                            // each rejection.
                            if(mMyMoney<Integer.parseInt(mInputValue)){
                                Toast.makeText(mContext, "余额不足！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Sends the parsed amount. Only the close view dismisses the dialog.
                            sendMsgToFlutter.voting(Integer.parseInt(mInputValue));
                        }
                    }

                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
            result = 0;
        }

        return result;
    }

    private void initEdit(EditText mEdit) {
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that surrounding spaces do not make parseInt fail.
                mInputValue = s.toString().trim();
            }
        });

    }
}
