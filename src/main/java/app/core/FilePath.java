/*
 * Wraps a byte segment as a path and reads a drive-letter volume from its start.
 */
package app.core;

/** File system path backed by its UTF-8 bytes. */
public final class FilePath {
    public static final String DEFAULT_DELIMITER = java.io.File.separator;

    public final Segment segment;

    public FilePath(Segment segment) {
        this.segment = segment;
    }

    public Character getVolume() {
        // Needs at least two bytes with a colon second: "C:\x" gives 'C', while "1:" or "/a" give
        // null.
        if (segment.size() < 2 || segment.byteAt(1) != ':') {
            return null;
        }
        char c = (char) segment.byteAt(0);
        if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
            return c;
        }
        return null;
    }

    @Override
    public String toString() {
        return segment.toString();
    }
}
