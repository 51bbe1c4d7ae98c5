package balloongame;

import sage.GameEngine;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class GameController {
    public interface OnStopGame {
        void onStop();
    }

    public GameController(GameEngine engine) { }
    public void addToGameEngine(GameEngine engine, int layer) { }
    public void removeFromGameEngine(GameEngine engine) { }
    public void setOnStopGame(OnStopGame onStopGame) { }
}
