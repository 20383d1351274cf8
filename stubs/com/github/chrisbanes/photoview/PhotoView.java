// Stand-in: PhotoView is not served under this package; this one hands the zooming on to the served
// uk.co.senab.photoview.PhotoView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView
{
    public PhotoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
