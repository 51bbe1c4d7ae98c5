package coloring.book.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import coloring.book.engine.sticker.DrawableHighlightView;
import coloring.book.engine.sticker.ImageViewDrawableOverlay;
import unicorn.coloring.bestphotoapps.R;

/**
 * Puts stickers from the assets on the paint screen's sticker overlay (image_overlay).
 */
public class StickerService {
    public interface OnStickerStateChange {
        void OnApply();
    }

    private final Context mContext;
    private final ImageViewDrawableOverlay mOverlay;
    private OnStickerStateChange mOnStickerStateChange;

    /**
     * A tap on a sticker thumbnail, whose tag is the sticker's asset path: the sticker goes,
     * selected, on the middle of the overlay, a third of the overlay's smaller side in size.
     */
    public View.OnClickListener onGridItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = (String) v.getTag();
            Bitmap bitmap = loadSticker(name);
            if (bitmap == null) {
                return;
            }
            float size = Math.min(mOverlay.getWidth(), mOverlay.getHeight()) / 3f;
            float halfW = size * Math.min(1f, (float) bitmap.getWidth() / bitmap.getHeight()) / 2;
            float halfH = size * Math.min(1f, (float) bitmap.getHeight() / bitmap.getWidth()) / 2;
            float cx = mOverlay.getWidth() / 2f;
            float cy = mOverlay.getHeight() / 2f;
            DrawableHighlightView view = addSticker(name, bitmap,
                    new RectF(cx - halfW, cy - halfH, cx + halfW, cy + halfH), new Matrix(), 0);
            mOverlay.setSelectedHighlightView(view);
            if (mOnStickerStateChange != null) {
                mOnStickerStateChange.OnApply();
            }
        }
    };

    public StickerService(Context context) {
        mContext = context;
        mOverlay = ((Activity) context).findViewById(R.id.image_overlay);
    }

    public void setOnStickerStateChange(OnStickerStateChange listener) {
        mOnStickerStateChange = listener;
    }

    /** Puts back a saved sticker, unselected, where it was. */
    public void addSavedSticker(String name, RectF rect, Matrix matrix, float rotation) {
        Bitmap bitmap = loadSticker(name);
        if (bitmap != null) {
            addSticker(name, bitmap, rect, matrix, rotation);
        }
    }

    private DrawableHighlightView addSticker(String name, Bitmap bitmap, RectF rect, Matrix matrix, float rotation) {
        final DrawableHighlightView view = new DrawableHighlightView(mContext, bitmap, name);
        view.setup(rect, matrix, rotation);
        view.setOnDeleteClickListener(new DrawableHighlightView.OnDeleteClickListener() {
            @Override
            public void onDeleteClick() {
                mOverlay.removeHightlightView(view);
            }
        });
        mOverlay.addHighlightView(view);
        return view;
    }

    /** The sticker bitmap from the assets, or null (logged) when it can't be read. */
    private Bitmap loadSticker(String name) {
        try {
            InputStream in = mContext.getAssets().open(name);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            Log.e("StickerService", "can't read sticker " + name, e);
            return null;
        }
    }
}
