// Fills a gap in the host, not the app: Robolectric 4.18.1's wallpaper shadow names this class,
// which SDK 35's android-all lacks.
package android.app.wallpaper;

public final class WallpaperDescription {
}
