package app.core;

import java.util.ArrayList;
import java.util.List;

/** Splits text on literal delimiters, keeping empty parts. */
public final class StringSplitter {
    public static List split(CharSequence text, String[] delimiters) {
        String s = text.toString();
        List<String> parts = new ArrayList<>();
        int start = 0;
        int searchFrom = 0;
        while (true) {
            int index = -1;
            String match = null;
            for (int i = searchFrom; i <= s.length() && match == null; i++) {
                for (String d : delimiters) {
                    if (s.startsWith(d, i)) {
                        index = i;
                        match = d;
                        break;
                    }
                }
            }
            if (match == null) {
                break;
            }
            parts.add(s.substring(start, index));
            start = index + match.length();
            searchFrom = match.isEmpty() ? start + 1 : start;
        }
        parts.add(s.substring(start));
        return parts;
    }
}
