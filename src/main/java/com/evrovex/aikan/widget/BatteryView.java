/*
 * Draws a battery icon sized to the view: a white outlined body, a white fill whose width follows
 * the charge level, and a small tip on the right. setPower stores the level and invalidates, so
 * the next onDraw redraws the fill.
 */
package com.evrovex.aikan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BatteryView extends View {
    /*
     * 当前电量
     */
    private int power = 100;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // The body leaves 5 px on the right for the 3 px tip; for a 45x22 view the body spans
        // (0,0)-(40,20).
        int battery_width = width - 5;//外框宽度
        int battery_height = height - 2;//外框高度
        int default_start_point_x = 0;//默认起点坐标x
        int default_start_point_y = 0;//默认起点坐标y

        //画电池外框
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setStyle(Style.STROKE);//设置为空心

        Rect r1 = new Rect(
                default_start_point_x,
                default_start_point_y,
                default_start_point_x + battery_width,
                default_start_point_y + battery_height);
        canvas.drawRect(r1, paint);

        float percent = power / 100.f;//剩余电量百分比

        //画电池
        paint = new Paint(paint);
        paint.setStyle(Style.FILL);//设置为实心

        // At power 0 no fill is drawn. For the 40x20 body at power 50 the fill is inset 3 px and
        // spans (3,3)-(18,17), since (40-3)*0.5 truncates to 18.
        if (percent != 0) {
            Rect r3 = new Rect(
                    default_start_point_x + 3,//左上角x坐标
                    default_start_point_y + 3,//左上角y坐标
                    default_start_point_x + (int) ((battery_width - 3) * percent),//右下角x坐标
                    default_start_point_y + battery_height - 3);//右下角y坐标
            canvas.drawRect(r3, paint);
        }

        //画电池排头
        Rect r2 = new Rect(
                default_start_point_x + battery_width,
                default_start_point_y + (battery_height / 2) - 1,
                default_start_point_x + battery_width + 3,
                default_start_point_y + (battery_height / 2) + 3 - 1);
        canvas.drawRect(r2, paint);

    }

    /**
     * Negative levels are clamped to 0 before the redraw is requested.
     */
    public void setPower(int power) {
        this.power = power;
        if (this.power < 0) {
            this.power = 0;
        }
        invalidate();
    }

}
