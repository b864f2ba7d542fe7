/*
 * Stand-in for the vendor panel SDK's view of the same name (no registry serves it): a temperature
 * dial, an arc of 270 degrees from min (lower left) to max (lower right). A touch on the dial picks
 * the temperature at its angle and reports it when the finger lifts.
 */
package com.tuya.smart.androiddefaultpanelbase.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.androiddefaultpanelbase.bean.property.PanelValueBean;

public class TempView extends View {
    private static final float START = 135;
    private static final float SWEEP = 270;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int min = 0;
    private int max = 100;
    private String unit = "";
    private int temp;
    private OnTempListener listener;

    public interface OnTempListener {
        void onTemp(int temp);
    }

    public TempView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnTempListener(OnTempListener listener) {
        this.listener = listener;
    }

    public void initData(PanelValueBean value) {
        min = value.min;
        max = value.max;
        unit = value.getUnit();
        setTemp(temp);
    }

    public void setTemp(int temp) {
        this.temp = Math.max(min, Math.min(max, temp));
        setContentDescription(this.temp + unit);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        double along = (angle - START + 720) % 360;
        if (along > SWEEP) {
            along = along > (360 + SWEEP) / 2 ? 0 : SWEEP;
        }
        setTemp(min + (int) Math.round((max - min) * along / SWEEP));
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onTemp(temp);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        arc.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x55FFFFFF);
        canvas.drawArc(arc, START, SWEEP, false, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawArc(arc, START, max > min ? SWEEP * (temp - min) / (max - min) : 0, false, paint);
    }
}
