package coloring.book.engine.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * An ImageViewTouch whose touch handling can be turned off, so that touches pass through to the
 * views below it, and whose content can be drawn over a picture saved to a file.
 */
public class ImageViewTouch2 extends ImageViewTouch {
    protected boolean mTouchEnabled = false;

    public ImageViewTouch2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchEnabled && super.onTouchEvent(event);
    }

    /**
     * Writes bitmap as a PNG to file with this view's content drawn over it, mapped from the view
     * to the bitmap as the paint view fits the picture: centred at one scale. The bitmap itself
     * is left as it is.
     */
    public void saveToFile(Bitmap bitmap, File file) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float scale = Math.min((float) getWidth() / result.getWidth(), (float) getHeight() / result.getHeight());
        canvas.scale(1 / scale, 1 / scale);
        canvas.translate((result.getWidth() * scale - getWidth()) / 2, (result.getHeight() * scale - getHeight()) / 2);
        onDraw(canvas);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.e("ImageViewTouch2", "saveToFile " + file, e);
        }
        result.recycle();
    }
}
