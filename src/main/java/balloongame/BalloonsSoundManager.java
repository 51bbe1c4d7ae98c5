package balloongame;

import android.content.Context;

import sage.sound.SoundManager;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class BalloonsSoundManager extends SoundManager {
    public BalloonsSoundManager(Context context) { }
    public void resumeBgMusic() { }
    public void pauseBgMusic() { }
}
