/*
 * Hands both the view type and the view building to each Item. The overridden getView means
 * ArrayAdapter's own layout resource is never inflated. Adding a third Item kind needs a new
 * constant and a larger getViewTypeCount.
 */
package com.test.testdrawer4.menulist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/** Shows headers and rows in one list, each through its own Item.getView. */
public class TwoTextArrayAdapter extends ArrayAdapter<Item> {
    public static final int LIST_ITEM = 0;
    public static final int HEADER_ITEM = 1;

    private final LayoutInflater mInflater;

    public TwoTextArrayAdapter(Context context, List<Item> items) {
        // Resource 0 is never inflated, because getView below is overridden.
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType result to fall in 0 to count - 1, which LIST_ITEM =
        // 0 and HEADER_ITEM = 1 meet.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed on as is. Only views of the same view type reach this call, so
        // each Item can reuse its own layout.
        return getItem(position).getView(mInflater, convertView);
    }
}
