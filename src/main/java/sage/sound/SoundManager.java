package sage.sound;

/**
 * The game's sounds: background music and a short effect for game events.
 */
public abstract class SoundManager {
    public abstract void resumeBgMusic();

    public abstract void pauseBgMusic();

    public abstract void playEffect();
}
