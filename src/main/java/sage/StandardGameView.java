/*
 * A custom view that paints the layered object lists handed to it. The order of the outer list
 * gives the stacking, so later layers draw over earlier ones.
 */
package sage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Draws the engine's objects layer by layer, layer 0 at the bottom.
 */
public class StandardGameView extends View {
    private List<List<GameObject>> mLayers;

    public StandardGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the caller's list itself, not a copy, so objects added to it later appear on the next
     * draw.
     */
    void setGameObjects(List<List<GameObject>> layers) {
        mLayers = layers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setGameObjects must run before the first draw, because the field is null until then.
        for (List<GameObject> layer : mLayers) {
            for (GameObject object : layer) {
                object.onDraw(canvas);
            }
        }
    }
}
