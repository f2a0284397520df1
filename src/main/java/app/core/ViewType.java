/*
 * Wraps an int view type; equality, hash code and string form all depend only on that int, so two
 * instances with the same value are equal.
 */
package app.core;

public final class ViewType {
    public static final ViewTypeCompanion Companion = new ViewTypeCompanion();
    public final int value;

    public ViewType(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ViewType) && value == ((ViewType) obj).value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "ViewType(value=" + value + ")";
    }

}
