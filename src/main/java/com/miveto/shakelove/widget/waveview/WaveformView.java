/*
 * Keeps a fixed window of the last 40 amplitudes: updateAmplitude shifts them left, and onDraw
 * paints one bar per slot centred on the middle line, splitting the width into 40 equal columns.
 */
package com.miveto.shakelove.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the most recent amplitudes as bars around the middle line, newest at the right.
 */
public class WaveformView extends View {

    private final float[] amplitudes = new float[40];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE91E63);
    }

    /**
     * Adds one amplitude, 0 (silence) to 1 (loudest); values outside are clamped. Call on the UI
     * thread.
     */
    public void updateAmplitude(float amplitude) {
        // Drops the oldest value at index 0; the newest lands in the last slot, which is drawn
        // rightmost.
        System.arraycopy(amplitudes, 1, amplitudes, 0, amplitudes.length - 1);
        amplitudes[amplitudes.length - 1] = Math.max(0f, Math.min(1f, amplitude));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (float) getWidth() / amplitudes.length;
        float middle = getHeight() / 2f;
        for (int i = 0; i < amplitudes.length; i++) {
            // Each bar is at least 2 px tall, so silence still shows; at a height of 200, an
            // amplitude of 0.5 reaches 50 px above and below the middle.
            float half = Math.max(1f, amplitudes[i] * middle);
            // A bar fills the middle half of its column: at a width of 400 the step is 10, and
            // slot 0 spans 2.5 to 7.5.
            canvas.drawRect(i * step + step / 4, middle - half, (i + 1) * step - step / 4, middle + half, paint);
        }
    }
}
