/*
 * Shows the gallery's bundled asset photos in a PhotoViewPager, with one PhotoViewerFragment per
 * entry of the photo file array. PhotoPagerAdapter creates those fragments and keeps weak
 * references to them by position, so a caption toggle can reach the pages that are still alive.
 * Share goes to a chooser over a content URI. Wallpaper goes through a storage-permission check
 * into setAsWallpaper, which either copies the asset to public storage and offers an attach-data
 * chooser, or streams the asset straight into WallpaperManager. The awaitingWallpaperResult flag
 * is shared with a wallpaper-changed receiver that shows the success toast; onCreate registers
 * that receiver and onDestroy unregisters it.
 */
package com.mivorio.dev660614.app695319;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Pager over the photos listed in R.array.Gallery111782_photo_files, with share, set-as-wallpaper
 * and caption toggling. The onPageScrolled and onPageSelected overrides reapply the caption state
 * as pages move.
 */
public class Gallery111782_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance of this activity shares one helper; the static block below creates
     * it once when the class loads, and shouldShowInterstitial asks it whether to show an
     * interstitial.
     */
    private static MivorioActivity.AdHelper adHelper;
    /**
     * Set to 2 just before a permission request, and read later by the rationale dialog's
     * listener; onRequestPermissionsResult matches the literal 2, so the two values have to stay
     * equal.
     */
    private int storagePermissionRequestCode;
    
    static {
        Gallery111782_Content.adHelper = new MivorioActivity.AdHelper();
    }
    
    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery111782_activity_title);
    }
    
    @Override
    protected final boolean usesUpNavigation() {
    	return true;
    }
    
    @Override
    protected final boolean shouldShowInterstitial() {
    	return Gallery111782_Content.adHelper.shouldShow(this, "none");
    }
    
    @Override
    protected final void setContentLayout() {
    	this.setContentView(R.layout.photo_main);
    }
    
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    int pendingIndex = -1;
    /**
     * When true, onCreate jumps the pager to the "index_position" intent extra, if that extra is
     * present and not -1.
     */
    private boolean restoreIndexFromIntent = true;
    /**
     * Fixed when the instance is constructed; it gates the wallpaper entries in both menus and the
     * whole of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !FeatureCheck.isRestricted();
    private boolean shareEnabled = true;
    /**
     * Used as the caption state when there is no saved state; when false, onCreateOptionsMenu also
     * removes the captions toggle item.
     */
    private boolean defaultCaptionsState = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Set only just before a direct WallpaperManager.setStream call, and reset if that call fails;
     * the receiver turns the next wallpaper-changed broadcast into a success toast and then clears
     * the flag.
     */
    private boolean awaitingWallpaperResult = false;
    /**
     * The caption state applied to existing pages on scroll, select and toggle, and handed to each
     * new fragment by getItem.
     */
    private boolean captionsVisible = defaultCaptionsState;
    private ImageLoader imageLoader = null;
    
    private Uri exportImageToStorage(int index, boolean forWallpaper) {
        Uri sharedImageUri = null;
        
        String assetPath = getPhotoPath(index);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fullFileName = assetUri.getLastPathSegment();
                String extension = fullFileName.substring(fullFileName.lastIndexOf("."));
                String name = "image";
                if (forWallpaper) {
                    name = "wallpaper";
                    if (fullFileName == null || "".equals(fullFileName)) {
                        extension = ".jpg";
                    } else {
                        extension = fullFileName.substring(fullFileName.lastIndexOf("."));
                    }
                } else if (fullFileName == null || "".equals(fullFileName)) {
                    extension = ".jpg";
                } else {
                    name = fullFileName;
                }
                File sharedDir;
                // getExternalStoragePublicDirectory needs API 8; on older builds the same Pictures
                // path is assembled by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    sharedDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Super Saiyan Wallpaper");
                } else {
                    sharedDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Super Saiyan Wallpaper");
                }
                
                // Creates the folder and any missing parents on the first export.
                if (!sharedDir.exists()) {
                    sharedDir.mkdirs();
                }
                
                String sharedFilePath = sharedDir.getAbsolutePath();
                String sharedImageUriString = null;
                if (sharedFilePath != null) {
                    sharedImageUriString = uniqueFileUri(sharedFilePath, name, extension);
                }
                
                File sharedImageFile;
                if (sharedImageUriString != null) {
                    sharedImageUri = Uri.parse(sharedImageUriString);
                    if (sharedImageUri != null) {
                        sharedImageFile = new File(sharedImageUri.getPath());
                    } else {
                        sharedImageFile = null;
                    }
                } else {
                    sharedImageFile = null;
                }
                
                if (sharedImageFile != null) {
                    try {
                    	// openFd needs the asset stored uncompressed in the APK. Otherwise it
                    	// throws FileNotFoundException, which the catch below reports as a failed
                    	// wallpaper, and no file is kept.
                    	AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
                    	Gallery111782_Content.copyAssetToFile(assetFd, sharedImageFile);

                    	// The scan runs asynchronously, so the MediaStore row may not exist yet
                    	// when setAsWallpaper queries for it; its insert branch covers that case.
                    	Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sharedImageUri);
                    	sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                    	e.printStackTrace();
                    	// Removes the partly written copy so that the name can be used again.
                    	sharedImageFile.delete();
                    	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return sharedImageUri;
    }
    
    private static String uniqueFileUri(String directory, String baseName, String extension) {
        String filename = baseName;
        String extendedFileName = filename + extension;
        File file = new File(directory, extendedFileName);
        int number = 0;
        while (file.exists()) {
            number += 1;
            extendedFileName = filename + number + extension;
            file = new File(directory, extendedFileName);
        }
        return "file://" + directory + File.separator + extendedFileName;
    }
    
    /**
     * Indexes outside the adapter's range are ignored, for example the position + 1 that
     * onPageScrolled passes on the last page. instantiateItem returns the fragment already
     * attached at that index or builds one through getItem, and in both cases records it in the
     * adapter's fragment map.
     */
    private void setCaptionsOnFragment(int index, boolean showCaption, boolean allowAnimation) {
        if (index >= 0 && index < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaption, allowAnimation);
            }
        }
    }
    
    /**
     * Streams the asset through 8 KB buffers until read returns -1. Each IOException is printed
     * and then rethrown, so the caller's catch still sees it; the finally block closes the input
     * before the output.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }
    
    /**
     * Returns null when sharing is off or the index has no photo. Otherwise it wraps an
     * ACTION_SEND intent in a chooser; that intent has a fixed image/jpeg type and an EXTRA_STREAM
     * content URI made of the provider authority followed by the asset path from getPhotoPath.
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        
        if (this.shareEnabled) {
            Intent intent = null;
            if (this.shareEnabled) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");

                String shareUriString = this.getPhotoPath(index);
                if (shareUriString != "") {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app695319.provider.FileAssetProvider/" + shareUriString));
                } else {
                    intent = null;
                }
            }
            if (intent != null) {
                shareIntent = Intent.createChooser(intent, this.getString(R.string.share_using));
            }
        }
        return shareIntent;
    }
    
    /**
     * Returns an empty result for a negative or out-of-range index, or for a blank array entry.
     * Otherwise it returns the gallery asset folder joined with the file name, which is the path
     * that both the AssetManager and the share provider URI expect.
     */
    private String getPhotoPath(int index) {
        String result = "";
        Resources resources = this.getResources();
        String[] files = resources.getStringArray(R.array.Gallery111782_photo_files);
        if (index >= 0 && index < files.length && !"".equals(files[index])) {
            result = "Gallery111782/gallery_695319_660614_111782/" + files[index];
        }
        return result;
    }
    
    /**
     * Chooses between two strategies. On API 9 and up, or when WallpaperHelper reports a usable
     * chooser, it exports the asset, finds or creates its MediaStore row, and starts an
     * ACTION_ATTACH_DATA chooser. If no activity handles that chooser, it launches the picker when
     * one is available, or else streams the asset into WallpaperManager. Older builds without a
     * chooser always stream directly.
     */
    private void setAsWallpaper(int index) {
        String filePath;
        File file;
        Uri imageUri = null;
        Intent setAsIntent;
        if (!this.wallpaperEnabled) {
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.canUseChooser()) {
            if (wallpaperEnabled) {
                filePath = getPhotoPath(index);
                if (filePath != "") {
                    Uri fileUri = exportImageToStorage(index, wallpaperEnabled);
                    
                    file = new File(fileUri.getPath());
                    String mediaStoreFilePath = file.getAbsolutePath();
                    
                    // Looks up an existing MediaStore image whose DATA column equals the exported
                    // file's absolute path, so a previously indexed copy is reused.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String [] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA + "=? ", new String[] { mediaStoreFilePath }, null);
                    
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, mediaStoreFilePath);
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imageUri != null) {
                        setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setAsIntent.setDataAndType(imageUri, "image/*");
                        // The MIME type is also passed as a "mimeType" extra, in addition to the
                        // intent type, for handlers that read the extra.
                        setAsIntent.putExtra("mimeType", "image/*");

                        setAsIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chooser start outside this activity's task.
                        setAsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        
                        try {
                            startActivity(setAsIntent);
                        } catch (ActivityNotFoundException e) {
                            // No activity handles the chooser: fall back to setting the wallpaper directly
                        	if (!WallpaperHelper.isPickerAvailable()) {
                                try {
                                    if (filePath != "") {
                                        try {
                                            // Set before setStream, so that the wallpaper-changed
                                            // broadcast caused by this call finds the flag already
                                            // true and shows the success toast.
                                            Gallery111782_Content.this.awaitingWallpaperResult = true;
                                            InputStream stream = Gallery111782_Content.this.getResources().getAssets().open(filePath);
                                            WallpaperManager.getInstance(Gallery111782_Content.this).setStream(stream);
                                            stream.close();
                                        } catch (IOException e2) {
                                            Gallery111782_Content.this.awaitingWallpaperResult = false;
                                            Toast.makeText(Gallery111782_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e22) {
                                }
                        	} else {
                        		WallpaperHelper.launchPicker(this);
                        	}
                        }
                    }
                }
            }
        } else if (wallpaperEnabled) {
            filePath = getPhotoPath(index);
            if (filePath != "") {
                try {
                    // Same direct path as the fallback above: the flag is raised first, and it is
                    // reset with a failure toast if the asset cannot be opened or written.
                    Gallery111782_Content.this.awaitingWallpaperResult = true;
                    InputStream stream = Gallery111782_Content.this.getResources().getAssets().open(filePath);
                    WallpaperManager.getInstance(Gallery111782_Content.this).setStream(stream);
                    stream.close();
                } catch (IOException e) {
                    Gallery111782_Content.this.awaitingWallpaperResult = false;
                    Toast.makeText(Gallery111782_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    
    /**
     * The request code set here must equal case 2 in onRequestPermissionsResult. When the
     * permission is already granted, the wallpaper is set at once. Otherwise it is set after a
     * grant arrives.
     */
    private void checkPermissionThenSetWallpaper() {
        this.storagePermissionRequestCode = 2;
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(Gallery111782_Content.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Android asks for a rationale after an earlier denial; a dialog explains the request,
            // and only its OK button goes on to request the permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which){
                        // Any other button closes the dialog without requesting the permission.
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Gallery111782_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery111782_Content.this.storagePermissionRequestCode);
                            return;
                        default:
                            return;
                        }
                    }
                };

                // build alert dialog
                new android.support.v7.app.AlertDialog.Builder(Gallery111782_Content.this).setMessage(message)
                .setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
            } else {
                // This uses the literal 2 rather than the field; the value is the same as the one
                // just assigned.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
        // The permission is already held, so the photo on screen is handled without any prompt.
        setAsWallpaper(viewPager.getCurrentItem());
    	}
    }
 
    /**
     * Shows the success toast for the first wallpaper-changed broadcast after a direct set, and
     * then clears the flag, so later changes made by other apps produce no toast.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery111782_Content.this.awaitingWallpaperResult) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery111782_Content.this.awaitingWallpaperResult = false;
            }
        }
    }
   
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both pages that can be visible during a drag, the current one and the next one, get the
        // current caption state without animation, so a page that slides in already matches.
        this.setCaptionsOnFragment(position, this.captionsVisible, false);
        this.setCaptionsOnFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.viewPager.pageState = null;
        this.setCaptionsOnFragment(position, this.captionsVisible, false);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Acts on the pager's current item rather than on the view that opened the menu.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean returnValue = false;
        int contextItemIndex = this.viewPager.getCurrentItem();
        if (contextItemIndex == -1) {
            returnValue = super.onContextItemSelected(item);
        } else {
            // Group ids match those added in onCreateContextMenu: Menu.FIRST is wallpaper and
            // Menu.FIRST + 2 is share. Menu.FIRST + 1 is consumed without action.
            switch (item.getGroupId()) {
                case Menu.FIRST:
                    if (this.wallpaperEnabled) {
                        this.checkPermissionThenSetWallpaper();
                    }
                    returnValue = true;
                    break;
                case Menu.FIRST + 1:
                    returnValue = true;
                    break;
                case Menu.FIRST + 2:
                    if (this.shareEnabled) {
                        Intent shareIntent = this.createShareIntent(contextItemIndex);
                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }
                    returnValue = true;
                    break;
                default:
                    returnValue = super.onContextItemSelected(item);
                    break;
            }
        }
        return returnValue;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        this.initializeActivity();
        if (savedInstanceState != null) {
            // A bundle without the key restores captions as shown (true), whereas a fresh start
            // uses defaultCaptionsState.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.defaultCaptionsState;
        }

        // Must be set before setAdapter, because getItem hands imageLoader to every fragment it
        // creates.
        this.imageLoader = ImageLoader.getInstance(this);

        // Paired with unregisterReceiver in onDestroy; the receiver has to be registered for the
        // whole lifetime, because the wallpaper broadcast can arrive after this activity has been
        // paused by a chooser.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, wallpaperFilter);
        
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = (PhotoViewPager) this.findViewById(R.id.pager);
        // 16 dp: 32 px at density 2.0.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        // Registered after setAdapter, so the page callbacks only run once pagerAdapter can
        // resolve fragments.
        this.viewPager.setOnPageChangeListener(this);
        if (this.restoreIndexFromIntent) {
            int restoreIndex = -1;
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                restoreIndex = extras.getInt("index_position", -1);
            }
            if (restoreIndex != -1) {
                // Jumps without animation, so that intermediate pages are not scrolled through on
                // entry.
                this.viewPager.setCurrentItem(restoreIndex, false);
            }
        }
        
        AdLoader.loadContentAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdConfig.AdFormat.CONTENT);
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // The group ids used here are the ones that onContextItemSelected switches on; the item
        // ids are all 0.
        if (this.wallpaperEnabled) {
            menu.add(Menu.FIRST, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        
        if (this.shareEnabled) {
            menu.add(Menu.FIRST + 2, 0, 0, R.string.photo_context_menu_share);
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        
        if (menu != null) {
            // The caption toggle is offered only when captions start out shown.
            if (!this.defaultCaptionsState) {
                menu.removeItem(R.id.captions);
            }
            
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        
        if (this.shareEnabled) {
            // Share is added in code rather than from the menu resource, and is pinned to the
            // action bar with its icon.
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperChangedReceiver);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        switch (item.getItemId()) {
            case R.id.share:
                returnValue = true;
                int currentIndex = this.viewPager.getCurrentItem();
                Intent shareIntent = this.createShareIntent(currentIndex);
                this.startActivity(shareIntent);
                break;
            case R.id.set_as_wallpaper:
                returnValue = true;
                this.checkPermissionThenSetWallpaper();
                break;
            case R.id.captions:
                returnValue = true;
                // The current page animates its change. Every other live fragment found through
                // its weak reference is updated without animation. Pages whose references were
                // cleared or collected are skipped, and they pick up captionsVisible when getItem
                // builds them again.
                this.captionsVisible = !this.captionsVisible;
                int fragmentIndex = this.viewPager.getCurrentItem();
                this.setCaptionsOnFragment(fragmentIndex, this.captionsVisible, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    Fragment fragment;
                	WeakReference<Fragment> hashRef = this.pagerAdapter.fragments.get(i);
                	if (hashRef != null) {
                		fragment = hashRef.get();
                	} else {
                		fragment = null;
                	}

                    PhotoViewerFragment viewerFragment = (PhotoViewerFragment) fragment;
                    if (i != fragmentIndex && viewerFragment != null) {
                        viewerFragment.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode){
            case 2:
                // An empty grantResults array means the request was cancelled, so it is treated
                // like a denial and nothing is set.
                if(grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    this.setAsWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // This runs after onCreate, so it overwrites the value read there with the same saved
            // value, or with true if the key is missing.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", this.captionsVisible);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * A FragmentStatePagerAdapter that also keeps a map from position to a weak reference to the
     * fragment shown there. instantiateItem fills the map, destroyItem clears the entry's
     * reference but keeps its key, and the caption toggle reads the map.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments;
        
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new HashMap<Integer, WeakReference<Fragment>>();
        }
        
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            
            WeakReference<Fragment> hashRef = fragments.get(position);
            if (hashRef != null) {
                hashRef.clear();
            }
        }
        
        public final int getCount() {
            // Reads the resource array again on each call; the count has to match the title and
            // caption arrays that getItem indexes with the same positions.
            return Gallery111782_Content.this.getResources().getStringArray(R.array.Gallery111782_photo_files).length;
        }
        
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = Gallery111782_Content.this.getResources();
            if (resources != null) {
                String [] filenames = resources.getStringArray(R.array.Gallery111782_photo_files);
                String [] titles = resources.getStringArray(R.array.Gallery111782_photo_titles);
                String [] descriptions = resources.getStringArray(R.array.Gallery111782_photo_captions);
                if (filenames != null && titles != null && descriptions != null) {
                    String path = "Gallery111782/gallery_695319_660614_111782/" + filenames[position];
                    // Each new page gets the current caption state and the loader that onCreate
                    // created before the adapter was attached.
                    fragment = PhotoViewerFragment.newInstance(path, titles[position], descriptions[position], captionsVisible, imageLoader);
                }
            }
            return fragment;
        }
        
        public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            
            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
            
                WeakReference<Fragment> hashRef = fragments.get(position);
                if (hashRef != null) {
                    // Clears any older reference for this position before replacing it, so stale
                    // fragments cannot be reached through the map.
                    hashRef.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }
    }
}
