package com.melrenia.wellevio.business.main.home.uitls;

import android.app.Activity;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * Turns a main screen's root view about its vertical axis, to flip between the standard and the
 * resale main screen. applyFirstRotation turns the old screen away and, at its end, DisplayNextView
 * opens the next screen for the given order; applyLastRotation turns the new screen in.
 */
public class RotationHelper {

    private static final long DURATION = 300;
    private static final float DEPTH_Z = 310f;

    private final Activity activity;
    private final int order;
    private String couponId;
    private String fromType;

    /**
     * @param order one of DisplayNextView.Constants
     */
    public RotationHelper(Activity activity, int order) {
        this.activity = activity;
        this.order = order;
    }

    public RotationHelper(Activity activity, int order, String couponId, String fromType) {
        this(activity, order);
        this.couponId = couponId;
        this.fromType = fromType;
    }

    /**
     * Turns view from start to end degrees (for example 0 to 90, edge-on) and then lets
     * DisplayNextView open the next screen.
     */
    public void applyFirstRotation(View view, float start, float end) {
        Rotate3dAnimation rotation = createRotation(view, start, end, true);
        rotation.setInterpolator(new AccelerateInterpolator());
        if (couponId != null || fromType != null) {
            rotation.setAnimationListener(new DisplayNextView(activity, order, couponId, fromType));
        } else {
            rotation.setAnimationListener(new DisplayNextView(activity, order));
        }
        view.startAnimation(rotation);
    }

    /**
     * Turns view in from start to end degrees (for example -90 to 0) on the screen just opened.
     */
    public void applyLastRotation(View view, float start, float end) {
        Rotate3dAnimation rotation = createRotation(view, start, end, false);
        rotation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(rotation);
    }

    private Rotate3dAnimation createRotation(View view, float start, float end, boolean away) {
        float centerX = view.getWidth() / 2.0f;
        float centerY = view.getHeight() / 2.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, DEPTH_Z, away);
        rotation.setDuration(DURATION);
        rotation.setFillAfter(true);
        return rotation;
    }

    /**
     * Rotation about the Y axis through (centerX, centerY), pushed back by up to depthZ so the
     * turning view keeps within the screen. With reverse the depth grows, otherwise it shrinks.
     */
    private static class Rotate3dAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private final float centerX;
        private final float centerY;
        private final float depthZ;
        private final boolean reverse;
        private Camera camera;

        Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                          float depthZ, boolean reverse) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.centerX = centerX;
            this.centerY = centerY;
            this.depthZ = depthZ;
            this.reverse = reverse;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
            Matrix matrix = t.getMatrix();
            camera.save();
            if (reverse) {
                camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
            } else {
                camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
            }
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
