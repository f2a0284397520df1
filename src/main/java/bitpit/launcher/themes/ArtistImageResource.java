package bitpit.launcher.themes;

/** The artist image resources; the code reads only their companion. */
public final class ArtistImageResource {
    private ArtistImageResource() {
    }

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
