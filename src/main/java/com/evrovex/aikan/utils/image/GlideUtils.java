package com.evrovex.aikan.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.evrovex.aikan.R;

/**
 * Image loading through Glide 3: posters with rounded corners or centre-cropped, round avatars,
 * blurred backgrounds. Posters show ic_default_16p9 while loading and on failure, avatars
 * new_avatar, picked local pictures ic_default_1p1.
 */
public class GlideUtils {

    /** Corner radius of the posters, in dp. */
    private static final int CORNER_RADIUS_DP = 4;
    /** Blur radius in pixels of the 1/8 scaled-down picture. */
    private static final int BLUR_RADIUS = 10;

    public static void loadImage(Context context, ImageView imageView, String url) {
        // No scale transformation is set, so Glide follows the ImageView's own scaleType.
        Glide.with(context).load(url)
                .placeholder(R.drawable.ic_default_16p9)
                .error(R.drawable.ic_default_16p9)
                .into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView.getContext(), imageView, url);
    }

    /**
     * Small icons (section headers): no placeholder, shown without the fade.
     */
    public static void loadImageWithContext(Context context, ImageView imageView, String url) {
        // With no placeholder or error drawable, the view is empty while loading and after a
        // failure.
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    public static void loadCenterCrop(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .centerCrop()
                .placeholder(R.drawable.ic_default_16p9)
                .error(R.drawable.ic_default_16p9)
                .into(imageView);
    }

    public static void loadResourceCenterCrop(Context context, ImageView imageView, int resId) {
        // No placeholder or error drawable, since the picture is a local resource.
        Glide.with(context).load(resId).centerCrop().into(imageView);
    }

    public static void loadRoundedCorners(Context context, ImageView imageView, String url) {
        // CenterCrop runs first so the corners are rounded on the cropped picture; in the other
        // order the crop would cut the rounded corners off.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundedCornersTransformation(context, CORNER_RADIUS_DP))
                .placeholder(R.drawable.ic_default_16p9)
                .error(R.drawable.ic_default_16p9)
                .into(imageView);
    }

    /**
     * Like loadRoundedCorners, ahead of the other loads in the queue.
     */
    public static void loadRoundedHighPriority(Context context, ImageView imageView, String url) {
        // Only the priority differs from loadRoundedCorners; keep the two transformations in step.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundedCornersTransformation(context, CORNER_RADIUS_DP))
                .priority(Priority.HIGH)
                .placeholder(R.drawable.ic_default_16p9)
                .error(R.drawable.ic_default_16p9)
                .into(imageView);
    }

    public static void loadAvatar(Context context, ImageView imageView, String url) {
        // A square centre crop; the round look is left to the view. loadCircleImage draws the
        // circle itself.
        Glide.with(context).load(url)
                .centerCrop()
                .placeholder(R.drawable.new_avatar)
                .error(R.drawable.new_avatar)
                .into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .transform(new CircleTransformation(context))
                .placeholder(R.drawable.new_avatar)
                .error(R.drawable.new_avatar)
                .into(imageView);
    }

    public static void loadCircleAvatar(ImageView imageView, String url) {
        loadCircleImage(imageView.getContext(), imageView, url);
    }

    public static void loadCircleResource(Context context, ImageView imageView, int resId) {
        // Circle crop of a local resource, without placeholder or error drawable.
        Glide.with(context).load(resId).transform(new CircleTransformation(context)).into(imageView);
    }

    /**
     * A blurred, centre-cropped copy of the picture (backgrounds behind a header).
     */
    public static void loadBlur(Context context, String url, ImageView imageView) {
        // Cropped before blurring so the blur covers the part that is shown. No placeholder, so
        // the view is empty until the blur is done.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new BlurTransformation(context))
                .into(imageView);
    }

    /**
     * A picked local picture in a square grid cell.
     */
    public static void loadPlaceholder1x1(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .centerCrop()
                .placeholder(R.drawable.ic_default_1p1)
                .error(R.drawable.ic_default_1p1)
                .into(imageView);
    }

    /**
     * Crops the picture to its centre square and draws it as a circle.
     */
    static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The shorter side: a 300x200 picture gives a 200x200 circle cut from its centre
            // square.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap square = TransformationUtils.centerCrop(null, toTransform, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Centre and radius are both half the side, so the circle touches all four edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in the cache key; change it whenever the drawing changes, or
            // results of the old shape come back from the cache.
            return "GlideUtils.Circle";
        }
    }

    /**
     * Draws the picture with rounded corners of the given radius in dp.
     */
    static class RoundedCornersTransformation extends BitmapTransformation {

        private final float radius;

        RoundedCornersTransformation(Context context, int radiusDp) {
            super(context);
            // Converted to pixels once: 4 dp on a density-3 screen gives 12 px.
            radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Keeps the input size; after the preceding CenterCrop these pixels match the view, so
            // the radius matches the dp value on screen.
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The pixel radius is part of the id, so screens of different density cache
            // separately.
            return "GlideUtils.RoundedCorners" + radius;
        }
    }

    /**
     * Scales the picture down to 1/8 and blurs it with a box blur, three passes each way.
     */
    static class BlurTransformation extends BitmapTransformation {

        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Each side is divided by 8, with at least 1: 1080x608 blurs at 135x76, and a 5-pixel
            // side still gives 1.
            int width = Math.max(1, toTransform.getWidth() / 8);
            int height = Math.max(1, toTransform.getHeight() / 8);
            // The copy is a mutable ARGB_8888 bitmap, which setPixels needs.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true)
                    .copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] buffer = new int[pixels.length];
            // Rows go into buffer, then columns back into pixels, so pixels holds the result after
            // each pass; three box blurs come close to a Gaussian.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, BLUR_RADIUS, true);
                boxBlur(buffer, pixels, width, height, BLUR_RADIUS, false);
            }
            small.setPixels(pixels, 0, width, 0, 0, width, height);
            // The result stays at 1/8 size; it is not scaled back up.
            return small;
        }

        /**
         * Averages each pixel with its neighbours within radius along rows (horizontal) or columns.
         */
        private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < length; i++) {
                    long a = 0, r = 0, g = 0, b = 0;
                    int count = 0;
                    // The window is clipped at the edges and divided by its real count, so edge
                    // pixels average fewer neighbours and are not darkened. Radius 10 takes up to
                    // 21 pixels.
                    for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                        int p = in[horizontal ? line * width + k : k * width + line];
                        // >>> keeps alpha unsigned; the colour channels get the same from the 0xff
                        // mask.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        count++;
                    }
                    // Each average is at most 255, so no channel spills into the next.
                    out[horizontal ? line * width + i : i * width + line] =
                            (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                }
            }
        }

        @Override
        public String getId() {
            // The radius is in the id, so a changed BLUR_RADIUS does not reuse cached blurs.
            return "GlideUtils.Blur" + BLUR_RADIUS;
        }
    }
}
