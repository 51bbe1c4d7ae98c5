package coloring.book.engine.sticker;

import android.graphics.Matrix;
import android.graphics.RectF;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class DrawableHighlightView {
    public interface OnDeleteClickListener {
        void onDeleteClick();
    }

    public String stickerName;

    public RectF getCropRectF() { return new RectF(); }
    public Matrix getRotationMatrix() { return new Matrix(); }
    public float getRotation() { return 0; }
    public void dispose() { }
    public void setOnDeleteClickListener(OnDeleteClickListener l) { }
}
