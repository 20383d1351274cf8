/*
 * Glide decoder that builds a Palette resource from a stream holding either a stored palette or
 * raw image data. It peeks at the first byte. A zero marks the format written by PaletteEncoder,
 * so that byte is consumed and the rest goes to the palette decoder. Any other value is treated as
 * an image: it is decoded to a Bitmap and run through Palette.Builder with the eight
 * PaletteTargets, and the bitmap resource is recycled once the palette has been built.
 */
package com.mivorio.dev660614.app695319;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements com.bumptech.glide.load.ResourceDecoder
{
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder,
                                com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder)
    {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodePalette(InputStream source, int width, int height) throws IOException
    {
        com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> result;

        // Make sure the first byte can be peeked
        if (!source.markSupported())
        {
            // BufferedInputStream supplies mark and reset, so the first byte can be read and then
            // put back.
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported())
        {
            throw new IllegalArgumentException("Cannot peek");
        }

        // A read limit of 1 is enough, because only one byte is read before reset.
        source.mark(1);
        // Any value other than 0 selects the bitmap path, including -1 from an empty stream; reset
        // rewinds the stream so the bitmap decoder also sees the first byte.
        int paletteMagic = source.read() == 0 ? 0 : 1;
        source.reset();

        if (paletteMagic != 0) // Image data: generate the palette from the bitmap.
        {
            com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
            try
            {
                // clearTargets drops the builder's default targets, so the palette holds only the
                // eight custom targets, which are also registered in SerializablePalette's key
                // map.
                android.support.v7.graphics.Palette palette =
                        new android.support.v7.graphics.Palette.Builder(bitmapResource.get())
                                .clearTargets().addTarget(PaletteTargets.FIRST)
                                .addTarget(PaletteTargets.SECOND)
                                .addTarget(PaletteTargets.THIRD)
                                .addTarget(PaletteTargets.FOURTH)
                                .addTarget(PaletteTargets.FIFTH)
                                .addTarget(PaletteTargets.SIXTH)
                                .addTarget(PaletteTargets.SEVENTH)
                                .addTarget(PaletteTargets.EIGHTH).generate();

                // No swatches found: rebuild with the builder's filters cleared and generate again
                if (palette.getSwatches().isEmpty())
                {
                    android.support.v7.graphics.Palette.Builder builder =
                            new android.support.v7.graphics.Palette.Builder(bitmapResource.get())
                                    .clearTargets().addTarget(PaletteTargets.FIRST)
                                    .addTarget(PaletteTargets.SECOND)
                                    .addTarget(PaletteTargets.THIRD)
                                    .addTarget(PaletteTargets.FOURTH)
                                    .addTarget(PaletteTargets.FIFTH)
                                    .addTarget(PaletteTargets.SIXTH)
                                    .addTarget(PaletteTargets.SEVENTH)
                                    .addTarget(PaletteTargets.EIGHTH);
                    // clearFilters removes the builder's default filter, which skips colours near
                    // black or white, so an image made of such colours can still yield swatches.
                    builder.clearFilters();
                    palette = builder.generate();
                }

                result = new SimpleResource<>(palette);
            }
            finally
            {
                // Recycling in finally releases the bitmap even when palette generation throws.
                bitmapResource.recycle();
            }
        } else // Encoded palette, prefixed with a zero byte.
        {
            // The zero byte is read again after the reset, so the palette decoder starts just past
            // it; the check above means a non-zero value cannot reach this branch, but it is still
            // rejected.
            int prefix = source.read();
            if (prefix != 0)
            {
                throw new IOException("Cannot read palette magic.");
            }
            result = paletteDecoder.decode(source, width, height);
        }
        return result;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException
    {
        // The cast assumes Glide passes an InputStream as the source.
        return decodePalette((InputStream)source, width, height);
    }

    @Override
    public String getId()
    {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
