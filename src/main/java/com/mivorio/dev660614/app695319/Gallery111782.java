/*
 * Shows a grid of photo thumbnails read from bundled assets, opens a detail activity when one is
 * tapped, and offers a context menu to set a photo as wallpaper or to share it. onCreate sizes the
 * thumbnails from the display, builds the layout manager and creates the adapter. The adapter's
 * holders read thumbnailSize, canSetWallpaper and canShare from the enclosing activity, so
 * onCreate must set those before any holder exists. A wallpaper request first passes a
 * storage-permission check. setAsWallpaper then either writes the asset stream straight to
 * WallpaperManager, or copies the asset into public storage, registers it with MediaStore and
 * offers an ACTION_ATTACH_DATA chooser.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery111782 extends MivorioActivity
{
    /**
     * Static helper shared by all instances; in this class only isAccessAllowed uses it.
     */
    private static MivorioActivity.ActivityHelper appHelper = new MivorioActivity.ActivityHelper();

    protected RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 means the index has not been looked up yet; onCreate fills it in once through
     * findActivityIndex.
     */
    int activityIndex = -1;
    /**
     * Set to 2 just before a permission request, so the rationale dialog passes the same code that
     * onRequestPermissionsResult checks for.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo picked in the context menu, stored so that the asynchronous
     * permission result can still set that photo as wallpaper.
     */
    private int selectedPosition;
    private int unusedIndex = -1;
    /**
     * Wallpaper support is the inverse of FeatureCheck.isRestricted(). Together with canShare it
     * decides whether holders register a context menu and which entries it gets.
     */
    private boolean canSetWallpaper = !FeatureCheck.isRestricted();
    private boolean canShare = true;
    /**
     * True only between a direct WallpaperManager.setStream call and the next wallpaper-changed
     * broadcast; it is reset to false when the write fails, so no success toast appears.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    /**
     * Zero until onCreate derives it from the display; holders created before then would get 0x0
     * thumbnails.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with columnCount columns and spacing decoration; 0 or any other value
     * selects a plain vertical list.
     */
    private int layoutMode = 1;

    private Uri prepareImageUri(int position, boolean forWallpaper)
    {
        String assetPath = getPhotoAssetPath(position);
        if (assetPath != "")
        {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null)
            {
                String assetFileName = assetUri.getLastPathSegment();
                // The extension runs from the last dot, so "dir/photo.png" gives ".png".
                String assetFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                if (forWallpaper)
                {
                    if (assetFileName != null && !"".equals(assetFileName))
                    {
                        assetFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                        assetFileName = "wallpaper";
                    }
                    else
                    {
                        assetFileName = "wallpaper";
                        assetFileExtension = ".jpg";
                    }
                }
                else if (assetFileName == null || "".equals(assetFileName))
                {
                    assetFileExtension = ".jpg";
                    assetFileName = "image";
                }

                File savePath = null;
                // On API 8 and above the framework resolves the public Pictures directory; older
                // releases build the same location by hand from the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
                {
                    savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Super Saiyan Wallpaper");
                }
                else
                {
                    savePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Super Saiyan Wallpaper");
                }

                // The mkdirs result is not checked; if the directory cannot be made, the copy
                // below fails with an IOException and takes the catch path.
                if (!savePath.exists())
                {
                    savePath.mkdirs();
                }

                String imageUri = null;
                String imagePath = savePath.getAbsolutePath();
                if (imagePath != null)
                {
                    // Pick the first file name that does not exist yet
                    int index = 0;
                    File file = new File(savePath, assetFileName + assetFileExtension);
                    // If "wallpaper.jpg" exists, the loop tries "wallpaper1.jpg", then
                    // "wallpaper2.jpg", and so on, keeping the extension last.
                    while (file.exists())
                    {
                        index++;
                        file = new File(savePath, assetFileName + index + assetFileExtension);
                    }

                    imageUri = "file://" + imagePath + File.separator + file.getName();
                }

                Uri uri = null;
                File saveFile = null;
                if (imageUri != null)
                {
                    uri = Uri.parse(imageUri);
                    if (uri != null)
                    {
                        saveFile = new File(uri.getPath());
                    }
                }

                if (saveFile != null)
                {
                    try
                    {
                        // openFd only works on an asset stored uncompressed in the package;
                        // otherwise it throws an IOException subtype and the catch below runs.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), saveFile);

                        // The scan broadcast asks the system to index the new file, so MediaStore
                        // can later resolve it; setAsWallpaper still inserts a row itself if the
                        // scan has not finished.
                        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(i);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        saveFile.delete();
                        Toast.makeText(Gallery111782.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Reached after both success and failure of the copy, so a non-null result does
                // not prove the file exists.
                return uri;
            }
        }

        return null;
    }

    /**
     * Maps an adapter position to an asset path through the Gallery111782_photo_files array; an
     * empty array entry yields "", which callers treat as no image. A position outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoAssetPath(int position)
    {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery111782_photo_files);
        return !"".equals(photoFiles[position]) ? "Gallery111782/gallery_695319_660614_111782/" + photoFiles[position] : "";
    }

    /**
     * Streams the asset into dst through an 8 KB buffer until read returns -1, then closes both
     * streams in finally. Errors are printed and rethrown, including errors raised while closing,
     * so the caller sees every failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File dst) throws IOException
    {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try
        {

            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));

            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }

            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * One grid item per entry of Gallery111782_photo_index_files, used for thumbnails.
     * Context-menu actions pass the same position to getPhotoAssetPath, which reads
     * Gallery111782_photo_files, so the two arrays have to line up index by index.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter
    {
        private Context context;
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;

        int photoFilesResId = R.array.Gallery111782_photo_index_files;
        Resources resources = getResources();
        /**
         * Field initializers run inside the constructor and use the enclosing activity's
         * resources, so the thumbnail list is read once for each adapter.
         */
        String[] photoFiles = resources.getStringArray(photoFilesResId);

        public PhotoAdapter(Context context)
        {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            //inflate your layout and pass it to view holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // The holder's constructor applies the current thumbnailSize, so the size is fixed
            // when the holder is created, not each time it is bound.
            PhotoViewHolder viewHolder = new PhotoViewHolder(view);
            return viewHolder;
        }

        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            if (viewHolder == null)
            {
                return;
            }

            if (viewHolder.thumbnail != null)
            {
                // Thumbnails come from the same asset folder as the full images, but their names
                // come from the index-files array.
                String thumbnailName = "Gallery111782/gallery_695319_660614_111782/" + photoFiles[position];

                ImageViewLoadCallback loadCallback = new ImageViewLoadCallback(viewHolder.thumbnail, thumbnailName);
                // The tag records which asset path this view is waiting for; it is cleared at once
                // when load returns a drawable immediately.
                viewHolder.thumbnail.setTag(thumbnailName);

                // A non-null result is shown right away; on null the view keeps its tag and is
                // left to loadCallback, which was given both the view and the path.
                BitmapDrawable drawable = imageLoader.load(thumbnailName, loadCallback);
                if (drawable != null)
                {
                    viewHolder.thumbnail.setImageDrawable(drawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Holds one thumbnail view. It routes taps to the detail activity and long presses to a
         * context menu that carries the adapter position.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView)
            {
                super(itemView);

                //fetch needed values from view which has just been inflated

                itemView.setOnClickListener(this);
                // The menu listener is attached only if at least one entry would be added, so with
                // both flags off a long press opens no empty menu.
                if (canSetWallpaper || canShare)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Square LayoutParams of thumbnailSize on each side; in grid mode these
                    // squares fill the screen width exactly, given how onCreate picks the size.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v)
            {
                // getAdapterPosition returns NO_POSITION (-1) for a holder that is no longer
                // bound, and that value is passed on unchanged as the extra.
                int position = getAdapterPosition();
                try
                {
                    // The target activity is looked up by name; if the class cannot be found, the
                    // exception is swallowed and the tap does nothing.
                    Class<?> intentClass = Class.forName("com.mivorio.dev660614.app695319.Gallery111782_Content");
                    Intent intent = new Intent(Gallery111782.this, intentClass);
                    // CLEAR_TOP reuses an existing instance of the detail activity in the back
                    // stack, dropping the activities above it instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery111782.this, intent);
                }
                catch (ClassNotFoundException e)
                {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info)
            {
                // The position goes into the menu item id and the action into the group id
                // (Menu.FIRST for wallpaper, Menu.FIRST + 2 for share); onContextItemSelected
                // decodes both.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper)
                {
                    menu.add(Menu.FIRST, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare)
                {
                    menu.add(Menu.FIRST + 2, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

    }

    @Override
    protected final boolean isHomeActivity()
    {
        return false;
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery111782_activity_title);
    }

    @Override
    protected final boolean isAccessAllowed()
    {
        return appHelper.checkAccess(this, "none");
    }

    @Override
    protected final void setContentLayout()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Items handled here return true, which consumes the selection; only unknown groups and
        // NO_POSITION items are passed to the superclass.
        boolean result = true;

        switch (item.getItemId())
        {
            // getAdapterPosition() returns NO_POSITION for a holder that is no longer bound, so
            // such items go to the default handling.
            case RecyclerView.NO_POSITION:
                result = super.onContextItemSelected(item);
                break;
            default:
                // Dispatches on the group id set in onCreateContextMenu; the item id is still the
                // adapter position.
                switch (item.getGroupId())
                {
                    case Menu.FIRST:
                        if (canSetWallpaper)
                        {
                            permissionRequestCode = 2;
                            // Stored before any permission flow starts, because
                            // onRequestPermissionsResult reads it later.
                            selectedPosition = item.getItemId();
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            {
                                // If the user has denied the permission before, a dialog explains
                                // why it is needed first; only its OK button triggers the request,
                                // and Cancel ends the flow.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                {
                                    String message = getString(R.string.file_save_permission_request);
                                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which)
                                        {
                                            switch (which)
                                            {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(Gallery111782.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    };
                                    new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                }
                                else
                                {
                                    // The literal 2 matches permissionRequestCode and the case
                                    // handled in onRequestPermissionsResult.
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                }
                            }
                            else
                            {
                                // Permission already held, so the wallpaper is set right away with
                                // no callback round trip.
                                setAsWallpaper(selectedPosition);
                            }
                        }
                        break;
                    // Items in group Menu.FIRST + 1 are consumed with no action.
                    case Menu.FIRST + 1:
                        break;
                    case Menu.FIRST + 2:
                        if (canShare)
                        {
                            Intent shareIntent = null;
                            if (canShare)
                            {
                                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                // The MIME type is fixed to image/jpeg whatever the asset's
                                // extension.
                                shareIntent.setType("image/jpeg");

                                String assetPath = getPhotoAssetPath(item.getItemId());
                                if (assetPath != "")
                                {
                                    // The stream is a content URI on the app's FileAssetProvider
                                    // authority with the asset path appended, so the receiving app
                                    // reads through the provider; this path copies nothing to
                                    // storage and makes no permission check.
                                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app695319.provider.FileAssetProvider/" + assetPath));
                                    shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                                }
                                else
                                {
                                    // An empty asset path clears the intent, so nothing is started
                                    // for that photo.
                                    shareIntent = null;
                                }
                            }
                            if (shareIntent != null)
                            {
                                startActivity(shareIntent);
                            }
                        }
                        break;
                    default:
                        result = super.onContextItemSelected(item);
                        break;
                }
                break;
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);

        if (activityIndex == -1)
        {
            activityIndex = com.mivorio.dev660614.app695319.ActivityHelper.findActivityIndex(this);
        }

        // Runs before findViewById because initializeActivity is expected to install the content
        // layout through setContentLayout.
        initializeActivity();

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (this.recyclerView != null)
        {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Sizes start at a third of the shorter side and are then widened to fill the width. A
            // 1920x1080 display gives min(640, 360) = 360, then 1920 / 360 = 5 columns; 5 < 5.33
            // rounds up to 6, and the final size is 1920 / 6 = 320. A 1080x1920 display gives 360,
            // exactly 3 columns, size 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            columnCount = (display.getWidth() / thumbnailSize);
            if (columnCount < (display.getWidth() / (double) thumbnailSize))
            {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutMode)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            photoAdapter = new PhotoAdapter(this);
            // Spacing is added only in grid mode; the list layouts get no decoration.
            if (layoutMode == 1)
            {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }
            recyclerView.setAdapter(photoAdapter);
        }

        LinearLayout banner = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this, banner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            // Only request code 2 is handled here; a denied or cancelled request, which gives an
            // empty grantResults, does nothing.
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setAsWallpaper(selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * Does nothing unless canSetWallpaper. Without a chooser below API 9 it writes the asset
     * stream straight to WallpaperManager. Otherwise it copies the asset to storage, finds or
     * creates its MediaStore row and offers a "set as" chooser, falling back to a system picker
     * and then to a direct write when no activity can take the chooser intent.
     */
    private void setAsWallpaper(int position)
    {
        if (canSetWallpaper)
        {
            // Below API 9, unless WallpaperHelper allows the chooser, the asset stream is
            // written straight to WallpaperManager with no chooser. wallpaperPending lets the
            // change broadcast confirm success.
            if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.canUseChooser())
            {
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "")
                {
                    try
                    {
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);

                        WallpaperManager wm = WallpaperManager.getInstance(Gallery111782.this);
                        wm.setStream(is);
                        is.close();
                    }
                    catch (IOException e)
                    {
                        // On failure the pending flag is cleared so that a later, unrelated
                        // wallpaper change does not show a success toast.
                        wallpaperPending = false;
                        Toast.makeText(Gallery111782.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (canSetWallpaper)
            {
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "")
                {
                    // canSetWallpaper is true on this branch, so the copy is named "wallpaper"
                    // plus the asset's extension.
                    Uri imageUri = prepareImageUri(position, canSetWallpaper);
                    File saveFile = new File(imageUri.getPath());

                    Cursor cursor = null;
                    Uri cursorUri = null;
                    String saveFilePath = saveFile.getAbsolutePath();

                    // Looks for an existing MediaStore row whose DATA column equals the saved
                    // path; a match with _ID 42 becomes EXTERNAL_CONTENT_URI with "/42" appended.
                    cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            MediaStore.Images.ImageColumns.DATA + "=? ",
                            new String[]{saveFilePath},
                            null
                    );

                    if (cursor != null && cursor.moveToFirst())
                    {
                        int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                        int id = cursor.getInt(idIndex);
                        cursorUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    }
                    else if (saveFile.exists())
                    {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, saveFilePath);
                        cursorUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null)
                    {
                        cursor.close();
                    }

                    if (cursorUri != null)
                    {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(cursorUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        String chooserTitle = getString(R.string.set_as_chooser_title);
                        Intent chooser = Intent.createChooser(intent, chooserTitle);
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try
                        {
                            startActivity(chooser);
                        }
                        catch (ActivityNotFoundException ex)
                        {
                            // With no activity for the chooser, the system wallpaper picker is
                            // tried next, and the direct stream write only runs as a last resort.
                            if (WallpaperHelper.isPickerAvailable())
                            {
                                WallpaperHelper.launchPicker(Gallery111782.this);
                            }
                            else
                            {
                                try
                                {

                                    if (assetPath != "")
                                    {
                                        try
                                        {
                                            // Set before setStream, the same way as on the
                                            // older-API branch, so the resulting broadcast can
                                            // report success.
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(assetPath);

                                            WallpaperManager wm = WallpaperManager.getInstance(Gallery111782.this);
                                            wm.setStream(is);
                                            is.close();
                                        }
                                        catch (IOException e)
                                        {
                                            wallpaperPending = false;
                                            Toast.makeText(Gallery111782.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException ex2)
                                {
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Shows a success toast only when this activity started a direct wallpaper write; changes made
     * any other way are ignored, and the flag is reset so that one write gives one toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }
}
