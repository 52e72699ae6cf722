/*
 * Eases animation progress along a cubic Bezier curve from (0,0) to (1,1) with two control points
 * set by the constructor. getInterpolation scans the curve parameter for the first sample whose x
 * is at or past the input, then returns y at that parameter. lastIndex keeps the scan position
 * between calls.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class BezierInterpolator implements Interpolator {

	public final PointF control1;
	public final PointF control2;
	public int lastIndex = 0;

	public BezierInterpolator(float x1, float y1, float x2, float y2) {
		control1 = new PointF();
		control2 = new PointF();
		control1.x = x1;
		control1.y = y1;
		control2.x = x2;
		control2.y = y2;
	}

	@Override
	public float getInterpolation(float t) {
		// Input lower than the last match restarts the scan from 0; higher input resumes it from
		// the last match.
		if (t < lastIndex) {
			lastIndex = 0;
		}
		float xT = t;
		// Sample the curve in 4096 steps until its x reaches t
		for (int i = lastIndex; i < 4096; i ++) {
			// The step is 1/4096; if no sample reaches t, xT is left at 4095/4096 and lastIndex is
			// unchanged.
			xT = i * 0.00024414062f;
			double xV = BezierInterpolator.bezierValue(xT, control1.x, control2.x);
			if (xV >= t) {
				lastIndex = i;
				break;
			}
		}
		return (float)BezierInterpolator.bezierValue(xT, control1.y, control2.y);
	}

	// One coordinate of a cubic Bezier curve running from 0 to 1
	public static double bezierValue(double time, double p1, double p2) {
		double invT = 1.0 - time;
		double timeSq = time * time;
		// Example: time 0.5, p1 0, p2 1 gives 0.375 + 0 + 0.125 = 0.5.
		return invT * 3.0 * timeSq * p2 + invT * invT * 3.0 * time * p1 + timeSq * time;
	}
}
