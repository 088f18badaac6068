/*
 * Button that draws a translucent light band sweeping across its face. A ShineTask on a Timer
 * advances offset and posts through ShineHandler, and onDraw turns offset into the band's
 * position; offset, frameDelay, period, running and handler are shared with those package classes.
 * The timer runs while the view is attached and showAnimate is set, and stop and resume pause and
 * restart it.
 */
package com.cc.promote.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import java.util.Timer;

public class SlideShineButton extends AppCompatButton {
    private Timer timer = null;
    int offset = 0;
    /**
     * frameDelay is the milliseconds per frame and period is the frames per sweep, so one sweep
     * takes about 30 x 30 = 900 ms plus ShineTask's 240 ms pause.
     */
    int frameDelay = 30;
    int period = 30;
    private int shineWidth = 150;
    boolean running = true;
    private boolean attached = false;
    private boolean showAnimate = true;

    Handler handler = new ShineHandler(this);
    private Matrix matrix = new Matrix();
    private Paint paint;

    public SlideShineButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Rotates the gradient 40 degrees so the band runs diagonally.
        matrix.setRotate(40);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Read only by startTimer and onDraw, so changing it does not start or stop a timer that is
     * already running.
     */
    public void setShowAnimate(boolean showAnimate) {
        this.showAnimate = showAnimate;
    }

    public SlideShineButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (showAnimate) {
            int ind = (offset - 1) % period;
            // Pixel step per frame, found by integer division before the float conversion. It uses
            // shineWidth from before the next line, so the first frame uses 150. With width 400
            // and shineWidth 100, (400 + 200) / 30 = 20, and at ind 10 the gradient spans x 200 to
            // 300.
            float width = (getWidth() + (shineWidth * 2)) / period;
            shineWidth = getWidth() / 4;
            Shader shader = new LinearGradient(ind * width + shineWidth, 0,
                    ind * width, 0, new int[]{0x00fafafa, 0x80fafafa, 0x00fafafa},
                    new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // drawPaint fills the whole canvas with the shader; CLAMP extends the transparent end
            // colours outside the band, so only the band shows.
            canvas.drawPaint(paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        startTimer();
        attached = true;
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {

        stopTimer();
        attached = false;
        super.onDetachedFromWindow();

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Leaves attached as it is, so resume can restart the animation later.
     */
    public void stop() {
        stopTimer();
    }

    public void resume() {
        if (attached) {
            startTimer();
        }

    }

    /**
     * Cancels any old timer and schedules a single ShineTask run after 300 ms, and that run's own
     * loop supplies every frame. Timer.cancel does not end a run already in progress; only the
     * running flag ends that loop.
     */
    private void startTimer() {
        if (showAnimate) {
            running = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            running = true;
            timer.schedule(new ShineTask(this), 300);
        }
    }

    private void stopTimer() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
