package app.core;

import java.util.ArrayList;
import java.util.List;

/** A group of apps. */
public final class Group {
    public final List<Object> members = new ArrayList<>();
}
