/*
 * Four-slot code entry: an EditText takes each keystroke, and the text is moved into a list that
 * four TextViews display, while four marker views highlight the next slot. Both typed text and the
 * delete key update the list, after which showCode refreshes the labels and markers and reports to
 * the listener. The listener gets onInput while the code is incomplete and onSucess with the
 * joined code once four entries exist. The EditText is kept empty, so it acts only as a source of
 * keys.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeView extends RelativeLayout {

    private Context context;
    private TextView tv_code1, tv_code2, tv_code3, tv_code4;
    private View v1, v2, v3, v4;
    private EditText et_code;
    /**
     * Entered text in order, never more than four entries; each entry holds whatever arrived in
     * one change, so a paste of "12" becomes a single entry.
     */
    private List<String> codes = new ArrayList<String>();
    private OnInputListener onInputListener;
    private InputMethodManager imm;

    public PhoneCodeView(Context context) {
        super(context);
        this.context = context;
        loadView();
    }

    public PhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadView();
    }

    private void loadView() {
        imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View editView = LayoutInflater.from(context).inflate(R.layout.view_phone_code,
                this);
        initView(editView);
        initEvent();
    }

    private void initView(View editView) {
        tv_code1 = (TextView) editView.findViewById(R.id.tv_code1);
        tv_code2 = (TextView) editView.findViewById(R.id.tv_code2);
        tv_code3 = (TextView) editView.findViewById(R.id.tv_code3);
        tv_code4 = (TextView) editView.findViewById(R.id.tv_code4);
        et_code = (EditText) editView.findViewById(R.id.et_code);
        v1 = editView.findViewById(R.id.v1);
        v2 = editView.findViewById(R.id.v2);
        v3 = editView.findViewById(R.id.v3);
        v4 = editView.findViewById(R.id.v4);
    }

    private void initEvent() {
        et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    // Clearing the field calls afterTextChanged again with empty text, which the
                    // length check ignores.
                    et_code.setText("");
                    // Once four entries exist, further input is cleared and dropped.
                    if (codes.size() < 4) {
                        codes.add(s.toString());
                        showCode();
                    }
                }
            }
        });

        et_code.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete is handled, so each press removes one entry; for
                // example, ["1","2","3"] becomes ["1","2"], the third label clears and v3 is
                // highlighted.
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        showCode();
                        return true;
                    }
                }
                // With an empty list the delete key is not consumed and goes on to the EditText's
                // default handling.
                return false;
            }
        });
    }

    private void showCode() {
        // Missing slots show empty text; two entries, for example, fill tv_code1 and tv_code2 and
        // blank the rest.
        String code1 = codes.size() >= 1 ? codes.get(0) : "";
        String code2 = codes.size() >= 2 ? codes.get(1) : "";
        String code3 = codes.size() >= 3 ? codes.get(2) : "";
        String code4 = codes.size() >= 4 ? codes.get(3) : "";
        tv_code1.setText(code1);
        tv_code2.setText(code2);
        tv_code3.setText(code3);
        tv_code4.setText(code4);
        setColor();
        callBack();
    }

    private void setColor() {
        int noFocusColor = Color.parseColor("#D9D9D9");
        int focusColor = Color.parseColor("#FC6A3A");
        v1.setBackgroundColor(noFocusColor);
        v2.setBackgroundColor(noFocusColor);
        v3.setBackgroundColor(noFocusColor);
        v4.setBackgroundColor(noFocusColor);
        // Highlights the next slot: size 0 marks v1, size 1 marks v2, size 2 marks v3, and size 3
        // or 4 marks v4, so v4 stays highlighted when the code is full.
        if (codes.size() == 0) {
            v1.setBackgroundColor(focusColor);
        }
        if (codes.size() == 1) {
            v2.setBackgroundColor(focusColor);
        }
        if (codes.size() == 2) {
            v3.setBackgroundColor(focusColor);
        }
        if (codes.size() >= 3) {
            v4.setBackgroundColor(focusColor);
        }
    }

    private void callBack() {
        if (onInputListener == null) {
            return;
        }
        // Entries "1","2","3","4" report "1234"; fewer entries, including after a delete, report
        // onInput.
        if (codes.size() == 4) {
            onInputListener.onSucess(getPhoneCode());
        } else {
            onInputListener.onInput();
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void showSoftInput() {
        if (imm != null && et_code != null) {
            // Showing the keyboard is posted to run 200 ms later on the EditText's queue, and is
            // skipped when imm or et_code is null.
            et_code.postDelayed(new Runnable() {

                @Override
                public void run() {
                    imm.showSoftInput(et_code, 0);
                }
            }, 200);
        }
    }

    public String getPhoneCode() {
        StringBuilder result = new StringBuilder();
        // Joins the entries in order, giving an empty string when nothing has been entered.
        for (String code : codes) {
            result.append(code);
        }
        return result.toString();
    }

    public static interface OnInputListener {
        public void onInput();

        public void onSucess(String code);
    }
}
