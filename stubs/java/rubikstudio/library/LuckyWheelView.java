/*
 * Stand-in for LuckyWheel (rubikstudio.library, not served by any registry here): a wheel of
 * coloured segments (setData), each with its text and icon, under a fixed pointer at the top.
 * startLuckyWheelWithTargetIndex(i) turns the wheel the set number of full rounds and stops with
 * segment i (0-based, the index into the setData list) under the pointer, then reports i to the
 * listener. The wheel only turns from that call; this stand-in has no touch spinning, which is what
 * setTouchEnabled(false) asks for.
 */
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final long SPIN_MILLIS = 4000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private List<LuckyItem> items = new ArrayList<>();
    private int rounds = 3;
    // Clockwise turn of the wheel in degrees.
    private float angle;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int rounds) {
        this.rounds = rounds;
    }

    // The wheel never turns by touch here, so there is nothing to switch.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        float start = angle % 360f;
        // Segment index is centred under the pointer when the wheel has turned this far.
        float target = ((360f - (index + 0.5f) * sweep) % 360f + 360f) % 360f;
        float end = rounds * 360f + target;
        if (end <= start) {
            end += 360f;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(SPIN_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        float sweep = 360f / items.size();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(radius / 8);
        int iconSize = (int) (radius / 4);
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            // Segment i starts at the top (-90 degrees) plus its place, turned with the wheel.
            float startAngle = -90f + i * sweep + angle;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.color);
            canvas.drawArc(oval, startAngle, sweep, true, paint);

            canvas.save();
            canvas.rotate(startAngle + sweep / 2 + 90f, cx, cy);
            paint.setColor(Color.BLACK);
            if (item.topText != null) {
                canvas.drawText(item.topText, cx, cy - radius * 0.75f, paint);
            }
            if (item.icon != 0) {
                Drawable icon = getContext().getDrawable(item.icon);
                if (icon != null) {
                    int top = (int) (cy - radius * 0.6f);
                    icon.setBounds((int) cx - iconSize / 2, top, (int) cx + iconSize / 2, top + iconSize);
                    icon.draw(canvas);
                }
            }
            canvas.restore();
        }
        // Fixed pointer at the top, pointing down into the wheel.
        paint.setColor(Color.DKGRAY);
        pointer.reset();
        pointer.moveTo(cx - radius / 10, cy - radius - radius / 12);
        pointer.lineTo(cx + radius / 10, cy - radius - radius / 12);
        pointer.lineTo(cx, cy - radius + radius / 8);
        pointer.close();
        canvas.drawPath(pointer, paint);
    }
}
