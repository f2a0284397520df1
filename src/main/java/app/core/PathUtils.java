/*
 * Normalizes and joins file paths stored as byte segments, for both slash and backslash styles.
 * normalize drains a ByteBuffer: it keeps a root prefix (one leading separator, a two-backslash
 * UNC start or a drive letter), splits the rest at separators, drops "." and empty parts, and
 * resolves ".." as allowed. It then rejoins the parts with one separator style. resolve builds on
 * rootLength, getSeparator and normalize. The constant segments are built once in the static block
 * and used throughout for matching and writing.
 */
package app.core;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public abstract class PathUtils {
    public static final Segment SLASH;
    public static final Segment BACKSLASH;
    /**
     * Holds both separator bytes, so a single indexOf call finds the next separator of either
     * kind.
     */
    public static final Segment SLASH_BACKSLASH;
    public static final Segment DOT;
    public static final Segment DOT_DOT;

    /**
     * Reads b until it is exhausted, so the caller's buffer is consumed. The result is never
     * empty: a path with nothing left becomes ".". With parseDotDot false, ".." parts are kept as
     * written, except at the top of an absolute path.
     */
    public static final FilePath normalize(ByteBuffer b, boolean parseDotDot) {
        ByteBuffer prefix = new ByteBuffer();
        Segment leadingSeparator = null;
        int leadingCount = 0;
        // Consume leading separators; the first one decides the separator style.
        while (b.rangeEquals(0L, PathUtils.SLASH, PathUtils.SLASH.size()) || b.rangeEquals(0L, PathUtils.BACKSLASH, PathUtils.BACKSLASH.size())) {
            byte readByte = b.readByte();
            if (leadingSeparator == null) {
                leadingSeparator = PathUtils.toSeparator(readByte);
            }
            leadingCount++;
        }
        // A UNC start needs at least two leading separators and the first must be a backslash: two
        // backslashes then "srv" qualifies, "//srv" does not.
        boolean isUncPath = 2 <= leadingCount && Intrinsics.areEqual(leadingSeparator, BACKSLASH);
        Segment separator = leadingSeparator;
        if (isUncPath) {
            // The UNC prefix keeps two separators, so the double-backslash root survives the
            // normalizing.
            prefix.write(leadingSeparator);
            leadingSeparator.writeTo(prefix, leadingSeparator.size());
        } else if (leadingCount > 0) {
            // Any other run of leading separators collapses to one, so "///a" starts with a single
            // "/".
            prefix.write(leadingSeparator);
        } else {
            // Without a leading separator, the style comes from the first separator found anywhere
            // in the path. If the path has none, FilePath.DEFAULT_DELIMITER decides.
            long firstSeparator = b.indexOf(PathUtils.SLASH_BACKSLASH, 0L);
            if (leadingSeparator == null) {
                if (firstSeparator == -1) {
                    separator = PathUtils.parseSeparator(FilePath.DEFAULT_DELIMITER);
                } else {
                    separator = PathUtils.toSeparator(b.getByte(firstSeparator));
                }
            }
            // Keep a drive letter prefix such as "C:" or "C:\".
            if (Intrinsics.areEqual(separator, BACKSLASH) && b.size >= 2L && b.getByte(1L) == 58) {
                char c = (char) b.getByte(0L);
                if ('a' <= c && c < '{' || 'A' <= c && c < '[') {
                    // A separator at index 2 means the path starts like "C:\", and the length 3 is
                    // chosen. Otherwise the prefix is the two bytes of "C:".
                    if (firstSeparator == 2) {
                        prefix.copyTo(b, 3L);
                    } else {
                        prefix.copyTo(b, 2L);
                    }
                }
            }
        }
        // A path counts as absolute exactly when some root prefix was kept above.
        boolean isAbsolute = prefix.size > 0L;
        ArrayList segments = new ArrayList();
        // Splits the remainder at each separator. The extra readByte drops the separator itself,
        // so it never reaches the next segment.
        while (!b.exhausted()) {
            long nextSlash = b.indexOf(PathUtils.SLASH_BACKSLASH, 0L);
            Segment segment;
            if (nextSlash == -1L) {
                segment = b.readByteString(b.size);
            } else {
                segment = b.readByteString(nextSlash);
                b.readByte();
            }
            if (segment.equals(PathUtils.DOT_DOT)) {
                // In an absolute path a ".." with nothing before it is dropped, so "/.."
                // normalizes to "/".
                if (!isAbsolute || !segments.isEmpty()) {
                    // ".." is kept when parsing is off, or in a relative path with nothing to
                    // cancel. So "../.." stays as is, and "../a/.." becomes "..".
                    if (!parseDotDot || (!isAbsolute && (segments.isEmpty() || Intrinsics.areEqual(CollectionsKt.last(segments), PathUtils.DOT_DOT)))) {
                        segments.add(segment);
                    } else if (!isUncPath || segments.size() != 1) {
                        if (!segments.isEmpty()) {
                            segments.remove(CollectionsKt.getLastIndex(segments));
                        }
                    }
                }
            } else if (!segment.equals(PathUtils.DOT) && !segment.equals(Segment.EMPTY)) {
                segments.add(segment);
            }
        }
        int size = segments.size();
        // Parts are joined after the prefix with the chosen separator, so mixed input like "a\b/c"
        // with a backslash style comes out all backslashes.
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                prefix.write(separator);
            }
            prefix.write((Segment) segments.get(i));
        }
        // An empty result, from "" or from "a/.." with parseDotDot on, becomes ".".
        if (prefix.size == 0L) {
            prefix.write(PathUtils.DOT);
        }
        return new FilePath(prefix.readByteString(prefix.size));
    }

    /**
     * Returns the byte length of the path's root, or -1 when the path is empty or relative. A
     * leading "/" or a lone "\" gives 1, and "C:\" gives 3.
     */
    public static final int rootLength(FilePath path) {
        Segment segment = path.segment;
        if (segment.size() == 0) {
            return -1;
        }
        if (segment.byteAt(0) != 47) {
            if (segment.byteAt(0) != 92) {
                if (segment.size() <= 2 || segment.byteAt(1) != 58 || segment.byteAt(2) != 92) {
                    return -1;
                }
                char c = (char) segment.byteAt(0);
                if ('a' <= c && c < '{' || 'A' <= c && c < '[') {
                    return 3;
                }
                return -1;
            }
            if (segment.size() <= 2 || segment.byteAt(1) != 92) {
                return 1;
            }
            // For a UNC path the root runs up to the next backslash after index 2. With two
            // backslashes then "srv\x" the answer is 5; with no further backslash the whole path
            // is the root.
            int index = segment.indexOfBytes(2, PathUtils.BACKSLASH.toByteArray());
            return index == -1 ? segment.size() : index;
        }
        return 1;
    }

    /**
     * A slash anywhere wins over a backslash. A path with neither gives null, so callers must
     * supply a fallback.
     */
    public static final Segment getSeparator(FilePath path) {
        if (Segment.indexOf(path.segment, PathUtils.SLASH) != -1) {
            return PathUtils.SLASH;
        }
        if (Segment.indexOf(path.segment, PathUtils.BACKSLASH) != -1) {
            return PathUtils.BACKSLASH;
        }
        return null;
    }

    /**
     * A child that has a root or a volume replaces the base and comes back unnormalized. Otherwise
     * base and child are joined and normalized: "a/b" plus "../c" with normalize true gives "a/c".
     */
    public static final FilePath resolve(FilePath base, FilePath child, boolean normalize) {
        if (rootLength(child) != -1) {
            return child;
        }
        if (child.getVolume() != null) {
            return child;
        }
        Segment separator = getSeparator(base);
        // The separator comes from the base first, then from the child, then from the default
        // delimiter.
        if (separator == null && (separator = getSeparator(child)) == null) {
            separator = parseSeparator(FilePath.DEFAULT_DELIMITER);
        }
        ByteBuffer buffer = new ByteBuffer();
        buffer.write(base.segment);
        // An empty base gets no separator, so the child stays relative instead of turning into
        // "/child".
        if (buffer.size > 0L) {
            buffer.write(separator);
        }
        buffer.write(child.segment);
        return normalize(buffer, normalize);
    }

    /**
     * Accepts only the bytes '/' and '\'; any other byte throws IllegalArgumentException.
     */
    public static final Segment toSeparator(byte b) {
        if (b == 47) {
            return PathUtils.SLASH;
        }
        if (b == 92) {
            return PathUtils.BACKSLASH;
        }
        throw new IllegalArgumentException("not a directory separator: " + b);
    }

    /**
     * Accepts only the exact strings "/" and "\"; anything else throws IllegalArgumentException,
     * including a null or longer string.
     */
    public static final Segment parseSeparator(String text) {
        if (Intrinsics.areEqual(text, "/")) {
            return PathUtils.SLASH;
        }
        if (Intrinsics.areEqual(text, "\\")) {
            return PathUtils.BACKSLASH;
        }
        throw new IllegalArgumentException("not a directory separator: " + text);
    }

    static {
        // Each constant also gets its utf8 text set next to its bytes, so the string form is
        // filled in up front.
        Segment segment = new Segment("/".getBytes(Charsets.UTF_8));
        segment.utf8 = "/";
        SLASH = segment;
        Segment segment2 = new Segment("\\".getBytes(Charsets.UTF_8));
        segment2.utf8 = "\\";
        BACKSLASH = segment2;
        Segment segment3 = new Segment("/\\".getBytes(Charsets.UTF_8));
        segment3.utf8 = "/\\";
        SLASH_BACKSLASH = segment3;
        Segment segment4 = new Segment(".".getBytes(Charsets.UTF_8));
        segment4.utf8 = ".";
        DOT = segment4;
        Segment segment5 = new Segment("..".getBytes(Charsets.UTF_8));
        segment5.utf8 = "..";
        DOT_DOT = segment5;
    }
}
