package com.evrovex.aikan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The crop frame drawn over ZoomImageView in ClipImageLayout: a square as wide as the view less
 * HORIZONTAL_PADDING_DP on each side, centred vertically, with the area outside it dimmed.
 */
public class ClipBorderView extends View {

    /**
     * Space left and right of the square, shared with ZoomImageView so both agree on the square.
     */
    static final int HORIZONTAL_PADDING_DP = 20;

    private final int horizontalPadding;
    private final int borderWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipBorderView(Context context) {
        this(context, null);
    }

    public ClipBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = dp(context, HORIZONTAL_PADDING_DP);
        borderWidth = dp(context, 1);
    }

    /**
     * Fractions are cut off. At density 3, 20 dp gives 60 px; at density 1.5, 1 dp gives 1 px.
     */
    static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // For example, width 1080 and padding 60 give side 960; with height 1920, top is 480. A
        // view shorter than side gives a negative top.
        int side = width - 2 * horizontalPadding;
        int top = (height - side) / 2;

        // dim the four areas around the square
        paint.setStyle(Paint.Style.FILL);
        // ARGB: black at alpha 0xaa (170 of 255).
        paint.setColor(Color.parseColor("#aa000000"));
        // The top and bottom bands span the full width; the side bands only cover the square's
        // height, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        canvas.drawRect(0, top, horizontalPadding, top + side, paint);
        canvas.drawRect(width - horizontalPadding, top, width, top + side, paint);

        // the square's border
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(borderWidth);
        // The stroke is centred on the square's edge, so half of it lies inside the square.
        canvas.drawRect(horizontalPadding, top, width - horizontalPadding, top + side, paint);
    }
}
