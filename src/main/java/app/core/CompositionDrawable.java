package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CompositionDrawable extends Drawable {
    private static final int SIZE = 96;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CompositionAnimator animator = new CompositionAnimator();

    public CompositionDrawable() {
        paint.setColor(0xFFFFFFFF);
        animator.setFloatValues(0f, 1f);
        animator.setDuration(1600L);
        animator.addUpdateListener(a -> invalidateSelf());
    }

    public CompositionAnimator getAnimator() {
        return animator;
    }

    public boolean animationsEnabled(Context context) {
        return ValueAnimator.areAnimatorsEnabled();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float max = Math.min(b.width(), b.height()) / 2f;
        Object v = animator.getAnimatedValue();
        float progress = v instanceof Float ? (Float) v : 0f;
        // At least a dot before the animation runs.
        float radius = Math.max(1f, max * progress);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return SIZE;
    }

    @Override
    public int getIntrinsicHeight() {
        return SIZE;
    }
}
