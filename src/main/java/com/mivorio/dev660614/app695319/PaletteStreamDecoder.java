package com.mivorio.dev660614.app695319;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes either a stored palette prefixed with a zero byte or raw image bytes, chosen by peeking
 * at the first byte.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e
{
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder)
    {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException
    {
        com.bumptech.glide.load.b.l<android.support.v7.d.b> result;

        // Make sure the first byte can be peeked
        if (!source.markSupported())
        {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported())
        {
            throw new IllegalArgumentException("Cannot peek");
        }

        source.mark(1);
        // An empty stream reads -1, not 0, so it takes the image path.
        int paletteMagic = source.read() == 0 ? 0 : 1;
        source.reset();

        if (paletteMagic != 0) // Image data: generate the palette from the bitmap.
        {
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(source, width, height);
            try
            {
                android.support.v7.d.b palette =
                        new android.support.v7.d.b.a(bitmapResource.a())
                                .a().a(PaletteTargets.FIRST)
                                .a(PaletteTargets.SECOND)
                                .a(PaletteTargets.THIRD)
                                .a(PaletteTargets.FOURTH)
                                .a(PaletteTargets.FIFTH)
                                .a(PaletteTargets.SIXTH)
                                .a(PaletteTargets.SEVENTH)
                                .a(PaletteTargets.EIGHTH).b();

                // No swatches found: rebuild with the builder's list cleared and generate again
                if (palette.a.isEmpty())
                {
                    android.support.v7.d.b.a builder =
                            new android.support.v7.d.b.a(bitmapResource.a())
                                    .a().a(PaletteTargets.FIRST)
                                    .a(PaletteTargets.SECOND)
                                    .a(PaletteTargets.THIRD)
                                    .a(PaletteTargets.FOURTH)
                                    .a(PaletteTargets.FIFTH)
                                    .a(PaletteTargets.SIXTH)
                                    .a(PaletteTargets.SEVENTH)
                                    .a(PaletteTargets.EIGHTH);
                    builder.a.clear();
                    palette = builder.b();
                }

                result = new c_2<>(palette);
            }
            finally
            {
                // Runs in finally, so it happens even when building the palette throws.
                bitmapResource.c();
            }
        } else // Encoded palette, prefixed with a zero byte.
        {
            // Consumes the zero prefix written by PaletteEncoder, so paletteDecoder starts right
            // after it.
            int blob = source.read();
            if (blob != 0)
            {
                throw new IOException("Cannot read palette magic.");
            }
            result = paletteDecoder.a(source, width, height);
        }
        return result;
    }

    @Override
    public com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException
    {
        // A source that is not an InputStream throws ClassCastException.
        return decodePalette((InputStream)source, width, height);
    }

    @Override
    public String a()
    {
        // The identifier is the simple class name, so renaming the class changes it.
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
