/*
 * Glide decoder that reads one SerializablePalette object from the stream and returns the Palette
 * it rebuilt. Any failure, including a wrong class or an unknown target key, is rethrown as an
 * IOException that keeps the original cause.
 */
package com.mivorio.dev660614.app695319;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder
{
    @Override
    public com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException
    {
        return readPalette((InputStream)source);
    }

    @Override
    public String getId()
    {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(InputStream stream) throws IOException
    {
        try
        {
            ObjectInputStream inputStream = new ObjectInputStream(stream);
            // If the stream holds another type of object, the cast throws ClassCastException,
            // which the catch below turns into an IOException.
            SerializablePalette palette = (SerializablePalette)inputStream.readObject();
            return new SimpleResource<>(palette.palette);
        } catch (Exception e)
        {
            throw new IOException("Cannot read palette", e);
        }
    }
}
