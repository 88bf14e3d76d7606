/*
 * Draws a fixed grey ring and, over it, a coloured arc whose sweep is proportional to the
 * remaining time. The view keeps no timer of its own. Callers push the time through
 * setCurrentTime, which clamps it and redraws, and reset restores the full circle.
 */
package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torrarix.witze.app.R;

/**
 * Quiz countdown: a grey ring with an arc for the time left, starting at the top and shrinking
 * clockwise from full (TOTAL_MS left) to nothing.
 */
public class CountdownCircleView extends View {
    private static final long TOTAL_MS = 14000;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long remaining = TOTAL_MS;

    public CountdownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6 dp converted to pixels. At density 3 it is 18 px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(ContextCompat.getColor(context, R.color.light_gray));
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(ContextCompat.getColor(context, R.color.app_main_color));
    }

    public void setCurrentTime(long remainingMs) {
        // Clamping to 0..TOTAL_MS keeps the sweep between 0° and 360°. For example, -50 becomes 0
        // and 20000 becomes 14000.
        remaining = Math.max(0, Math.min(TOTAL_MS, remainingMs));
        invalidate();
    }

    public void reset() {
        setCurrentTime(TOTAL_MS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on the path, so the oval is inset by half the stroke width to keep
        // the ring from being clipped at the view edges.
        float half = track.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The ring sits in a centred square. In a 300×200 view the size is 200 and the left edge
        // starts 50 px in, plus the half stroke.
        float left = (getWidth() - size) / 2 + half, top = (getHeight() - size) / 2 + half;
        bounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(bounds, track);
        // -90 starts the arc at 12 o'clock, and a positive sweep runs clockwise. 7000 ms left
        // gives 180°.
        canvas.drawArc(bounds, -90, 360f * remaining / TOTAL_MS, false, arc);
    }
}
