package coloring.book.engine;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * What one paint action draws: the magic brush paints and, for a stroke, its path in bitmap
 * coordinates (null for a fill).
 */
public class PaintResult {
    public List<Paint> magicPaint = new ArrayList<>();
    public Path path;

    public PaintResult() {
    }
}
