/*
 * Robolectric tests of small UI helpers: the sliding caption panel, the cached gradient scrim,
 * TintableImageView's tint attribute, MenuIconTinter and the grid's SpacingItemDecoration. Each
 * test builds the helper directly with a test attribute set or a fake item and checks its visible
 * effect.
 */
package com.mivorio.dev660614.app695319;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void slidingPanelShowsAtTheBottomAndSlidesOutForItsDuration() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        // The duration attribute, here 500 ms, becomes the length of the slide animation checked
        // below.
        SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.duration, "500").build());
        panel.addView(new View(activity), 100, 40);
        panel.setVisibility(View.GONE);
        parent.addView(panel);
        activity.setContentView(parent);

        // Hiding a panel that is already gone leaves it gone, even when animation is asked for.
        panel.setVisibleAnimated(false, true);
        assertEquals(View.GONE, panel.getVisibility());
        panel.setVisibleAnimated(true, false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A shown panel is pinned to the bottom edge of its RelativeLayout parent.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // The condition is never true, so this only runs the main looper for 50 ms before the
        // animated hide.
        TestLooper.idleUntil(() -> false, 50);

        panel.setVisibleAnimated(false, true);
        AnimationSet slide = (AnimationSet) panel.getAnimation();
        assertEquals(500, slide.getDuration());
        assertEquals(2, slide.getAnimations().size());
        // An animated hide keeps the panel visible while a set of two animations slides it out.
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The end listener is called directly rather than by waiting for the animation, and only
        // then does the panel become gone.
        panel.hideListener.onAnimationEnd(slide);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theCaptionScrimIsBuiltOnceAndFadesInDownwards()
    {
        Drawable background = GradientBackgrounds.getBackground();
        // A second call returns the same drawable, so the scrim is built once.
        assertSame(background, GradientBackgrounds.getBackground());
        int[] colours = ((GradientShaderFactory) ((PaintDrawable) background).getShaderFactory()).colors;
        // Twelve colours run from fully transparent at the top to alpha 0xE5 at the bottom, still
        // rising between entries 6 and 7.
        assertEquals(12, colours.length);
        assertEquals(0, Color.alpha(colours[0]));
        assertEquals(0xE5, Color.alpha(colours[11]));
        assertTrue(Color.alpha(colours[6]) < Color.alpha(colours[7]));
    }

    @Test
    public void tintableImageViewTakesAColourOrAColourResource()
    {
        TintableImageView byValue = new TintableImageView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#FF0000").build());
        // A literal colour and a colour resource both end up as an SRC_IN filter; without
        // attributes no filter is set.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), byValue.getColorFilter());
        TintableImageView byResource = new TintableImageView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@android:color/white").build());
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN), byResource.getColorFilter());
        assertNull(new TintableImageView(context, null).getColorFilter());
    }

    /**
     * Records the tint list handed to setTintList so the test can read which colour was applied.
     */
    static final class TintRecorder extends ColorDrawable
    {
        ColorStateList tint;

        @Override
        public void setTintList(ColorStateList tint)
        {
            this.tint = tint;
        }
    }

    @Test
    public void menuIconTinterTintsOnlyItemsWithIcons()
    {
        RoboMenuItem item = new RoboMenuItem(R.id.share);
        TintRecorder icon = new TintRecorder();
        item.setIcon(icon);
        MenuIconTinter.tintIcon(item, Color.WHITE);
        // The item keeps its own icon object, which now carries a white tint list.
        assertSame(icon, item.getIcon());
        assertEquals(Color.WHITE, icon.tint.getDefaultColor());

        RoboMenuItem plain = new RoboMenuItem(R.id.about);
        MenuIconTinter.tintIcon(plain, Color.WHITE);
        assertNull(plain.getIcon());
        // A null item is accepted without throwing.
        MenuIconTinter.tintIcon(null, Color.WHITE);
    }

    @Test
    public void spacingIsTwoDpOnEverySideAndPadsTheGridOnce()
    {
        RecyclerView recycler = new RecyclerView(context);
        Rect offsets = new Rect();
        new SpacingItemDecoration(context).getItemOffsets(offsets, new View(context), recycler, new RecyclerView.State());
        // Two dp in pixels, rounded half up: at density 1.75 this gives 3.5 + 0.5 = 4.0, truncated
        // to 4.
        int spacing = (int) (context.getResources().getDisplayMetrics().density * 2 + 0.5);
        assertEquals(new Rect(spacing, spacing, spacing, spacing), offsets);
        // The decoration also pads the recycler's bottom by one spacing and turns off clipping to
        // padding.
        assertEquals(spacing, recycler.getPaddingBottom());
        assertFalse(recycler.getClipToPadding());
    }
}
