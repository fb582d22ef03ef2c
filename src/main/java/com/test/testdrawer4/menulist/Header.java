/*
 * A header is one of the two Item kinds that TwoTextArrayAdapter shows. It reports HEADER_ITEM, so
 * the list hands it only recycled header views, which is what lets getView cast convertView
 * straight to TextView.
 */
package com.test.testdrawer4.menulist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fl.mobile.publika.R;

/** A section title in the side menu. */
public class Header implements Item {
    private final String name;

    public Header(LayoutInflater inflater, String name) {
        this.name = name;
    }

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.HEADER_ITEM;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        // The cast needs the root of menu_header to be a TextView itself.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.menu_header, null);
        ((TextView) view).setText(name);
        return view;
    }
}
