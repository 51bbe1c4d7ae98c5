package coloring.book.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import nl.dionsegijn.konfetti.models.Shape;

/**
 * A confetti shape that draws a drawable in the particle's colour and transparency.
 */
public class VectorShape implements Shape {
    private final Drawable mDrawable;

    public VectorShape(Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float size) {
        // The colour goes in opaque; the particle's fading comes in through the alpha.
        mDrawable.setColorFilter(paint.getColor() | 0xFF000000, PorterDuff.Mode.SRC_IN);
        mDrawable.setAlpha(paint.getAlpha());
        mDrawable.setBounds(0, 0, (int) size, (int) size);
        mDrawable.draw(canvas);
    }
}
