package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in method signatures, and the
 * android-all 15 jar (sdk 35) lacks it, so WallpaperManager fails to load. This empty class lets it load.
 */
public final class WallpaperDescription {
}
