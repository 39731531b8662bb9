// Stand-in for a round-crop Picasso Transformation: the centre square cut to a circle, with an optional coloured ring.
package com.d.a;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class CircleTransformation implements Transformation {
    private final boolean ring;
    private final int ringColor;

    public CircleTransformation() {
        this.ring = false;
        this.ringColor = 0;
    }

    public CircleTransformation(int ringColor) {
        this.ring = true;
        this.ringColor = ringColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        if (square != source) {
            source.recycle();
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(radius, radius, radius, paint);
        if (ring) {
            float width = Math.max(2f, size / 16f);
            Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(width);
            ringPaint.setColor(ringColor);
            canvas.drawCircle(radius, radius, radius - width / 2, ringPaint);
        }
        square.recycle();
        return result;
    }

    @Override
    public String key() {
        return ring ? "circle-" + ringColor : "circle";
    }
}
