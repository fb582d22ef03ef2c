/*
 * Stand-in for ActionBar-PullToRefresh's PullToRefreshAttacher, which no registry here serves.
 * Written for this project from its callers: only the members that the app calls.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * A downward pull on a registered view that is scrolled to its top puts the attacher in the
 * refreshing state and calls that view's listener; setRefreshComplete ends the state.
 */
public class PullToRefreshAttacher {

    public interface OnRefreshListener {
        void onRefreshStarted(View view);
    }

    private static final float PULL_DISTANCE_DP = 64;

    private final float pullDistance;
    private boolean refreshing;

    protected PullToRefreshAttacher(Activity activity) {
        pullDistance = PULL_DISTANCE_DP * activity.getResources().getDisplayMetrics().density;
    }

    public void addRefreshableView(final View view, final OnRefreshListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float startY = Float.NaN;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startY = v.canScrollVertically(-1) ? Float.NaN : event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!refreshing && event.getY() - startY > pullDistance) {
                        startY = Float.NaN;
                        setRefreshing(true);
                        listener.onRefreshStarted(view);
                    }
                    break;
                default:
                    startY = Float.NaN;
                }
                return false;
            }
        });
    }

    /**
     * This stub only flips the flag; the library's attacher also shows or hides its header bar
     * over the action bar.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }
}
