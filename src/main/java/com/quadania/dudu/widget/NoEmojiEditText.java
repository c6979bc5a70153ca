package com.quadania.dudu.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that drops typed emoji (characters outside the Basic Multilingual Plane and the
 * symbol blocks 0x2600-0x27BF).
 */
public class NoEmojiEditText extends EditText {

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean dropped = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                        dropped = true;
                    } else {
                        sb.append(c);
                    }
                }
                return dropped ? sb.toString() : null;
            }
        }});
    }
}
