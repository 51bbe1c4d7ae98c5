package sage;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A drawable centred on (mX, mY) that collides with other sprites by its body, which so far is
 * always circular.
 */
public abstract class Sprite extends GameObject {
    protected double mX;
    protected double mY;
    protected final int mWidth;
    protected final int mHeight;
    private final Drawable mDrawable;

    /**
     * Circular, the only body type so far, needs nothing stored.
     */
    public Sprite(GameEngine engine, int drawableRes, BodyType bodyType) {
        mDrawable = engine.getActivity().getResources().getDrawable(drawableRes, null);
        mWidth = mDrawable.getIntrinsicWidth();
        mHeight = mDrawable.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int left = (int) (mX - mWidth / 2.0);
        int top = (int) (mY - mHeight / 2.0);
        mDrawable.setBounds(left, top, left + mWidth, top + mHeight);
        mDrawable.draw(canvas);
    }

    /**
     * Called by the engine for each sprite this one touches during a tick.
     */
    public void onCollision(GameEngine engine, Sprite other) {
    }

    boolean checkCollision(Sprite other) {
        double dx = mX - other.mX;
        double dy = mY - other.mY;
        double r = (Math.min(mWidth, mHeight) + Math.min(other.mWidth, other.mHeight)) / 2.0;
        return dx * dx + dy * dy < r * r;
    }
}
