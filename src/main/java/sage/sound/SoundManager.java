package sage.sound;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public abstract class SoundManager {
    public abstract void resumeBgMusic();

    public abstract void pauseBgMusic();
}
