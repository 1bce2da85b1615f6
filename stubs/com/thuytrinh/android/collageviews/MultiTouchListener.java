// Stand-in for the collage MultiTouchListener (not served by any registry): drag with one finger, pinch-scale and rotate with two.
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastDist, lastAngle;

    public MultiTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getRawX();
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (e.getPointerCount() == 2) {
                    setPivot(v, (e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
                    lastDist = dist(e);
                    lastAngle = angle(e);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // keep dragging with the finger that stays down
                int keep = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getRawX(keep);
                lastY = e.getRawY(keep);
                lastDist = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() == 1) {
                    v.setTranslationX(v.getTranslationX() + e.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + e.getRawY() - lastY);
                    lastX = e.getRawX();
                    lastY = e.getRawY();
                } else {
                    float d = dist(e), a = angle(e);
                    if (lastDist > 0 && d > 0) {
                        v.setScaleX(v.getScaleX() * d / lastDist);
                        v.setScaleY(v.getScaleY() * d / lastDist);
                        v.setRotation(v.getRotation() + a - lastAngle);
                    }
                    lastDist = d;
                    lastAngle = a;
                }
                break;
            default:
                break;
        }
        return true;
    }

    // Moves the pivot and shifts the translation so the view does not jump.
    private static void setPivot(View v, float px, float py) {
        float[] before = {0, 0}, after = {0, 0};
        v.getMatrix().mapPoints(before);
        v.setPivotX(px);
        v.setPivotY(py);
        v.getMatrix().mapPoints(after);
        v.setTranslationX(v.getTranslationX() + before[0] - after[0]);
        v.setTranslationY(v.getTranslationY() + before[1] - after[1]);
    }

    private static float dist(MotionEvent e) {
        return (float) Math.hypot(e.getRawX(1) - e.getRawX(0), e.getRawY(1) - e.getRawY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getRawY(1) - e.getRawY(0), e.getRawX(1) - e.getRawX(0)));
    }
}
