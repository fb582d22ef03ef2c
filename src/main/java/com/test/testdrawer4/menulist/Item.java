/*
 * List entry contract: a view-type number and a view built from the inflater or convertView.
 */
package com.test.testdrawer4.menulist;

import android.view.LayoutInflater;
import android.view.View;

public interface Item {
    public int getViewType();
    public View getView(LayoutInflater inflater, View convertView);
}
