package com.selvalio.uvod.info;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * A title cell and a value cell.
 */
class InfoRow extends TableRow {
    private final TextView titleView;
    private final TextView valueView;

    InfoRow(Context context) {
        super(context);
        titleView = new TextView(context);
        valueView = new TextView(context);
        addView(titleView);
        addView(valueView);
    }

    void setTitle(String title) {
        titleView.setText(title);
    }

    void setValue(String value) {
        valueView.setText(value);
    }

    void setTitleSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    void setValueSize(int sp) {
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    void setMargins(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).setMargins(left, top, right, bottom);
            setLayoutParams(params);
        }
    }

    TextView getTitleView() {
        return titleView;
    }

    TextView getValueView() {
        return valueView;
    }
}
