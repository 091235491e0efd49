/*
 * Turns flings into left, right, up and down calls. Attach it as a View.OnTouchListener: onTouch
 * feeds each event to an internal GestureDetector built around this object, which calls onFling.
 * onFling checks the thresholds and calls at most one direction method; these return false and do
 * nothing here, so a subclass overrides them to act.
 */
package com.caldania.gard.cls;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 左右，上下手势等
 *
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	private int distance = 100;
	private int velocity = 100;
	private int updowndistance = 60;
	private int updownvelocity = 70;

	private GestureDetector gestureDetector;
	public GestureListener(Context context){
		gestureDetector = new GestureDetector(context,this);
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY){
		// A left swipe needs all four: x travel above distance, |velocityX| above velocity, y
		// drift under updowndistance and |velocityY| above updownvelocity. Example: x 300→150 (150
		// > 100), |velocityX| 500, y drift 20 (< 60), |velocityY| 80 (> 70) gives left().
		// Horizontal checks come first, so a fling that passes both kinds counts as horizontal.
		if (e1.getX()-e2.getX()>distance && Math.abs(velocityX)>velocity
				&& Math.abs(e2.getY()-e1.getY())<updowndistance
				&& Math.abs(velocityY)>updownvelocity) {
			left();
		} else if (e2.getX()-e1.getX()>distance && Math.abs(velocityX)>velocity
				&& Math.abs(e1.getY()-e2.getY())<updowndistance
				&& Math.abs(velocityY)>updownvelocity) {
			right();
		} else if (e1.getY()-e2.getY()>distance && Math.abs(velocityY)>velocity) {
			up();
		} else if (e2.getY()-e1.getY()>distance && Math.abs(velocityY)>velocity) {
			down();
		}
		// Returning false leaves the fling unconsumed.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returns false so the touch still reaches the view's own handling.
		return false;
	}
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getVelocity() {
		return velocity;
	}

	public void setVelocity(int velocity) {
		this.velocity = velocity;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public boolean left(){
		return false;
	}
	public boolean right(){
		return false;
	}
	public boolean up(){
		return false;
	}
	public boolean down(){
		return false;
	}
}
