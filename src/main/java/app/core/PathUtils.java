package app.core;

import java.util.ArrayList;

public abstract class PathUtils {
    public static final Segment SLASH;
    public static final Segment BACKSLASH;
    public static final Segment SLASH_BACKSLASH;
    public static final Segment DOT;
    public static final Segment DOT_DOT;

    /**
     * Reads b to the end. It drops "." and empty segments, joins with one separator style, and
     * returns "." when nothing is left. With parseDotDot, "a/./b/../c" becomes "a/c".
     */
    public static final FilePath normalize(ByteBuffer b, boolean parseDotDot) {
        ByteBuffer prefix = new ByteBuffer();
        Segment linuxOSFamily = null;
        int i = 0;
        // Consume leading separators; the first one decides the separator style.
        while (b.rangeEquals(0L, PathUtils.SLASH, PathUtils.SLASH.size()) || b.rangeEquals(0L, PathUtils.BACKSLASH, PathUtils.BACKSLASH.size())) {
            byte readByte = b.readByte();
            if (linuxOSFamily == null) {
                linuxOSFamily = PathUtils.toSeparator(readByte);
            }
            i++;
        }
        // Two or more leading backslashes, as in "\\srv\share", keep a two-separator prefix. A
        // single leading separator keeps one.
        boolean hasWindowsDrive = 2 <= i && CharUtils.equals(linuxOSFamily, BACKSLASH);
        Segment linuxOSFamily2 = linuxOSFamily;
        if (hasWindowsDrive) {
            prefix.write(linuxOSFamily);
            linuxOSFamily.writeTo(prefix, linuxOSFamily.size());
        } else if (i > 0) {
            prefix.write(linuxOSFamily);
        } else {
            long lastSlash = b.indexOf(PathUtils.SLASH_BACKSLASH, 0L);
            if (linuxOSFamily == null) {
                if (lastSlash == -1) {
                    linuxOSFamily2 = PathUtils.parseSeparator(FilePath.DEFAULT_DELIMITER);
                } else {
                    linuxOSFamily2 = PathUtils.toSeparator(b.getByte(lastSlash));
                }
            }
            // Keep a drive letter prefix such as "C:" or "C:\".
            if (CharUtils.equals(linuxOSFamily2, BACKSLASH) && b.size >= 2L && b.getByte(1L) == 58) {
                char c = (char) b.getByte(0L);
                if ('a' <= c && c < '{' || 'A' <= c && c < '[') {
                    // A separator right after the colon is part of the root: "C:\x" keeps "C:\"
                    // and "C:x" keeps "C:".
                    if (lastSlash == 2) {
                        prefix.copyTo(b, 3L);
                    } else {
                        prefix.copyTo(b, 2L);
                    }
                }
            }
        }
        // Any kept prefix counts as absolute, including a bare "C:".
        boolean isAbsolute = prefix.size > 0L;
        ArrayList arrayList = new ArrayList();
        while (!b.exhausted()) {
            long nextSlash = b.indexOf(PathUtils.SLASH_BACKSLASH, 0L);
            Segment collect;
            if (nextSlash == -1L) {
                collect = b.readByteString(b.size);
            } else {
                collect = b.readByteString(nextSlash);
                b.readByte();
            }
            if (collect.equals(PathUtils.DOT_DOT)) {
                // ".." at the root of an absolute path is dropped, so "/../a" gives "/a".
                if (!isAbsolute || !arrayList.isEmpty()) {
                    // ".." is kept when folding is off, or when a relative path has nothing left
                    // to pop, so "../../a" stays as it is.
                    if (!parseDotDot || (!isAbsolute && (arrayList.isEmpty() || CharUtils.equals(ListUtils.last(arrayList), PathUtils.DOT_DOT)))) {
                        arrayList.add(collect);
                    } else if (!hasWindowsDrive || arrayList.size() != 1) {
                        if (!arrayList.isEmpty()) {
                            arrayList.remove(CollectionUtils.lastIndex(arrayList));
                        }
                    }
                }
            } else if (!collect.equals(PathUtils.DOT) && !collect.equals(Segment.EMPTY)) {
                arrayList.add(collect);
            }
        }
        // Every separator is written in the chosen style, so mixed input comes out uniform.
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (i2 > 0) {
                prefix.write(linuxOSFamily2);
            }
            prefix.write((Segment) arrayList.get(i2));
        }
        if (prefix.size == 0L) {
            prefix.write(PathUtils.DOT);
        }
        return new FilePath(prefix.readByteString(prefix.size));
    }

    /**
     * Length of the root, or -1 for an empty path, a relative path or a bare "C:". "/a" gives 1
     * and "C:\a" gives 3. "\\srv\share" gives 5, the index of the backslash ending the server
     * name, and "\\srv" gives its full length.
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
                char c2 = (char) segment.byteAt(0);
                if ('a' <= c2 && c2 < '{' || 'A' <= c2 && c2 < '[') {
                    return 3;
                }
                return -1;
            }
            if (segment.size() <= 2 || segment.byteAt(1) != 92) {
                return 1;
            }
            int index = segment.indexOfBytes(2, PathUtils.BACKSLASH.toByteArray());
            return index == -1 ? segment.size() : index;
        }
        return 1;
    }

    /**
     * Slash wins when both kinds occur. Returns null when the path has neither.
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
     * A child that is absolute or has a volume replaces the base. An empty base adds no separator,
     * so the result is the normalized child alone. The flag only controls ".." folding; "." and
     * empty segments are always dropped.
     */
    public static final FilePath resolve(FilePath base, FilePath child, boolean normalize) {
        if (rootLength(child) != -1) {
            return child;
        }
        if (child.getVolume() != null) {
            return child;
        }
        Segment segment1 = getSeparator(base);
        if (segment1 == null && (segment1 = getSeparator(child)) == null) {
            segment1 = parseSeparator(FilePath.DEFAULT_DELIMITER);
        }
        ByteBuffer buffer = new ByteBuffer();
        buffer.write(base.segment);
        if (buffer.size > 0L) {
            buffer.write(segment1);
        }
        buffer.write(child.segment);
        return normalize(buffer, normalize);
    }

    /**
     * Only '/' (47) and '\' (92) are accepted; any other byte throws.
     */
    public static final Segment toSeparator(byte b) {
        if (b == 47) {
            return PathUtils.SLASH;
        }
        if (b == 92) {
            return PathUtils.BACKSLASH;
        }
        throw new IllegalArgumentException(StringNumberConcat.concat("not a directory separator: ", b));
    }

    public static final Segment parseSeparator(String text) {
        if (CharUtils.equals(text, "/")) {
            return PathUtils.SLASH;
        }
        if (CharUtils.equals(text, "\\")) {
            return PathUtils.BACKSLASH;
        }
        throw new IllegalArgumentException(StringUtils.concat("not a directory separator: ", text));
    }

    static {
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
