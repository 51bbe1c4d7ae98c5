package sage;

/**
 * The shape a sprite collides with. A circular body is the circle that fits the smaller side of
 * the sprite's drawable, centred on the sprite.
 */
public enum BodyType {
    Circular
}
