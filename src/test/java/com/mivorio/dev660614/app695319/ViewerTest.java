/*
 * Drives the photo viewer, Gallery111782_Content, opened at position 1 of three photos. Each test
 * starts from the controller and activity set up in setUp. The tests cover paging, the caption
 * toggle and its saved state, share and wallpaper from both menus, the fallbacks when no app
 * handles ATTACH_DATA, and Up navigation. The helpers reach into the adapter's fragments to read
 * each page's views. WallpaperFlow and GalleryTest supply the shared menu and chooser checks.
 */
package com.mivorio.dev660614.app695319;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest
{
    /**
     * Kept so that a test can recreate the activity; viewer must then be reassigned from the new
     * instance.
     */
    private ActivityController<Gallery111782_Content> controller;
    private Gallery111782_Content viewer;

    @Before
    public void setUp() throws Exception
    {
        // Opens at index 1, so the pager shows the second photo and both neighbours exist as
        // pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery111782_Content.class).putExtra("index_position", 1);
        controller = Robolectric.buildActivity(Gallery111782_Content.class, intent).setup();
        viewer = controller.get();
        // The condition is always false, so this idles for a fixed 100 ms to let the pages settle.
        TestLooper.idleUntil(() -> false, 100);
    }

    private View page(int position)
    {
        // Reads the page's fragment from the adapter's list by position, so that page must already
        // have been created by the pager.
        return viewer.pagerAdapter.fragments.get(position).get().getView();
    }

    private int captionPanel(int position)
    {
        return page(position).findViewById(R.id.captionPanel).getVisibility();
    }

    @Test
    public void viewerShowsThePhotoItOpensAtAndSwipesToTheNext() throws Exception
    {
        assertEquals("Photos", viewer.getTitle().toString());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(3, viewer.pagerAdapter.getCount());
        assertEquals("Teal", ((TextView) page(1).findViewById(R.id.title)).getText().toString());
        assertEquals("The second photo", ((TextView) page(1).findViewById(R.id.caption)).getText().toString());
        PhotoView photo = page(1).findViewById(R.id.photo);
        // The image loads off the main thread, so the looper is pumped for up to 5 s until the
        // drawable arrives.
        assertTrue(TestLooper.idleUntil(() -> photo.getDrawable() != null, 5000));
        float density = viewer.getResources().getDisplayMetrics().density;
        // The page margin is 16 dp in pixels, truncated: at density 1.5 that is 24.
        assertEquals((int) (16 * density), viewer.viewPager.getPageMargin());
        assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.contentAdLayout)).getChildCount());
        // Checks the flag bit, since other display options may be set as well.
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Moves one page right, from index 1 to 2, the last of the three.
        viewer.viewPager.arrowScroll(View.FOCUS_RIGHT);
        TestLooper.idleUntil(() -> false, 100);
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals("Indigo", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void captionsStartHiddenAndTheirStateSurvivesRecreation() throws Exception
    {
        Menu menu = shadowOf(viewer).getOptionsMenu();
        // The captions item is not in the options menu, but selecting its id still toggles the
        // captions.
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.about));
        assertEquals(View.GONE, captionPanel(1));

        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertEquals(View.VISIBLE, captionPanel(1));
        // Page 0 also turns visible, so the toggle reaches pages other than the current one.
        assertEquals(View.VISIBLE, captionPanel(0));
        Bundle state = new Bundle();
        viewer.onSaveInstanceState(state);
        assertTrue(state.getBoolean("CaptionState"));

        // recreate() runs the full save and restore; the new activity must read CaptionState back.
        viewer = controller.recreate().get();
        TestLooper.idleUntil(() -> false, 100);
        assertEquals(View.VISIBLE, captionPanel(1));
        viewer.viewPager.setCurrentItem(2);
        TestLooper.idleUntil(() -> false, 100);
        // Page 2 is checked after the recreation, so the restored state also reaches pages shown
        // later.
        assertEquals(View.VISIBLE, captionPanel(2));
    }

    @Test
    public void shareFromTheActionBarAndTheLongPressMenu() throws Exception
    {
        assertTrue(viewer.onOptionsItemSelected(shadowOf(viewer).getOptionsMenu().findItem(R.id.share)));
        GalleryTest.assertSharedPhoto(shadowOf(viewer).getNextStartedActivity(), "photo2.jpg");

        // Context item 1 shares the photo and item 0 sets it as wallpaper; both expect the second
        // photo's file.
        viewer.onContextItemSelected(GalleryTest.contextItem(page(1).findViewById(R.id.photo), 1));
        GalleryTest.assertSharedPhoto(shadowOf(viewer).getNextStartedActivity(), "photo2.jpg");
    }

    @Test
    public void wallpaperFromTheOptionsMenuAndTheLongPressMenu() throws Exception
    {
        Menu menu = shadowOf(viewer).getOptionsMenu();
        WallpaperFlow.run(viewer, () -> viewer.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper)));

        // WallpaperFlow already wrote wallpaper.jpg and wallpaper1.jpg, so this third copy takes
        // wallpaper2.jpg.
        viewer.onContextItemSelected(GalleryTest.contextItem(page(1).findViewById(R.id.photo), 0));
        WallpaperFlow.assertAttachChooser(shadowOf(viewer).getNextStartedActivity());
        assertTrue(new File(WallpaperFlow.folder(), "wallpaper2.jpg").exists());
    }

    @Test
    public void withoutAnAppForAttachDataThePickerOrWallpaperManagerTakesOver() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WallpaperFlow.PERMISSION);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
        // activity resolves, so ATTACH_DATA has no handler here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Registers a picker activity that answers ACTION_SET_WALLPAPER in the DEFAULT category,
        // so that intent resolves.
        ComponentName picker = new ComponentName("wallpaper.picker", "wallpaper.picker.Picker");
        shadowOf(viewer.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(viewer.getPackageManager()).addIntentFilterForActivity(picker, filter);
        Menu menu = shadowOf(viewer).getOptionsMenu();

        viewer.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());

        // Below API 9 the photo goes straight to WallpaperManager.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
        try
        {
            viewer.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
        }
        finally
        {
            // Sets SDK_INT back to 35 in finally, so an assertion failure cannot leave later tests
            // at SDK 8.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // The test sends the wallpaper-changed broadcast itself; the success toast is expected
        // after it.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        TestLooper.idleUntil(() -> false, 50);
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upReturnsToTheGrid()
    {
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery111782.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Up starts the grid with CLEAR_TOP and also finishes the viewer.
        assertTrue(viewer.isFinishing());
    }
}
