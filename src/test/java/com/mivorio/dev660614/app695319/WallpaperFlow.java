/*
 * Runs the set-as-wallpaper path three times through a caller-given menu action, choose. The first
 * run declines the rationale. The second accepts it and, once the permission is granted, copies
 * the photo. The third runs with the permission already held and copies again. The files left in
 * folder() carry over between runs, and callers rely on the names used so far.
 */
package com.mivorio.dev660614.app695319;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Set-as-wallpaper as a user meets it: rationale dialog, permission request, then the copy and the
 * ATTACH_DATA chooser, twice, so that the second copy takes the next free name.
 */
final class WallpaperFlow
{
    /**
     * Storage permission whose rationale dialog and request the flow drives.
     */
    static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    static File folder()
    {
        // Public Pictures folder on external storage; the names checked below are relative to it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Super Saiyan Wallpaper");
    }

    static void run(Activity activity, Runnable choose)
    {
        // Makes the activity show its rationale dialog before any permission request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        choose.run();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the rationale must send no permission request.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        choose.run();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request is expected under code 2, which the result below answers with.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears any activities started so far, so the next one read is the chooser from the
        // granted result.
        shadowOf(activity).clearNextStartedActivities();

        // Grants the permission first, so the activity sees it as held when handling the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        activity.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertAttachChooser(shadowOf(activity).getNextStartedActivity());
        // The first copy takes the plain name; the second run below, with the permission held,
        // takes wallpaper1.jpg.
        assertTrue(new File(folder(), "wallpaper.jpg").exists());

        choose.run();
        assertAttachChooser(shadowOf(activity).getNextStartedActivity());
        assertTrue(new File(folder(), "wallpaper1.jpg").exists());
    }

    /**
     * Checks that the started intent is a chooser wrapping ATTACH_DATA whose data is a content
     * URI, not a file path.
     */
    static void assertAttachChooser(Intent chooser)
    {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
    }
}
