package com.selvalio.uvod.info;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TableLayout;

/**
 * Scrolls a table that may be longer than a dialog.
 */
class TableContainer extends ScrollView {
    private final TableLayout table;

    TableContainer(Context context) {
        super(context);
        table = new TableLayout(context);
        table.setColumnStretchable(1, true);
        addView(table);
    }

    TableLayout getTable() {
        return table;
    }
}
