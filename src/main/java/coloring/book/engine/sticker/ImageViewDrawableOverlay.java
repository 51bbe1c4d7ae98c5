package coloring.book.engine.sticker;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class ImageViewDrawableOverlay extends ImageViewTouch2 {
    public ImageViewDrawableOverlay(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setSelectedHighlightView(DrawableHighlightView view) { }
    public void removeHightlightView(DrawableHighlightView view) { }
    public int getHighlightCount() { return 0; }
    public DrawableHighlightView getHighlightViewAt(int index) { return null; }
}
