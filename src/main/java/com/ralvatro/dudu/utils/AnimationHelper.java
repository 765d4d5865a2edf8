/*
 * Moves an ImageView along a parabola fitted through three points while a frame animation plays on
 * it. The curve's coefficients are solved from the points. One keyframe per whole x step then
 * feeds translationX and translationY of an 800 ms linear animation. The animation runs forward
 * when blink is true and backward otherwise, and a FadeOutListener is attached to the animator.
 */
package com.ralvatro.dudu.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ralvatro.dudu.R;

/**
 * 动画工具类
 *
 */
public class AnimationHelper {

	static float[] tempPoints = new float[2];

	public static void animateAlongCurve(Context context, ImageView ballView, boolean blink, final int[][] points) {
		// There is one keyframe per unit of x between the first and third point, so x2 must be
		// greater than x0; for x0 = 0 and x2 = 2 there are 2 keyframes, at fractions 0.5 and 1.0.
		int repeat = points[2][0] - points[0][0];

		Keyframe keyframes[] = new Keyframe[repeat];
		float offset = 1f / repeat;
		final float x0 = points[0][0];
		final float y0 = points[0][1];
		final float x1 = points[1][0];
		final float y1 = points[1][1];
		final float x2 = points[2][0];
		final float y2 = points[2][1];
		AnimationDrawable ballAnimation = (AnimationDrawable)context.getResources().getDrawable(blink ? R.drawable.ball_xia_top : R.drawable.ball_xia_bottom);
		ballView.setImageDrawable(ballAnimation);
		
		// 二次曲线  y = ax^2 + bx + c  <- fit through points
		final float a = (y2*(x0-x1) + ((x1-x2)*y0 + (x2-x0)*y1))/(x2*x2*(x0-x1) + (x0*x0*(x1-x2) + x1*x1*(x2-x0)));
		// Solves the parabola through the three points, which needs three distinct x values; for
		// (0,0), (1,1), (2,4), a is (-4+2)/(-4+2) = 1, b is (0-1)/(0-1) - 1*1 = 0 and c is 0,
		// giving y = x^2.
		final float b = (y0-y1)/(x0-x1) - (x1+x0)*a;
		final float c = y0 - x0*x0*a - x0*b;
		
		float ix = offset;
		int i=0;
		if(blink) {
			for (i = 0; i < repeat; i++) {
				keyframes[i] = Keyframe.ofFloat(ix, points[0][0] + i);
				ix += offset;
			}
		} else {
			// Reversed order: the slots fill from x0 + repeat - 1 down to x0, so the ball travels
			// from the third point back toward the first; the Y loop below mirrors this so both
			// axes stay paired.
			for (i = repeat-1; i >= 0; i--) {
				keyframes[repeat-i-1] = Keyframe.ofFloat(ix, points[0][0] + i);
				ix += offset;
			}
		}
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", keyframes);
		
		keyframes = new Keyframe[repeat];
		ix = offset;
		if(blink) {
			for (int j=0; j<repeat; j++) {
				float x = points[0][0] + j;
				keyframes[j] = Keyframe.ofFloat(ix, evaluateCurve(a,b,c,x));
				ix += offset;
			}
		} else {
			for (int j=repeat-1; j>=0; j--) {
				float x = points[0][0] + j;
				keyframes[repeat-j-1] = Keyframe.ofFloat(ix, evaluateCurve(a,b,c,x));
				ix += offset;
			}
		}
		
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", keyframes);
		
		// animate x and y properties for ballView
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(ballView, pvhY, pvhX).
				setDuration(800);
		objectAnimator.setInterpolator(new LinearInterpolator());
		
		ballAnimation.start();
		objectAnimator.addListener(new FadeOutListener(ballView));
		objectAnimator.start();
	}
	
	private static float evaluateCurve(float a, float b, float c, float x) {
		return a * x * x + b * x + c;
	}
}
