package sage;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public enum BodyType {
    None, Circular, Rectangular
}
