package com.fl.mobile.publika.listView;

/** One entry of TrackerListFragment's list model; it holds no fields yet. */
public class ListModel {
}
