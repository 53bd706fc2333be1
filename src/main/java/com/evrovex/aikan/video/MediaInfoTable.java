/*
 * Builds a two-column name/value table. For each entry it inflates a row layout, fills the row's
 * name and value text views, and appends the row to the TableLayout given at construction. Each
 * row is bound through a holder cached in the row's view tag, so later value updates through
 * bindValue skip repeated view lookups. addRowFromResource turns a string resource into the name
 * and then follows the same path as addRow.
 */
package com.evrovex.aikan.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evrovex.aikan.R;

public class MediaInfoTable {
    public TableLayout table;
    public ViewGroup container;

    private Context mContext;

    public MediaInfoTable(Context context, TableLayout layout) {
        mContext = context;
        this.container = layout;
        this.table = layout;
    }

    public View addRow(String nameString, String valueString) {
        return addRowFromLayout(R.layout.table_media_info_row2,
                nameString, valueString);
    }

    public View addRowFromResource(int nameResourceId, String valueString) {
        String nameString = mContext.getString(nameResourceId);
        return addRow(nameString, valueString);
    }

    public View addRowFromLayout(int layoutResourceId, String nameString,
                                 String valueString) {
        // The row is inflated with the table as parent but not attached, so it gets the table's
        // layout parameters; the addView call that follows then puts it at the end.
        ViewGroup row = (ViewGroup) LayoutInflater.from(mContext).inflate(
                layoutResourceId, table, false);
        bindRow(row, nameString, valueString);
        table.addView(row);

        return row;
    }

    public RowHolder getRowHolder(View container) {
        // The first call for a row finds the two text views and stores them in the tag, and later
        // calls reuse that holder.
        RowHolder holder = (RowHolder) container.getTag();
        if (holder == null) {
            holder = new RowHolder();
            holder.nameView = (TextView) container.findViewById(R.id.name);
            holder.valueView = (TextView) container.findViewById(R.id.value);
            container.setTag(holder);
        }

        return holder;
    }

    public void bindRow(View row, String nameString, String valueString) {
        RowHolder holder = getRowHolder(row);
        holder.setName(nameString);
        holder.setValue(valueString);
    }

    public void bindValue(View row, String valueString) {
        RowHolder holder = getRowHolder(row);
        holder.setValue(valueString);
    }

    private static class RowHolder {
        public TextView nameView;
        public TextView valueView;

        public RowHolder() {
        }

        public void setName(String string) {
            // Each setter does nothing when its view was not found, so a row layout may leave out
            // either id.
            if (nameView != null) {
                nameView.setText(string);
            }
        }

        public void setValue(String string) {
            if (valueView != null) {
                valueView.setText(string);
            }
        }
    }
}
