package bitpit.launcher.themes;

/** The artist image resources' companion, named as the code imports it. */
public final class ArtistImageResource$Companion {
    public static final ArtistImageResource$Companion INSTANCE = new ArtistImageResource$Companion();

    private ArtistImageResource$Companion() {
    }
}
