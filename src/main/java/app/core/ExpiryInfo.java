/*
 * A mutable pair of a validity flag and an expiry time; UNSET is a shared instance that is not
 * valid.
 */
package app.core;

public final class ExpiryInfo {
    public static final ExpiryInfo UNSET = new ExpiryInfo(false, -9223372036854775807L);

    public long expiresAt;
    public boolean valid;

    public ExpiryInfo(boolean valid, long expiresAt) {
        this.expiresAt = expiresAt;
        this.valid = valid;
    }

    public ExpiryInfo() {
    }

}
