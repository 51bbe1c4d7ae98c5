package sage;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public abstract class Sprite {
    protected double mX;
    protected double mY;

    public Sprite(GameEngine engine, int drawableRes, BodyType bodyType) { }
    public void addToGameEngine(GameEngine engine, int layer) { }
    public void onRemovedFromGameEngine() { }
    public abstract void onUpdate(long elapsedMillis, GameEngine engine);
    public abstract void startGame(GameEngine engine);
}
