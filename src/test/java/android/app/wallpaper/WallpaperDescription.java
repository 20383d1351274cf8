package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 type in its signatures; android-all
 * 15 lacks it, so WallpaperManager cannot initialise on SDK 35 without it on the class path.
 */
public final class WallpaperDescription
{
}
