package com.tuya.appsdk.sample.device.mgt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The temperature dial: an open ring of 32 steps with the set temperature in its middle. setHum
 * lights the steps up to the level the callers compute from the temperature ((t - 16) * 2, plus 1
 * above 15); a tap on the ring reports the set temperature 16..31 of the touched step.
 */
public class TempHumView extends View {
    private static final int STEPS = 32;
    private static final float START = 135f;
    private static final float SWEEP = 270f;

    public interface HumItemClick {
        void itemClick(int value);
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint level = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int temp;
    private int hum;
    private HumItemClick itemClick;

    public TempHumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(12 * density);
        track.setColor(Color.parseColor("#546E7A"));
        level.set(track);
        level.setColor(Color.parseColor("#FFA726"));
        text.setColor(Color.WHITE);
        text.setTextSize(36 * density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setTemp(int temp) {
        this.temp = temp;
        invalidate();
    }

    /** The lit level, 0..31. */
    public void setHum(int hum) {
        this.hum = hum;
        invalidate();
    }

    public void seteItemClick(HumItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        ring.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawArc(ring, START, SWEEP, false, track);
        canvas.drawArc(ring, START, SWEEP * hum / (STEPS - 1), false, level);
        canvas.drawText(temp + "℃", ring.centerX(), ring.centerY() - (text.descent() + text.ascent()) / 2, text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && itemClick != null) {
            double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
            double along = (angle - START + 720) % 360;
            if (along <= SWEEP) {
                int step = (int) Math.round(along / SWEEP * (STEPS - 1));
                // The inverse of the callers' mapping: levels 15 and 16 both stand for 23.
                itemClick.itemClick(16 + (step > 15 ? step - 1 : step) / 2);
            }
        }
        return true;
    }
}
