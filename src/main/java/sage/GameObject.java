/*
 * Base class for everything the engine ticks. Subclasses implement startGame and onUpdate, and may
 * override the empty drawing and removal hooks. Objects join or leave the engine by passing
 * themselves to its add and remove methods.
 */
package sage;

import android.graphics.Canvas;

/**
 * Anything the engine updates each tick; sprites also draw themselves.
 */
public abstract class GameObject {

    public abstract void startGame(GameEngine engine);

    public abstract void onUpdate(long elapsedMillis, GameEngine engine);

    public void onDraw(Canvas canvas) {
    }

    public void onRemovedFromGameEngine() {
    }

    public void addToGameEngine(GameEngine engine, int layer) {
        engine.addGameObject(this, layer);
    }

    public void removeFromGameEngine(GameEngine engine) {
        engine.removeGameObject(this);
    }
}
