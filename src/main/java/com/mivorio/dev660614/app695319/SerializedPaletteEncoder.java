/*
 * Glide encoder that wraps the resource's Palette in a SerializablePalette and writes it with an
 * ObjectOutputStream, in the form SerializedPaletteDecoder reads back. It returns true after
 * flushing and false if writing throws an IOException.
 */
package com.mivorio.dev660614.app695319;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder
{
    @Override
    public boolean encode(Object resource, OutputStream outputStream)
    {
        return writePalette((com.bumptech.glide.load.engine.Resource)resource, outputStream);
    }

    @Override
    public String getId()
    {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    private static boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream stream)
    {
        SerializablePalette serializablePalette = new SerializablePalette(data.get());
        try
        {
            ObjectOutputStream outputStream = new ObjectOutputStream(stream);
            outputStream.writeObject(serializablePalette);
            // flush pushes the object stream's buffered bytes into the given stream, which is not
            // closed here.
            outputStream.flush();
            return true;
        }
        catch (IOException ignored)
        {
        }
        return false;
    }
}
