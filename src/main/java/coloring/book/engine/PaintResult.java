package coloring.book.engine;

import android.graphics.Paint;
import java.util.ArrayList;
import java.util.List;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class PaintResult {
    public List<Paint> magicPaint = new ArrayList<>();

    public PaintResult() {
        magicPaint.add(new Paint());
    }
}
