/*
 * On ACTION_DOWN it records where and when a touch began, and ignores every move. On ACTION_UP it
 * takes the larger axis offset and checks it against both a distance and a speed bar. The dominant
 * axis then picks one of four empty hooks for a subclass to override.
 */
package com.fl.mobile.publika.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onSwipeTop/Right/Left/Bottom when a fling in that direction ends on the view. It never
 * consumes the touch, so the view (a list, say) still gets its taps and scrolls.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	private static final int SWIPE_DISTANCE = 100; // pixels
	private static final int SWIPE_VELOCITY = 100; // pixels a second

	private float downX, downY;
	private long downTime;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downTime = event.getEventTime();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			// Clamping to 1 ms keeps the speed division finite when down and up share a timestamp.
			long millis = Math.max(1, event.getEventTime() - downTime);
			float distance = Math.max(Math.abs(dx), Math.abs(dy));
			// Example: dx = 250, dy = 0 over 100 ms gives a distance of 250 > 100 and a speed of
			// 250 * 1000 / 100 = 2500 px/s > 100, so onSwipeRight runs.
			if (distance > SWIPE_DISTANCE && distance * 1000 / millis > SWIPE_VELOCITY) {
				// Equal offsets on both axes count as vertical.
				if (Math.abs(dx) > Math.abs(dy)) {
					if (dx > 0) onSwipeRight(); else onSwipeLeft();
				} else {
					if (dy > 0) onSwipeBottom(); else onSwipeTop();
				}
			}
			break;
		}
		return false;
	}

	public void onSwipeTop() {
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	public void onSwipeBottom() {
	}
}
