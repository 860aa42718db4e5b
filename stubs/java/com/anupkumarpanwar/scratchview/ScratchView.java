/*
 * Stand-in for ScratchView (com.anupkumarpanwar.scratchview, not served by any registry here): an
 * opaque silver cover over the views beneath it. A finger clears the cover along its path; after
 * each stroke step the listener hears the scratched share of the surface as a fraction (0..1, counted
 * on a 20 x 20 grid of cells). reveal() removes the whole cover and calls onRevealed once. A disabled
 * view cannot be scratched.
 */
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {
    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private static final int GRID = 20;
    private static final int COVER_COLOR = 0xFFC0C0C0;

    private final boolean[] scratchedCells = new boolean[GRID * GRID];
    private int scratchedCount;
    private final Path path = new Path();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float brushRadius;
    private IRevealListener revealListener;
    private boolean revealed;
    private float lastX;
    private float lastY;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushRadius = 12 * getResources().getDisplayMetrics().density;
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeWidth(brushRadius * 2);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRevealListener(IRevealListener listener) {
        this.revealListener = listener;
    }

    public void reveal() {
        if (revealed) {
            return;
        }
        revealed = true;
        invalidate();
        if (revealListener != null) {
            revealListener.onRevealed(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (revealed) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(COVER_COLOR);
        canvas.drawPath(path, clearPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || revealed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                scratch(lastX, lastY, x, y);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    // Marks the cells the brush touches from (x0, y0) to (x1, y1) and reports a changed share.
    private void scratch(float x0, float y0, float x1, float y1) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int before = scratchedCount;
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        int steps = Math.max(1, (int) (length / brushRadius));
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        for (int s = 0; s <= steps; s++) {
            float px = x0 + (x1 - x0) * s / steps;
            float py = y0 + (y1 - y0) * s / steps;
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    int cell = row * GRID + col;
                    // Distance from the brush centre to the nearest point of the cell.
                    float dx = Math.max(0, Math.max(col * cellW - px, px - (col + 1) * cellW));
                    float dy = Math.max(0, Math.max(row * cellH - py, py - (row + 1) * cellH));
                    if (!scratchedCells[cell] && Math.hypot(dx, dy) <= brushRadius) {
                        scratchedCells[cell] = true;
                        scratchedCount++;
                    }
                }
            }
        }
        if (scratchedCount != before && revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, scratchedCount / (float) (GRID * GRID));
        }
    }
}
