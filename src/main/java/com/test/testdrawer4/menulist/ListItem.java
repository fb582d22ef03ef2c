/*
 * The row kind of the side menu. It reports LIST_ITEM, so the list reuses only menu_item views for
 * it, and both list_content1 and list_content2 are always present on a reused view.
 */
package com.test.testdrawer4.menulist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fl.mobile.publika.R;

/** A side menu row: its text, and an id kept in a hidden second text view. */
public class ListItem implements Item {
    private final String text;
    private final String id;

    public ListItem(LayoutInflater inflater, String text, String id) {
        this.text = text;
        this.id = id;
    }

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.LIST_ITEM;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        // A reused view keeps its old texts until the two setText calls below overwrite both of
        // them.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.menu_item, null);
        ((TextView) view.findViewById(R.id.list_content1)).setText(text);
        ((TextView) view.findViewById(R.id.list_content2)).setText(id);
        return view;
    }
}
