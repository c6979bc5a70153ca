/*
 * Lets the user pick a bet amount in tenths with a seek bar and up/down buttons, shows that amount
 * as digit images, and passes it to the host activity. onCreateView inflates the layout, and
 * initView wires every tappable view to onClick and the seek bar to a listener that redraws the
 * digits. The seek bar's progress is the only record of the amount, and numFormat turns it into
 * text for both the display and the commit. Commit reads an int "singerId" from the fragment
 * arguments and calls the activity through IDialogSendMsg, which onAttach captures. The same
 * dialog can also swap its betting panel for a rule panel.
 */
package com.quadania.dudu.ui.game.car;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.quadania.dudu.R;

import java.text.DecimalFormat;

import org.liushui.mycommons.android.log.McLog;

public class MyDialog extends DialogFragment implements OnClickListener {
    /**
     * Set in onAttach from the host activity. The commit button sends the chosen amount through
     * it.
     */
    IDialogSendMsg iDialogSendMsg;

    ImageButton upButton;
    ImageButton downButton;
    SeekBar seekBar;
    ImageButton commitButton;
    ImageView closeView;
    ImageView tipView;
    ImageView dotView;
    /**
     * Digit slots filled from the right: slot 2 always shows the last digit, slot 1 the one before
     * it, and slot 0 is used only for four-character amounts.
     */
    ImageView[] imageViews = new ImageView[3];
    LinearLayout bettingLayout;
    LinearLayout ruleLayout;
    ImageButton ruleCommitButton;
    ImageView closeRuleView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both window tweaks are made before the view is inflated and returned, which is when the
        // dialog window is still being set up.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View root = inflater.inflate(R.layout.mydialog, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        seekBar = (SeekBar) root.findViewById(R.id.coin_bar);
        upButton = (ImageButton) root.findViewById(R.id.up_conin_button);
        downButton = (ImageButton) root.findViewById(R.id.down_conin_button);
        commitButton = (ImageButton) root.findViewById(R.id.ok_bet_btn);
        closeView = (ImageView) root.findViewById(R.id.close_dialog);
        tipView = (ImageView) root.findViewById(R.id.que_dialog);
        imageViews[0] = (ImageView) root.findViewById(R.id.duducoin_num2);
        imageViews[1] = (ImageView) root.findViewById(R.id.duducoin_num3);
        imageViews[2] = (ImageView) root.findViewById(R.id.duducoin_num5);
        dotView = (ImageView) root.findViewById(R.id.duducoin_num4);

        bettingLayout = (LinearLayout) root.findViewById(R.id.betting_dialog);
        ruleLayout = (LinearLayout) root.findViewById(R.id.car_rule_dialog);
        ruleCommitButton = (ImageButton) root.findViewById(R.id.ok_rule_btn);
        closeRuleView = (ImageView) root.findViewById(R.id.close_dialog_rule);

        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        tipView.setOnClickListener(this);
        ruleCommitButton.setOnClickListener(this);
        closeRuleView.setOnClickListener(this);
        // Indexed by Character.digit, so entries 0 to 9 must stay in numeric order for each digit
        // character to pick its own image.
        final int[] imageArray = new int[]{
                R.drawable.dudu_coin_0,
                R.drawable.dudu_coin_1,
                R.drawable.dudu_coin_2,
                R.drawable.dudu_coin_3,
                R.drawable.dudu_coin_4,
                R.drawable.dudu_coin_5,
                R.drawable.dudu_coin_6,
                R.drawable.dudu_coin_7,
                R.drawable.dudu_coin_8,
                R.drawable.dudu_coin_9,
                R.drawable.dudu_coin_dot};
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is shown as 1 (0.1) so the display never reads zero; commit applies
                // the same floor, so the bet sent matches the value shown.
                progress = progress == 0 ? 1 : progress;
                // For example, progress 25 becomes "2.5", so the length-3 branch below shows 2 in
                // slot 1, the dot, and 5 in slot 2.
                String num = numFormat(progress);
                // Hides every slot and the dot first, so digits left over from a longer earlier
                // value do not remain on screen.
                reset();
                McLog.e(num);
                // A whole amount from progress 10 to 90, for example 30 shown as "3".
                if (num.length() == 1) {
                    char c = num.charAt(0);
                    imageViews[2].setImageResource(imageArray[Character.digit(c, 10)]);

                    imageViews[2].setVisibility(View.VISIBLE);
                } else if (num.length() == 2) {
                    char c = num.charAt(1);
                    imageViews[2].setImageResource(imageArray[Character.digit(c, 10)]);
                    c = num.charAt(0);
                    imageViews[1].setImageResource(imageArray[Character.digit(c, 10)]);
                    imageViews[2].setVisibility(View.VISIBLE);
                    imageViews[1].setVisibility(View.VISIBLE);
                } else if (num.length() == 3) {
                    char c = num.charAt(2);
                    imageViews[2].setImageResource(imageArray[Character.digit(c, 10)]);
                    dotView.setVisibility(View.VISIBLE);
                    c = num.charAt(0);
                    imageViews[1].setImageResource(imageArray[Character.digit(c, 10)]);
                    imageViews[2].setVisibility(View.VISIBLE);
                    imageViews[1].setVisibility(View.VISIBLE);
                } else if (num.length() == 4) {
                    // For example, progress 125 gives "12.5": index 2 is skipped because it holds
                    // the dot.
                    char c = num.charAt(3);
                    imageViews[2].setImageResource(imageArray[Character.digit(c, 10)]);
                    c = num.charAt(1);
                    imageViews[1].setImageResource(imageArray[Character.digit(c, 10)]);
                    c = num.charAt(0);
                    imageViews[0].setImageResource(imageArray[Character.digit(c, 10)]);
                    dotView.setVisibility(View.VISIBLE);
                    c = num.charAt(0);
                    imageViews[2].setVisibility(View.VISIBLE);
                    imageViews[1].setVisibility(View.VISIBLE);
                    imageViews[0].setVisibility(View.VISIBLE);
                }
            }

            private void reset() {
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setVisibility(View.GONE);
                }
                dotView.setVisibility(View.GONE);
            }
        });
    }

    // Progress counts tenths: 5 -> "0.5", 20 -> "2", 25 -> "2.5"
    private String numFormat(int num) {
        String n;
        // Below 10 the "0.#" pattern keeps the leading zero, so 5 becomes "0.5". Progress 0 would
        // give "0", but both callers raise it to 1 first.
        if (num < 10) {
            n = new DecimalFormat("0.#").format(num / 10f);
        } else {
            // Whole tens use integer division and drop the decimal, so 30 becomes "3". Any other
            // value uses "#.0" to force one decimal, so 125 becomes "12.5".
            n = (num % 10 == 0) ? (num / 10 + "") : (new DecimalFormat("#.0").format(num / 10f));
        }
        return n;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement the interface, the exception is printed and the
            // field is left null.
            iDialogSendMsg = (MyDialog.IDialogSendMsg) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up_conin_button:
                // SeekBar caps progress at its max, and setProgress fires onProgressChanged, which
                // redraws the digits.
                seekBar.setProgress(seekBar.getProgress() + 1);
                break;
            case R.id.down_conin_button:
                // Stops at 1, so this button can never lower the amount below the 0.1 that the
                // display floor shows.
                if (seekBar.getProgress() > 1)
                    seekBar.setProgress(seekBar.getProgress() - 1);
                break;
            case R.id.ok_bet_btn:
                // Uses the same floor of 1 as the display, so the string sent matches what the
                // user saw, for example "0.1" when the bar is at 0.
                iDialogSendMsg.sendMsg(getArguments().getInt("singerId"), numFormat(Math.max(1, seekBar.getProgress())));
                dismiss();
                break;
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.que_dialog:
                // Swaps panels inside the same dialog. Both buttons on the rule panel close the
                // whole dialog rather than returning to betting.
                bettingLayout.setVisibility(View.GONE);
                ruleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ok_rule_btn:
                dismiss();
                break;
            case R.id.close_dialog_rule:
                dismiss();
                break;
        }
    }

    /**
     * The host activity receives the singerId from the arguments and the amount text exactly as
     * numFormat produced it, such as "2.5".
     */
    public interface IDialogSendMsg {
        void sendMsg(int singerId, String dudubi);
    }
}
