// Stand-in for android.app.wallpaper.WallpaperDescription (Android 16), which Robolectric's
// ShadowWallpaperManager names in its members but the Android 15 runtime used here lacks: without it
// WallpaperManager cannot be loaded under Robolectric. Nothing uses its contents.
package android.app.wallpaper;

/**
 * Empty on purpose: only the class name has to resolve.
 */
public final class WallpaperDescription {
}
