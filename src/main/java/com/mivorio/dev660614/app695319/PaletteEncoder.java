/*
 * Glide encoder that writes a single zero byte and then hands the Palette resource to the wrapped
 * encoder; PaletteStreamDecoder uses that leading byte to tell a stored palette from raw image
 * data. An IOException while writing the prefix makes encode return false.
 */
package com.mivorio.dev660614.app695319;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder
{
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder)
    {
        this.encoder = encoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream stream)
    {
        try
        {
            // The prefix has to come first: PaletteStreamDecoder reads and discards it before
            // passing the rest of the stream to its palette decoder.
            stream.write(0);
            return encoder.encode(data, stream);
        } catch (IOException e)
        {
            return false;
        }
    }

    @Override
    public String getId()
    {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object resource, OutputStream outputStream)
    {
        return encodePalette((com.bumptech.glide.load.engine.Resource)resource, outputStream);
    }
}
