package coloring.book.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import nl.dionsegijn.konfetti.models.Shape;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class VectorShape implements Shape {
    public VectorShape(Drawable drawable) { }

    @Override
    public void draw(Canvas canvas, Paint paint, float size) { }
}
