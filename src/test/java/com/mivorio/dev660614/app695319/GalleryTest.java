/*
 * Robolectric tests of the photo grid screen Gallery111782: thumbnail layout and loading, tapping
 * into the viewer, sharing and wallpaper from the long-press menu, the About dialog, and the
 * screen's place in activity_000_classes. Each test starts from the activity built and laid out in
 * setUp. The static helpers build a context menu, check a shared photo's chooser intent and read a
 * stream into bytes.
 */
package com.mivorio.dev660614.app695319;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
    private Gallery111782 grid;
    private RecyclerView recycler;

    @Before
    public void setUp() throws Exception
    {
        grid = Robolectric.buildActivity(Gallery111782.class).setup().get();
        recycler = grid.findViewById(R.id.recycler);
        // The tests address rows by getChildAt, so setup waits up to 2000 ms until the recycler
        // has laid out all three.
        TestLooper.idleUntil(() -> recycler.getChildCount() == 3, 2000);
    }

    private ImageView thumbnail(int position)
    {
        return recycler.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void gridShowsASquareThumbnailPerIndexEntry() throws Exception
    {
        assertEquals("Photos", grid.getTitle().toString());
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, recycler.getItemDecorationCount());
        // Thumbnails decode on ImageLoader's worker thread and arrive through the main looper, so
        // the test idles it for up to 5000 ms until every row has a drawable.
        assertTrue(TestLooper.idleUntil(() -> thumbnail(0).getDrawable() != null
                && thumbnail(1).getDrawable() != null && thumbnail(2).getDrawable() != null, 5000));
        // A null tag shows that the loaded drawable reached the view and the tag was cleared.
        assertNull(thumbnail(2).getTag());
        assertEquals(thumbnail(0).getLayoutParams().width, thumbnail(0).getLayoutParams().height);
        // No ad network: the banner slot stays empty.
        assertEquals(0, ((ViewGroup) grid.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tapOpensTheViewerAtThatPosition()
    {
        recycler.getChildAt(1).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery111782_Content.class.getName(), started.getComponent().getClassName());
        // Without the extra the default -1 is returned, so the assertion fails.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    static MenuItem contextItem(View view, int index)
    {
        // Builds the menu a long press would open, so an item can be selected without a touch; on
        // a grid row index 0 is the wallpaper item and 1 is Share.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu.getItem(index);
    }

    @Test
    public void longPressShareSendsTheAssetThroughTheProvider() throws Exception
    {
        MenuItem share = contextItem(recycler.getChildAt(2), 1);
        assertEquals("Share", share.getTitle().toString());
        grid.onContextItemSelected(share);
        assertSharedPhoto(shadowOf(grid).getNextStartedActivity(), "photo3.jpg");
    }

    static void assertSharedPhoto(Intent chooser, String file) throws Exception
    {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String path = "Gallery111782/gallery_695319_660614_111782/" + file;
        // The authority is the provider's class name, and the path after it is the asset path,
        // which FileAssetProvider recovers by dropping the leading slash.
        assertEquals("content://com.mivorio.dev660614.app695319.provider.FileAssetProvider/" + path, stream.toString());
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Reading through the resolver and straight from the assets, then comparing bytes, shows
        // that the provider serves the asset's exact content.
        try (InputStream shared = context.getContentResolver().openInputStream(stream);
             InputStream asset = context.getAssets().open(path))
        {
            assertArrayEquals(readAll(asset), readAll(shared));
        }
    }

    static byte[] readAll(InputStream in) throws Exception
    {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads up to 4096 bytes at a time and writes only the n actually read, stopping when read
        // returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; )
        {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void longPressWallpaperAsksForStorageThenCopiesAndOffersTheChooser() throws Exception
    {
        MenuItem wallpaper = contextItem(recycler.getChildAt(0), 0);
        WallpaperFlow.run(grid, () -> grid.onContextItemSelected(wallpaper));
    }

    @Test
    public void aboutShowsTheAppNameAndVersion()
    {
        Menu menu = shadowOf(grid).getOptionsMenu();
        assertTrue(grid.onOptionsItemSelected(menu.findItem(R.id.about)));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        TextView message = about.findViewById(android.R.id.message);
        // The message is about_text filled with the package's versionName.
        assertEquals("Version 1.0", message.getText().toString());
        // An item that the shared handler does not take falls through to the superclass, and the
        // assertion expects false.
        assertFalse(grid.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
    }

    @Test
    public void activityIndexComesFromTheClassesArray()
    {
        // The grid is the first entry of activity_000_classes, the screen that Up in
        // ActivityLauncher returns to.
        assertEquals(0, ActivityHelper.findActivityIndex(grid));
        assertEquals(Arrays.asList("Gallery111782", "Gallery111782_Content"), Arrays.asList(grid.getActivityClasses()));
    }
}
