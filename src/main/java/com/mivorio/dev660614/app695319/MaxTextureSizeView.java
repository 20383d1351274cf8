/*
 * Measures the GPU texture limits the same way as MaxTextureSizeLinearLayout, but as a plain view.
 * After its first draw it removes itself from its parent, so it costs nothing later.
 */
package com.mivorio.dev660614.app695319;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {
    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxTextureWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxTextureHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // Prevent further onDraw calls
        ((ViewGroup) this.getParent()).removeView(this);
        setWillNotDraw(true);
    }
}
