/*
 * Makes a support-library Palette storable through Java serialization using a custom form: the
 * swatch count, each swatch's RGB and population as ints, then the target count and each target's
 * string key. readObject reverses these steps, rebuilding the swatches and looking up each key in
 * a static map of the six standard targets and the eight PaletteTargets, so a palette round-trips
 * only if all its targets are registered there. SerializedPaletteEncoder and
 * SerializedPaletteDecoder wrap this class for Glide.
 */
package com.mivorio.dev660614.app695319;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the palette field takes part in Java serialization, written by writeObject as its swatches
 * and its targets' keys, since Palette is not Serializable. The static targetsByKey map does not.
 */
final class SerializablePalette implements Serializable
{
    private static final Map<String, android.support.v7.graphics.Target> targetsByKey = new HashMap<>();

    /**
     * Keys are built from each target's weights and bounds, so two targets with identical settings
     * would produce the same key, and the later put would replace the earlier entry.
     */
    static
    {
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        targetsByKey.put(targetKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
        targetsByKey.put(targetKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        targetsByKey.put(targetKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        targetsByKey.put(targetKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        targetsByKey.put(targetKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        targetsByKey.put(targetKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        targetsByKey.put(targetKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        targetsByKey.put(targetKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        targetsByKey.put(targetKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * Being transient, the field is left out of default serialization; writeObject and readObject
     * carry its content instead.
     */
    transient android.support.v7.graphics.Palette palette;

    public SerializablePalette(android.support.v7.graphics.Palette palette)
    {
        this.palette = palette;
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // The order written here must match readObject exactly: first the count, then the RGB
        // before the population for each swatch.
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches)
        {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }

        // Targets are stored as their keys; readObject maps each key back through targetsByKey and
        // fails on any key the map does not hold.
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets)
        {
            out.writeUTF(targetKey(target));
        }
    }

    /**
     * Rebuilds the palette from its swatches, with the targets that targetsByKey names.
     */
    private void readObject(ObjectInputStream in) throws IOException
    {
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
        // The count is read once, so a zero or negative count gives an empty swatch list.
        for (int count = in.readInt(); count > 0; count--)
        {
            // Java evaluates arguments left to right, so the first int read becomes the RGB and
            // the second the population, in the same order writeObject wrote them.
            swatches.add(new android.support.v7.graphics.Palette.Swatch(in.readInt(), in.readInt()));
        }

        // clearTargets drops the builder's default targets, so the rebuilt palette carries only
        // the targets that were written.
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        for (int count = in.readInt(); count > 0; count--)
        {
            String key = in.readUTF();
            android.support.v7.graphics.Target target = targetsByKey.get(key);
            if (target == null)
            {
                throw new InvalidObjectException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        // generate assigns the stored swatches to the targets again, so each target's selection is
        // recomputed rather than read back.
        palette = builder.generate();
    }

    /**
     * The key joins fields with underscores in the order: exclusive, population, lightness weight,
     * lightness min, target, max, saturation weight, saturation min, target, max. Reordering
     * changes every key.
     */
    private static String targetKey(android.support.v7.graphics.Target target)
    {
        StringBuilder builder = new StringBuilder();

        builder.append(target.isExclusive());
        builder.append("_").append(target.getPopulationWeight());
        builder.append("_").append(target.getLightnessWeight());
        builder.append("_").append(target.getMinimumLightness());
        builder.append("_").append(target.getTargetLightness());
        builder.append("_").append(target.getMaximumLightness());
        builder.append("_").append(target.getSaturationWeight());
        builder.append("_").append(target.getMinimumSaturation());
        builder.append("_").append(target.getTargetSaturation());
        builder.append("_").append(target.getMaximumSaturation());

        // Floats are appended through their string form, so a weight of 0.5f contributes "0.5";
        // any change to a target's values changes its key, and a stream written with the old key
        // then fails to read.
        return builder.toString();
    }
}
