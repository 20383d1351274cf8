/*
 * Robolectric tests of ImageLoader and the texture-size probes. They cover a load that is decoded
 * off the main thread within TextureLimits, delivered on the main thread and then served from the
 * cache. They also cover ImageViewLoadCallback's tag check, and MaxTextureSizeView and
 * MaxTextureSizeLinearLayout recording limits. Static state is reset around each test.
 */
package com.mivorio.dev660614.app695319;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest
{
    private static final String PATH = "Gallery111782/gallery_695319_660614_111782/photo2.jpg";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshLoader()
    {
        // Clears the singleton so each test gets a new loader with an empty cache; otherwise a
        // drawable cached by an earlier test would be returned at once.
        ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
    }

    @After
    public void defaultLimits()
    {
        // TextureLimits holds static fields shared by every test, so the defaults are restored.
        TextureLimits.maxTextureWidth = 2048;
        TextureLimits.maxTextureHeight = 2048;
    }

    @Test
    public void loadDecodesOffTheMainThreadWithinTheTextureLimitsThenServesTheCache() throws Exception
    {
        TextureLimits.maxTextureWidth = 100;
        // At 100 x 100 the decoder tries sample size 1 (320 wide) and 2 (160 wide) before 4 gives
        // 80 x 60.
        TextureLimits.maxTextureHeight = 100;
        ImageLoader loader = ImageLoader.getInstance(context);
        assertSame(loader, ImageLoader.getInstance(context));

        BitmapDrawable[] delivered = new BitmapDrawable[1];
        Thread[] thread = new Thread[1];
        // The cache is empty, so load returns null, and the callback records the drawable and the
        // thread it ran on.
        assertNull(loader.load(PATH, drawable -> { delivered[0] = drawable; thread[0] = Thread.currentThread(); }));
        assertTrue(TestLooper.idleUntil(() -> delivered[0] != null, 5000));
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        // 320 x 240 halved twice to fit within 100 x 100.
        assertEquals(80, delivered[0].getBitmap().getWidth());
        assertEquals(60, delivered[0].getBitmap().getHeight());

        // The second load returns the cached instance at once, and the failing callback is never
        // called.
        assertSame(delivered[0], loader.load(PATH, drawable -> fail()));
    }

    @Test
    public void aCallbackSetsTheDrawableOnlyWhileTheTagNamesItsPath()
    {
        ImageView view = new ImageView(context);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888));

        view.setTag("another/path.jpg");
        new ImageViewLoadCallback(view, PATH).onBitmapLoaded(drawable);
        // A tag naming another path leaves the view without the drawable.
        assertNull(view.getDrawable());

        view.setTag(PATH.toUpperCase());
        new ImageViewLoadCallback(view, PATH).onBitmapLoaded(drawable);
        // The path is matched ignoring case, and setting the drawable clears the tag.
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
    }

    /**
     * A fake hardware-accelerated canvas that reports a 4096 x 8192 bitmap maximum.
     */
    private static Canvas hardwareCanvas()
    {
        return new Canvas()
        {
            @Override
            public boolean isHardwareAccelerated()
            {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth()
            {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight()
            {
                return 8192;
            }
        };
    }

    @Test
    public void theProbesRecordOnlyAHardwareCanvasAndDrawOnce()
    {
        FrameLayout parent = new FrameLayout(context);
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(context, null);
        parent.addView(layout);
        assertFalse(layout.willNotDraw());
        layout.onDraw(new Canvas());
        assertEquals(2048, TextureLimits.maxTextureWidth);
        // A software canvas leaves the limits unchanged, yet the layout still stops drawing after
        // its first draw.
        assertTrue(layout.willNotDraw());

        MaxTextureSizeView view = new MaxTextureSizeView(context, null);
        parent.addView(view);
        view.onDraw(hardwareCanvas());
        assertEquals(4096, TextureLimits.maxTextureWidth);
        assertEquals(8192, TextureLimits.maxTextureHeight);
        // With a hardware canvas the view records both maximums and removes itself from its
        // parent.
        assertNull(view.getParent());
    }
}
