/*
 * Shows an image fitted into the view, lets the user pinch to zoom it and drag it with one finger.
 * applyMatrix rebuilds the image matrix each time from a fit-centre base followed by a separate
 * zoom matrix. Both the scale listener and one-finger moves change the zoom matrix and then
 * reapply it. Every touch event goes to the scale detector first. A gesture that zoomed or panned
 * ends in a cancel, so it does not trigger the view's click.
 */
package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image fitted and centred, zooms it with two fingers (1x to MAX_SCALE)
 * and pans the zoomed image with one finger. A tap without zoom or pan still counts as a click.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Upper bound on the cumulative zoom factor; the lower bound of 1 is fixed in onScale.
     */
    private static final float MAX_SCALE = 5f;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * scale tracks the zoom matrix's total scale so that onScale can clamp it and applyMatrix can
     * clamp the translation. lastX and lastY hold the previous finger position used for panning.
     */
    private float scale = 1f, lastX, lastY;
    /**
     * dragging is true once a reference point exists for one-finger panning. gestureMoved records
     * whether any zoom or pan happened since ACTION_DOWN.
     */
    private boolean dragging, gestureMoved;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped first, and only the ratio is applied. For example, with
                // scale 4 and factor 1.5, newScale is 5 and the applied factor is 1.25, so zoom
                // stops exactly at MAX_SCALE.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                gestureMoved = true;
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom == null) return; // called from the super constructor
        // A new image starts fitted again, without the previous image's zoom or offset.
        zoom.reset();
        scale = 1f;
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted base depends on the view size. Before layout, width and height are 0 and
        // applyMatrix returns early, so this call applies the first real matrix.
        applyMatrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including those handled below, so it can follow a pinch
        // through its pointer-down and pointer-up events.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureMoved = false;
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // When the finger count changes, the pan reference is dropped. The next
                // single-finger move then records a fresh position instead of jumping by the
                // distance between fingers.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning works only while zoomed in. The first move after a reset only records
                // the position, and later moves translate by the difference.
                if (event.getPointerCount() == 1 && scale > 1f) {
                    if (dragging) {
                        zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        gestureMoved = true;
                        applyMatrix();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (gestureMoved) {
                    // The view's normal handling receives a cancel instead of the up event, which
                    // aborts the pending click. The up event itself is consumed here.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        // Gestures that did not move the image reach the normal handling, so a tap still clicks.
        // Returning true keeps the later events of the gesture coming.
        super.onTouchEvent(event);
        return true;
    }

    // Fitted base matrix followed by the zoom, with the zoom's offset kept so the image covers
    // the view wherever it is larger than it.
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) return;
        float[] v = new float[9];
        zoom.getValues(v);
        // The translation is limited to the range from width*(1-scale) to 0. For example, with
        // width 1000 and scale 2, x stays between -1000 and 0, so the zoomed content never shows a
        // gap at either edge. The same rule applies to y.
        v[Matrix.MTRANS_X] = Math.min(0, Math.max(getWidth() * (1 - scale), v[Matrix.MTRANS_X]));
        v[Matrix.MTRANS_Y] = Math.min(0, Math.max(getHeight() * (1 - scale), v[Matrix.MTRANS_Y]));
        zoom.setValues(v);
        Matrix matrix = new Matrix();
        // This is the base fit. It maps the drawable's intrinsic size into the view and centres
        // it. postConcat then applies the zoom in view coordinates, on top of the fitted image.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoom);
        setImageMatrix(matrix);
    }
}
