/*
 * Tests the palette decoding path: one PaletteStreamDecoder, built from a serialized-palette
 * decoder and Glide's StreamBitmapDecoder, takes either an image or bytes that PaletteEncoder
 * wrote, and yields a Palette. The round-trip test decodes a JPEG asset and encodes the result. It
 * then decodes those bytes again and expects the same swatches and targets. Other tests cover an
 * all-black image, a short damaged stream, PaletteTarget's size request and hand-off, and Glide
 * finding the manifest's module.
 */
package com.mivorio.dev660614.app695319;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest
{
    /**
     * The application context from Robolectric; the photo asset is opened from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * All tests share this one decoder, which is fed both image bytes and encoded-palette bytes.
     */
    private final PaletteStreamDecoder decoder = new PaletteStreamDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(context));

    private Palette decode(InputStream in) throws IOException
    {
        // SIZE_ORIGINAL in both dimensions is Glide's request for the image at its own size; the
        // cast assumes the decoded resource holds a Palette.
        return (Palette) decoder.decode(in, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }

    @Test
    public void aPhotoGivesThePaletteOfTheEightTargetsAndItRoundTripsThroughTheCache() throws Exception
    {
        Palette palette = decode(context.getAssets().open("Gallery111782/gallery_695319_660614_111782/photo1.jpg"));
        assertEquals(Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD, PaletteTargets.FOURTH,
                PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH), palette.getTargets());
        assertFalse(palette.getSwatches().isEmpty());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), out));
        byte[] cached = out.toByteArray();
        // The encoded form is expected to begin with a zero byte.
        assertEquals(0, cached[0]);

        Palette back = decode(new ByteArrayInputStream(cached));
        assertEquals(palette.getSwatches(), back.getSwatches());
        assertEquals(palette.getTargets(), back.getTargets());
        // Comparing one target's swatch checks that the target-to-swatch mapping survives, not
        // only the two lists.
        assertEquals(palette.getSwatchForTarget(PaletteTargets.FIFTH), back.getSwatchForTarget(PaletteTargets.FIFTH));
    }

    @Test
    public void aPhotoThatTheFiltersRejectIsReadAgainWithoutThem() throws Exception
    {
        // Palette's default filter rejects near-black colours, so one black swatch from this 8x8
        // image can only come from a pass without filters.
        Bitmap black = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        black.compress(Bitmap.CompressFormat.PNG, 100, png);

        List<Palette.Swatch> swatches = decode(new ByteArrayInputStream(png.toByteArray())).getSwatches();
        assertEquals(1, swatches.size());
        assertEquals(Color.BLACK, swatches.get(0).getRgb());
    }

    @Test(expected = IOException.class)
    public void aDamagedCachedPaletteIsAnIOException() throws Exception
    {
        // Four bytes that start with zero, like the encoded form, but are too short to be a
        // palette.
        decode(new ByteArrayInputStream(new byte[]{0, 1, 2, 3}));
    }

    @Test
    public void paletteTargetAsksForTheOriginalSizeAndHandsTheResultOn() throws Exception
    {
        // A one-element array, because the lambda can only capture an effectively final variable.
        Palette[] delivered = new Palette[1];
        PaletteTarget target = new PaletteTarget(palette -> delivered[0] = palette);
        int[] size = new int[2];
        target.getSize((width, height) -> { size[0] = width; size[1] = height; });
        assertArrayEquals(new int[]{Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL}, size);

        Palette palette = Palette.from(Arrays.asList(new Palette.Swatch(Color.RED, 10)));
        // Glide passes a transition here; the target is expected to forward the palette without
        // needing one.
        target.onResourceReady(palette, null);
        assertSame(palette, delivered[0]);
    }

    @Test
    public void glideFindsTheModuleThatTheManifestNames()
    {
        // ManifestParser builds the modules named in the manifest's meta-data; exactly one is
        // expected.
        List<GlideModule> modules = new ManifestParser(context).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
    }
}
