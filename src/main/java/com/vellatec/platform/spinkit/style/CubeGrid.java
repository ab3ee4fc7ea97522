package com.vellatec.platform.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Indeterminate spinner: a 3x3 grid of squares that shrink away and grow back in a diagonal wave.
 * ProgressBar starts it as an Animatable; while running every draw asks for the next frame.
 */
public class CubeGrid extends Drawable implements Animatable {
    private static final long DURATION = 1300;
    /**
     * Start offset in ms for each cell, row by row. The bottom-left cell (0) leads and the
     * top-right cell (400) trails, so the wave runs diagonally.
     */
    private static final int[] DELAYS = {200, 300, 400, 100, 200, 300, 0, 100, 200};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public CubeGrid() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The cells are square, sized from the shorter side, and the grid is centred in the
        // bounds.
        float cell = Math.min(bounds.width(), bounds.height()) / 3f;
        float left = bounds.exactCenterX() - cell * 1.5f;
        float top = bounds.exactCenterY() - cell * 1.5f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 9; i++) {
            // Scale goes 1 -> 0 over the first 35% of the cycle, back to 1 by 70%, then rests.
            float fraction = ((now + DURATION - DELAYS[i]) % DURATION) / (float) DURATION;
            // Example: now % 1300 = 500 with delay 200 gives fraction 300/1300 ≈ 0.23 and scale ≈
            // 0.34.
            float scale = fraction < 0.35f ? 1 - fraction / 0.35f : fraction < 0.7f ? (fraction - 0.35f) / 0.35f : 1;
            float half = cell * scale / 2;
            float cx = left + (i % 3 + 0.5f) * cell;
            float cy = top + (i / 3 + 0.5f) * cell;
            canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
        }
        // Each frame schedules the next, so after stop() the frames end at the next draw.
        if (running) invalidateSelf();
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the squares are painted and the rest stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
