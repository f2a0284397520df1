/*
 * Static key lists: six text-style keys and a single shapes key.
 */
package app.core;

public abstract class ThemeKeys {
    public static final KeyList textKeys = KeyList.of(
            "ch", "size", "w", "style", "fFamily", "data");
    public static final KeyList shapeKeys = KeyList.of("shapes");

}
