package coloring.book.engine.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import java.io.File;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class ImageViewTouch2 extends ImageViewTouch {
    public ImageViewTouch2(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setTouchEnabled(boolean enabled) { }
    public void saveToFile(Bitmap bitmap, File file) { }
}
