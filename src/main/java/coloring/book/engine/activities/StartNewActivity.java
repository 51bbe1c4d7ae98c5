package coloring.book.engine.activities;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class StartNewActivity {
    public static int randomOutlineId() { return 0; }
}
