package coloring.book.engine;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class StickerService {
    public interface OnStickerStateChange {
        void OnApply();
    }

    public View.OnClickListener onGridItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) { }
    };

    public StickerService(Context context) { }
    public void setOnStickerStateChange(OnStickerStateChange l) { }
    public void addSavedSticker(String name, RectF rect, Matrix matrix, float rotation) { }
}
