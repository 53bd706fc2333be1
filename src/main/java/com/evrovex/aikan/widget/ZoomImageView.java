package com.evrovex.aikan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image under ClipBorderView's square in ClipImageLayout. It is dragged with one finger and
 * zoomed with two (up to 4 times its first size), and always covers the square. captureAndSave
 * writes what the square shows to a JPEG file.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_ZOOM = 4.0f;

    private final Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final int horizontalPadding;

    private boolean initialized;
    private float minScale;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type lets the matrix alone place and size the image.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        horizontalPadding = ClipBorderView.dp(context, ClipBorderView.HORIZONTAL_PADDING_DP);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap is fitted again on the next layout, which requestLayout brings about.
        initialized = false;
        requestLayout();
    }

    /**
     * The first layout with an image scales it to just cover the square and centres it.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        // Waits until the view has a width and the image has a real size.
        if (initialized || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0
                || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        float side = clipSide();
        // The larger ratio makes the image's shorter side fill the square. For example, with side
        // 960 and an image of 2000×1000, max(0.48, 0.96) = 0.96, so the image becomes 1920×960 and
        // overhangs only sideways.
        minScale = Math.max(side / dw, side / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // Centred in the view, which is where the square is centred, so the square starts covered.
        matrix.postTranslate((getWidth() - dw * minScale) / 2, (getHeight() - dh * minScale) / 2);
        setImageMatrix(matrix);
        initialized = true;
    }

    private float clipSide() {
        return getWidth() - 2 * horizontalPadding;
    }

    private float clipTop() {
        return (getHeight() - clipSide()) / 2;
    }

    private float currentScale() {
        matrix.getValues(matrixValues);
        // Only uniform scales and translations are ever posted, so MSCALE_X is the scale on both
        // axes.
        return matrixValues[Matrix.MSCALE_X];
    }

    private RectF imageRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Moves the image back so that no edge of the square is left uncovered.
     */
    private void keepSquareCovered() {
        RectF rect = imageRect();
        float left = horizontalPadding;
        float right = getWidth() - horizontalPadding;
        float top = clipTop();
        float bottom = top + clipSide();
        float dx = 0;
        float dy = 0;
        // The image is never smaller than the square, so at most one side per axis can be
        // uncovered. For example, with rect.left at 80 and the square's left at 60, dx is -20.
        if (rect.left > left) {
            dx = left - rect.left;
        } else if (rect.right < right) {
            dx = right - rect.right;
        }
        if (rect.top > top) {
            dy = top - rect.top;
        } else if (rect.bottom < bottom) {
            dy = bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = currentScale();
        float factor = detector.getScaleFactor();
        // keep the scale between the covering size and MAX_ZOOM times it
        if (scale * factor < minScale) {
            factor = minScale / scale;
        } else if (scale * factor > minScale * MAX_ZOOM) {
            factor = minScale * MAX_ZOOM / scale;
        }
        // Zooming about the fingers' focus can uncover an edge; keepSquareCovered then shifts the
        // image back.
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepSquareCovered();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true makes the detector go on sending onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first; during a pinch, the move below also drags by
        // the fingers' centre.
        scaleDetector.onTouchEvent(event);
        // drag by the centre of all fingers; a change in their number restarts the drag
        int count = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Without this reset, lifting one of two fingers would jump the image. For example, a
        // centre at (500, 500) that becomes the remaining finger at (600, 600) would move it by
        // 100 px.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepSquareCovered();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The next touch then counts as a change in fingers, so its first event sets the
                // start point.
                lastPointerCount = 0;
                break;
        }
        // Always true, so this view keeps getting the whole gesture.
        return true;
    }

    /**
     * Saves the part of the image inside the square as a JPEG in the cache folder and returns its
     * path, or null when it cannot be written.
     */
    public String captureAndSave() {
        // Needs a laid-out view: createBitmap throws on a zero width or height.
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        int side = (int) clipSide();
        // The crop is the square's rectangle, the same one ClipBorderView outlines, at full view
        // pixels.
        Bitmap clip = Bitmap.createBitmap(whole, horizontalPadding, (int) clipTop(), side, side);
        // A new file on every call; nothing here deletes old ones.
        File file = new File(getContext().getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100, the highest JPEG quality.
            clip.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    // A failure to close is ignored; the path is still returned.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
