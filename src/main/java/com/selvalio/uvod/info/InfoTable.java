/*
 * Builds a table of title/value InfoRow views, lets callers update a row's value later, and can
 * show the whole table in an AlertDialog. The table comes either from a new TableContainer or from
 * a caller-given TableLayout that is also the container. Both addRow forms go through addStyledRow
 * with fixed sizes and spacing, and setRowText reaches a row's value view through a ViewTag cached
 * in the row's tag.
 */
package com.selvalio.uvod.info;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

public class InfoTable {
    private Context context;
    public ViewGroup container;
    public TableLayout table;

    /**
     * Holds a row's title and value views; both stay null for a row that is not an InfoRow, so
     * setValue then does nothing.
     */
    private static class ViewTag {
        public TextView titleView;
        public TextView valueView;

        public void setValue(String str) {
            if (valueView != null) {
                valueView.setText(str);
            }
        }
    }

    private class Insets {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Insets(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public InfoTable(Context context) {
        this.context = context;
        this.container = new TableContainer(context);
        if (container instanceof TableContainer) {
            this.table = ((TableContainer) container).getTable();
        }
    }

    public InfoTable(Context context, TableLayout table) {
        this.context = context;
        // Here table and container are the same view, so createDialog shows the table itself.
        this.container = table;
        this.table = table;
    }

    public View addRow(String title, String value) {
        // Full-width row with title and value at size 12, padding 16 left and right, and margin 10
        // left and right.
        return addStyledRow(title, value, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT),
                12, 12, new Insets(16, 0, 16, 0),
                new Insets(10, 0, 10, 0));
    }

    public View addRow(String title) {
        // Title-only row: the value is null, the width wraps its content, both sizes are 16, the
        // padding is 8,4,8,2 and there is no margin.
        return addStyledRow(title, null, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT),
                16, 16, new Insets(8, 4, 8, 2),
                new Insets(0, 0, 0, 0));
    }

    public View addStyledRow(String title, String value, TableLayout.LayoutParams params,
                             int minus, int maxus, Insets padding, Insets margin) {
        InfoRow row = new InfoRow(context);
        table.addView(row, params);
        row.setTitle(title);
        row.setValue(value);
        row.setTitleSize(minus);
        row.setValueSize(maxus);
        row.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        row.setMargins(margin.left, margin.top, margin.right, margin.bottom);
        return row;
    }

    public ViewTag getHolder(View row) {
        // The tag is cast, so it must be unset or a ViewTag; a ViewTag is made on the first call
        // and kept on the row for reuse.
        ViewTag holder = (ViewTag) row.getTag();
        if (holder == null) {
            holder = new ViewTag();

            if (row instanceof InfoRow) {
                InfoRow r = (InfoRow) row;
                holder.titleView = r.getTitleView();
                holder.valueView = r.getValueView();
            }

            row.setTag(holder);
        }
        return holder;
    }

    public void setRowText(View row, String val) {
        ViewTag holder = getHolder(row);
        holder.setValue(val);
    }

    public ViewGroup getContainer() {
        return container;
    }

    public AlertDialog.Builder createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A view can have only one parent, so the container is detached from any earlier parent
        // before setView.
        if (getContainer().getParent() instanceof ViewGroup) {
            ((ViewGroup) getContainer().getParent()).removeView(getContainer());
        }
        builder.setView(getContainer());
        return builder;
    }
}
