package sage;

import android.app.Activity;

import sage.sound.SoundManager;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class GameEngine {
    public GameEngine(Activity activity, StandardGameView view, int layers) { }
    public void setSoundManager(SoundManager soundManager) { }
    public void startGame() { }
    public void stopGame() { }
    public void removeGameObject(Object object) { }
}
