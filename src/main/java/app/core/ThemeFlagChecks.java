/*
 * Resolves a theme mode to a boolean, reading the wallpaper palette only for mode 0.
 */
package app.core;

import bitpit.launcher.theming.WallpaperColorPalette;
import bitpit.launcher.util.SwitchCaseException;

public final class ThemeFlagChecks {
    // 0 follows the palette's lowest flag bit, 1 is always off, 2 is always on.
    public static final boolean isPaletteFlagSet(ThemeFlagChecks themeFlagChecks, int mode, WallpaperColorPalette wallpaperColorPalette) {
        switch (mode) {
            case 1:
                return false;
            case 0:
                // Flags 5 (binary 101) gives true, and flags 4 gives false.
                return (wallpaperColorPalette.flags & 1) == 1;
            case 2:
                return true;
            default:
                // Any other mode, such as 3, throws.
                throw new SwitchCaseException(mode);
        }
    }
}
