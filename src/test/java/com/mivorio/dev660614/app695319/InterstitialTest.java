/*
 * Robolectric tests of the interstitial flow and the ad layer. They check when
 * InterstitialHelperBase runs a pending action for each AdState and how the audio receiver records
 * a paused item. They also check that with no active ad handler every slot stays empty, and that
 * the "none" level allows access and skips interstitials.
 */
package com.mivorio.dev660614.app695319;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest
{
    /**
     * Controls readiness and AdState from the test; tryShow always fails, so no ad is ever shown.
     */
    static final class Helper extends InterstitialHelperBase
    {
        int state;
        boolean ready = true;

        @Override
        protected boolean isReady()
        {
            return ready;
        }

        @Override
        protected boolean isLoaded()
        {
            return ready;
        }

        @Override
        protected int getAdState()
        {
            return state;
        }

        @Override
        protected boolean tryShow(Activity activity)
        {
            return false;
        }
    }

    private final List<String> ran = new ArrayList<>();

    private Runnable action(String name)
    {
        return () -> ran.add(name);
    }

    @Test
    public void thePendingActionRunsOnceWhenItsAdStateSays()
    {
        Helper helper = new Helper();
        helper.state = AdState.RUN_IMMEDIATELY;
        assertTrue(helper.showAd(action("immediately")));
        helper.state = AdState.RUN_AFTER_REQUEST;
        // Both early states run the action during showAd and report true.
        assertTrue(helper.showAd(action("after request")));

        helper.state = AdState.RUN_ON_FINISH;
        helper.showAd(action("replaced"));
        // The second showAd replaces the pending action, so "replaced" never runs.
        helper.showAd(action("on finish"));
        helper.onAdDismissed();
        helper.finishAdFlow();
        // A dismissal does not run an on-finish action; the first finishAdFlow runs it, and the
        // second finds nothing pending.
        helper.finishAdFlow();

        helper.state = AdState.RUN_ON_DISMISS;
        helper.showAd(action("on dismiss"));
        helper.onAdDismissed();

        helper.ready = false;
        helper.state = AdState.RUN_ON_FINISH;
        // When the helper is not ready, showAd returns false but the action still runs at once.
        assertFalse(helper.showAd(action("not ready")));
        assertEquals(java.util.Arrays.asList("immediately", "after request", "on finish", "on dismiss", "not ready"), ran);
    }

    @Test
    public void theAudioReceiverKeepsOnlyTheFirstPauseAfterWaiting()
    {
        AudioItem earlier = new AudioItem();
        // These statics are shared, so the test sets them before each check.
        InterstitialHelperBase.lastAudioItem = earlier;
        InterstitialHelperBase.waitingForAudio = false;
        Intent paused = new Intent("").putExtra("", AudioService.PlaybackState.Paused.name());
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        receiver.onReceive(null, paused);
        // While nothing is waiting, a paused broadcast leaves the last item unchanged.
        assertSame(earlier, InterstitialHelperBase.lastAudioItem);

        InterstitialHelperBase.waitingForAudio = true;
        receiver.onReceive(null, paused);
        assertFalse(InterstitialHelperBase.waitingForAudio);
        // Once waiting, the receiver clears the flag and stores a different item.
        assertNotSame(earlier, InterstitialHelperBase.lastAudioItem);
    }

    @Test
    public void noAdHandlerIsActiveSoSlotsStayEmpty()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout slot = new LinearLayout(activity);
        assertFalse(AdLoader.loadBanner(activity, slot));
        assertFalse(AdLoader.loadContentAd(activity, slot, AdConfig.AdFormat.CONTENT));
        assertEquals(0, slot.getChildCount());
        // The "none" level shows no interstitial and allows access.
        assertFalse(new MivorioActivity.AdHelper().shouldShow(activity, "none"));
        assertTrue(new MivorioActivity.ActivityHelper().checkAccess(activity, "none"));
    }
}
