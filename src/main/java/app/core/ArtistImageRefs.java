/*
 * Exposes the ArtistImageResource companion singleton as a shared interface constant.
 */
package app.core;

import bitpit.launcher.themes.ArtistImageResource;

public interface ArtistImageRefs {
    ArtistImageResource.Companion COMPANION = ArtistImageResource.Companion.INSTANCE;
}
