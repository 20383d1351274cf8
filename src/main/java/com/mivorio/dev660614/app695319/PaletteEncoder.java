package com.mivorio.dev660614.app695319;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.f
{
    private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> encoder)
    {
        this.encoder = encoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream stream)
    {
        try
        {
            // The zero prefix lets PaletteStreamDecoder tell a stored palette from image bytes. It
            // must stay in step with that check.
            stream.write(0);
            return encoder.a(data, stream);
        } catch (IOException e)
        {
            // A failed write reports false instead of throwing.
            return false;
        }
    }

    @Override
    public String a()
    {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(Object iLResource, OutputStream outputStream)
    {
        return encodePalette((com.bumptech.glide.load.b.l)iLResource, outputStream);
    }
}
