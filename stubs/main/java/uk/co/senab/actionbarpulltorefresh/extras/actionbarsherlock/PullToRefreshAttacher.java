/*
 * Stand-in for ActionBar-PullToRefresh's ActionBarSherlock extra, which no registry here serves:
 * the attacher made for an Activity.
 */
package uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock;

import android.app.Activity;

public class PullToRefreshAttacher extends uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher {

    public PullToRefreshAttacher(Activity activity) {
        super(activity);
    }
}
