/*
 * ImageView that tints its drawable by applying a colour state list as a colour filter. The tint
 * comes from the tint attribute at construction, either as a resource reference resolved through
 * AppCompat or as a direct value. It is applied again whenever the drawable state changes and the
 * list is stateful, so the colour follows states such as pressed. SRC_IN keeps the drawable's
 * shape and replaces its colours with the tint.
 */
package com.mivorio.dev660614.app695319;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView
{
    /**
     * Colour list used to tint the drawable set on this ImageView.
     */
    private ColorStateList tintList;

    /**
     * {@link PorterDuff.Mode} used when applying {@link #tintList}.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        loadTintAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        loadTintAttributes(context, attrs, defStyle);
    }

    private void applyTint()
    {
        if (tintList != null)
        {
            // getColorForState picks the list's colour for the current drawable state and falls
            // back to 0 when no state matches.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }

    private void loadTintAttributes(Context context, AttributeSet attributeSet, int defStyle)
    {
        // A tint resource that cannot be found ends in the catch below before applyTint runs,
        // which leaves the view untinted.
        try
        {
            TintTypedArray typedArray;

            // With a null context no attributes are read, so tintList stays null and no filter is
            // set.
            if (context != null)
            {
                typedArray = TintTypedArray.obtainStyledAttributes(context, attributeSet, R.styleable.TintableImageView, defStyle, 0);
                int resourceId = typedArray.getResourceId(R.styleable.TintableImageView_tint, 0);

                // A resource reference is resolved through AppCompatResources.getColorStateList; otherwise
                // the attribute's own value is read.
                if (resourceId != 0)
                {
                    tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, resourceId);
                }
                else
                {
                    tintList = typedArray.getColorStateList(R.styleable.TintableImageView_tint);
                }

                typedArray.recycle();
                applyTint();
            }
        }
        catch (Resources.NotFoundException ignored)
        {
        }
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();

        // A list that is not stateful has only one colour, which was already applied at
        // construction, so only stateful lists need to be applied again.
        if (tintList != null && tintList.isStateful())
        {
            applyTint();
        }
    }
}
