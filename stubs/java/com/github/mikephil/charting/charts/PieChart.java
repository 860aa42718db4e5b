/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): a pie
 * chart view. It draws one arc per entry in the data set's colours, optionally with the values,
 * grows the slices in with animateY, turns under a dragging finger when rotation is enabled, and
 * pulls out a tapped slice when highlight per tap is enabled.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws one data set as a pie. Each slice sweeps its share of the summed values times the
 * animation phase, and the slices are laid out in order from rotationAngle. A drag turns the pie,
 * and a tap that did not drag toggles a pulled-out highlight. Unlike MPAndroidChart, it draws no
 * centre hole and no legend, and it shows no message when there is no data.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float rotationAngle = 270f;
    private float phase = 1f;
    private int highlighted = -1;
    private float lastTouchAngle;
    private boolean dragged;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Description getDescription() {
        return description;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    // This stand-in has no fling after a drag, so there is no motion for the friction to slow.
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    // Grows the slices from nothing over durationMillis; EaseInOutQuad is the only option.
    public void animateY(int durationMillis, Easing.EasingOption option) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(t -> t < 0.5f ? 2 * t * t : 1 - (2 - 2 * t) * (2 - 2 * t) / 2);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry e : entries) {
            total += e.getValue();
        }
        if (total <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.85f;
        float pull = radius * 0.08f;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, set.getValueTextSize(),
                getResources().getDisplayMetrics()));
        List<Integer> colors = set.getColors();
        float start = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phase;
            double mid = Math.toRadians(start + sweep / 2);
            // The tapped slice is shifted outward along its middle by 8% of the radius, whereas
            // MPAndroidChart draws a highlighted slice with a larger radius instead.
            float dx = i == highlighted ? (float) Math.cos(mid) * pull : 0;
            float dy = i == highlighted ? (float) Math.sin(mid) * pull : 0;
            slicePaint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            if (data.isDrawValuesEnabled() && sweep > 0) {
                float tx = cx + dx + (float) Math.cos(mid) * radius * 0.6f;
                float ty = cy + dy + (float) Math.sin(mid) * radius * 0.6f;
                float value = entries.get(i).getValue();
                String text = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
                canvas.drawText(text, tx, ty, textPaint);
                String label = entries.get(i).getLabel();
                if (label != null) {
                    canvas.drawText(label, tx, ty + textPaint.getTextSize(), textPaint);
                }
            }
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || (!rotationEnabled && !highlightPerTapEnabled)) {
            return super.onTouchEvent(event);
        }
        float angle = touchAngle(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = angle;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = ((angle - lastTouchAngle) % 360f + 540f) % 360f - 180f;
                if (rotationEnabled && Math.abs(delta) > 1f) {
                    dragged = true;
                    rotationAngle = (rotationAngle + delta) % 360f;
                    lastTouchAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && highlightPerTapEnabled) {
                    int slice = sliceAt(angle);
                    highlighted = slice == highlighted ? -1 : slice;
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float touchAngle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    // The slice under a touch angle, counted from where the first slice starts.
    private int sliceAt(float angle) {
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = 0;
        for (PieEntry e : entries) {
            total += e.getValue();
        }
        float offset = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float start = 0;
        for (int i = 0; i < entries.size(); i++) {
            start += entries.get(i).getValue() / total * 360f;
            if (offset < start) {
                return i;
            }
        }
        return -1;
    }
}
