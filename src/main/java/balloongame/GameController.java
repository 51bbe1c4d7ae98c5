/*
 * Runs a round from the engine's update loop: onUpdate adds up frame time, starts balloons on
 * schedule and, once all have started and none remain, removes itself and calls the stop listener.
 * Each Balloon is an inner sprite that uses the controller's engine and Random, rises on its own
 * and drops out of the shared mBalloons list when the engine removes it.
 */
package balloongame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import sage.BodyType;
import sage.GameEngine;
import sage.GameObject;
import sage.Sprite;

import unicorn.coloring.bestphotoapps.R;

/**
 * Lets a few balloons rise from the bottom of the screen, one after another. A balloon that
 * touches another sprite pops with a sound; when every balloon has popped or flown away the game
 * reports its end through OnStopGame.
 */
public class GameController extends GameObject {
    private static final int BALLOON_COUNT = 8;
    /**
     * Balloon k starts once k times this many milliseconds have passed: 0, 500, ..., 3500 ms for
     * the eight balloons.
     */
    private static final long SPAWN_INTERVAL = 500;
    /**
     * A balloon crosses the screen in about this time.
     */
    private static final long RISE_MILLIS = 4000;
    /**
     * Picked in turn by spawn count, so the sixth balloon is blue again.
     */
    private static final int[] BALLOONS = {R.drawable.balloon_blue, R.drawable.balloon_green,
            R.drawable.balloon_orange, R.drawable.balloon_red, R.drawable.balloon_yellow};

    public interface OnStopGame {
        void onStop();
    }

    private final GameEngine mEngine;
    private final Random mRandom = new Random();
    private final List<Balloon> mBalloons = new ArrayList<>();
    private OnStopGame mOnStopGame;
    private long mTotalMillis;
    private int mSpawned;
    private int mLayer;

    public GameController(GameEngine engine) {
        mEngine = engine;
    }

    @Override
    public void addToGameEngine(GameEngine engine, int layer) {
        // Kept so that every balloon joins the controller's layer.
        mLayer = layer;
        super.addToGameEngine(engine, layer);
    }

    @Override
    public void removeFromGameEngine(GameEngine engine) {
        for (Balloon balloon : mBalloons) {
            engine.removeGameObject(balloon);
        }
        super.removeFromGameEngine(engine);
    }

    public void setOnStopGame(OnStopGame onStopGame) {
        mOnStopGame = onStopGame;
    }

    @Override
    public void startGame(GameEngine engine) {
        mTotalMillis = 0;
        mSpawned = 0;
    }

    @Override
    public void onUpdate(long elapsedMillis, GameEngine engine) {
        mTotalMillis += elapsedMillis;
        // A loop, since one long frame can owe several balloons; the first appears on the first
        // update because 0 >= 0 * 500.
        while (mSpawned < BALLOON_COUNT && mTotalMillis >= mSpawned * SPAWN_INTERVAL) {
            Balloon balloon = new Balloon(BALLOONS[mSpawned % BALLOONS.length]);
            mBalloons.add(balloon);
            balloon.addToGameEngine(engine, mLayer);
            mSpawned++;
        }
        if (mSpawned == BALLOON_COUNT && mBalloons.isEmpty()) {
            // Counting past the last balloon makes this report happen once.
            mSpawned++;
            engine.removeGameObject(this);
            if (mOnStopGame != null) mOnStopGame.onStop();
        }
    }

    private class Balloon extends Sprite {
        private final double mSpeed;

        Balloon(int drawableRes) {
            super(mEngine, drawableRes, BodyType.Circular);
            // Leaves half a sprite width at each side: an engine 1000 wide and a balloon 100 wide
            // give mX in 50..950.
            mX = mWidth / 2.0 + mRandom.nextDouble() * (mEngine.getWidth() - mWidth);
            mY = mEngine.getHeight() + mHeight / 2.0;
            // Pixels per millisecond: height 2000 gives a base of 0.5, scaled randomly to
            // 0.4..0.6, so crossings take about 3.3 to 5 seconds.
            mSpeed = (0.8 + 0.4 * mRandom.nextDouble()) * mEngine.getHeight() / RISE_MILLIS;
        }

        @Override
        public void startGame(GameEngine engine) {
        }

        @Override
        public void onUpdate(long elapsedMillis, GameEngine engine) {
            mY -= mSpeed * elapsedMillis;
            // Removed once it is half its height above the top edge, mirroring the start half a
            // height below the bottom.
            if (mY < -mHeight / 2.0) {
                engine.removeGameObject(this);
            }
        }

        @Override
        public void onCollision(GameEngine engine, Sprite other) {
            // Balloons drift past each other; anything else pops them.
            if (other instanceof Balloon) return;
            engine.removeGameObject(this);
            engine.getSoundManager().playEffect();
        }

        @Override
        public void onRemovedFromGameEngine() {
            // The end check in GameController.onUpdate waits for this list to empty.
            mBalloons.remove(this);
        }
    }
}
