package bitpit.launcher.theming;

/** Colours taken from the wallpaper, with their flag bits. */
public final class WallpaperColorPalette {
    public final int flags;

    public WallpaperColorPalette(int flags) {
        this.flags = flags;
    }
}
