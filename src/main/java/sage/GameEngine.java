/*
 * Keeps game objects in per-layer lists shared with the view and in a flat list used for updates
 * and collisions. Additions and removals are queued and taken in by applyChanges at the start and
 * end of each tick, and in startGame, so no list changes while it is being walked. The tick
 * reposts itself on the main-thread handler while mRunning is true; startGame begins the ticks and
 * stopGame ends them.
 */
package sage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import sage.sound.SoundManager;

/**
 * Runs the game on the main thread: every tick it updates each object with the time passed,
 * checks collisions between sprites and redraws the view. Objects are added and removed between
 * ticks, so callbacks may add or remove objects at any time.
 */
public class GameEngine {
    private static final long TICK_MILLIS = 16;

    private final Activity mActivity;
    private final StandardGameView mGameView;
    /**
     * The same lists are handed to the view, so objects applied here show up there on the next
     * invalidate.
     */
    private final List<List<GameObject>> mLayers = new ArrayList<>();
    private final List<GameObject> mGameObjects = new ArrayList<>();
    /**
     * mObjectsToAdd and mLayersToAdd are parallel queues: the entry at each index of one belongs
     * with the same index of the other.
     */
    private final List<GameObject> mObjectsToAdd = new ArrayList<>();
    private final List<Integer> mLayersToAdd = new ArrayList<>();
    private final List<GameObject> mObjectsToRemove = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SoundManager mSoundManager;
    private boolean mRunning;
    private long mLastTick;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Real time since the last tick, about TICK_MILLIS but longer when the main thread is
            // busy; objects receive it as their time step.
            long elapsed = now - mLastTick;
            mLastTick = now;
            // Applying first lets objects added since the last tick update in this one.
            applyChanges();
            for (GameObject object : new ArrayList<>(mGameObjects)) {
                object.onUpdate(elapsed, GameEngine.this);
            }
            checkCollisions();
            // This second pass drops objects removed during update or collision before the view
            // redraws.
            applyChanges();
            mGameView.invalidate();
            if (mRunning) {
                mHandler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public GameEngine(Activity activity, StandardGameView view, int layers) {
        mActivity = activity;
        mGameView = view;
        for (int i = 0; i < layers; i++) {
            mLayers.add(new ArrayList<GameObject>());
        }
        mGameView.setGameObjects(mLayers);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public int getWidth() {
        return mGameView.getWidth();
    }

    public int getHeight() {
        return mGameView.getHeight();
    }

    public void setSoundManager(SoundManager soundManager) {
        mSoundManager = soundManager;
    }

    public SoundManager getSoundManager() {
        return mSoundManager;
    }

    /**
     * Takes in the objects added so far, lets each prepare, then starts (or restarts) ticking.
     */
    public void startGame() {
        // Clears any pending tick so a restart does not run two tick chains side by side.
        mHandler.removeCallbacks(mTick);
        applyChanges();
        for (GameObject object : mGameObjects) {
            object.startGame(this);
        }
        mRunning = true;
        mLastTick = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, TICK_MILLIS);
    }

    /**
     * Stops ticking and removes every object, each told through onRemovedFromGameEngine.
     */
    public void stopGame() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        // The copy lets the lists be cleared before the callbacks run.
        List<GameObject> objects = new ArrayList<>(mGameObjects);
        mGameObjects.clear();
        mObjectsToAdd.clear();
        mLayersToAdd.clear();
        mObjectsToRemove.clear();
        for (List<GameObject> layer : mLayers) {
            layer.clear();
        }
        for (GameObject object : objects) {
            object.onRemovedFromGameEngine();
        }
        mGameView.invalidate();
    }

    public void addGameObject(GameObject object, int layer) {
        mObjectsToAdd.add(object);
        // The layer index is only used in applyChanges, where one outside 0..layers-1 throws
        // IndexOutOfBoundsException.
        mLayersToAdd.add(layer);
    }

    public void removeGameObject(GameObject object) {
        mObjectsToRemove.add(object);
    }

    private void applyChanges() {
        // An object removed twice, or after stopGame, is told only once.
        while (!mObjectsToRemove.isEmpty()) {
            GameObject object = mObjectsToRemove.remove(0);
            if (mGameObjects.remove(object)) {
                for (List<GameObject> layer : mLayers) {
                    layer.remove(object);
                }
                object.onRemovedFromGameEngine();
            }
        }
        // Within one pass, removals are applied before additions.
        while (!mObjectsToAdd.isEmpty()) {
            GameObject object = mObjectsToAdd.remove(0);
            mGameObjects.add(object);
            mLayers.get(mLayersToAdd.remove(0)).add(object);
        }
    }

    private void checkCollisions() {
        List<Sprite> sprites = new ArrayList<>();
        for (GameObject object : mGameObjects) {
            if (object instanceof Sprite) {
                sprites.add((Sprite) object);
            }
        }
        // Each unordered pair is tested once: with three sprites the pairs are (0,1), (0,2) and
        // (1,2), and both members of a colliding pair get onCollision.
        for (int i = 0; i < sprites.size(); i++) {
            for (int j = i + 1; j < sprites.size(); j++) {
                Sprite a = sprites.get(i);
                Sprite b = sprites.get(j);
                // A sprite already on its way out collides no more.
                if (!mObjectsToRemove.contains(a) && !mObjectsToRemove.contains(b) && a.checkCollision(b)) {
                    a.onCollision(this, b);
                    b.onCollision(this, a);
                }
            }
        }
    }
}
