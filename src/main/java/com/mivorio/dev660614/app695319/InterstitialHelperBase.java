/*
 * Sequences a caller's follow-up action around an interstitial ad. showAd stores the action, and
 * then the subclass's getAdState and isReady decide whether it runs at once or waits for
 * finishAdFlow or onAdDismissed. runPendingAction clears the action after running it, so a later
 * trigger does nothing. Every path that finishes also calls AdLoader.onInterstitialFinished. The
 * static fields and AudioServiceReceiver keep playback information that a broadcast fills in.
 */
package com.mivorio.dev660614.app695319;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    private Runnable pendingAction;
    boolean canShow = true;

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean isReady();
    protected abstract boolean isLoaded();
    protected abstract int getAdState();

    /**
     * With RUN_IMMEDIATELY the action runs before the ad, and the result still reports readiness.
     * When the ad is not ready, or the state is RUN_AFTER_REQUEST, the action runs now. Otherwise
     * it stays pending until finishAdFlow or onAdDismissed.
     */
    public final boolean showAd(Runnable action) {
        pendingAction = action;

        if (getAdState() == AdState.RUN_IMMEDIATELY) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
            return isReady();
        }

        boolean ready = isReady();
        if (!ready || getAdState() == AdState.RUN_AFTER_REQUEST) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return ready;
    }

    protected void onActivityShown(Activity activity) {
    }

    protected final void finishAdFlow() {
        // Under both RUN_ON_FINISH and RUN_ON_DISMISS the pending action runs here; if
        // onAdDismissed ran it first, this call only signals completion.
        if (getAdState() == AdState.RUN_ON_FINISH || getAdState() == AdState.RUN_ON_DISMISS) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected final void onAdDismissed() {
        if (getAdState() == AdState.RUN_ON_DISMISS) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected abstract boolean tryShow(Activity activity);

    // Statics
    static boolean waitingForAudio;
    /**
     * Written by AudioServiceReceiver: when a matching broadcast reports the Paused state while
     * waitingForAudio is set, the item extra is stored here and the flag is cleared.
     */
    static AudioItem lastAudioItem;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String stateString = intent.getStringExtra("");
                    switch (AudioService.PlaybackState.valueOf(stateString)) {
                        case Paused:
                            if (waitingForAudio) {
                                lastAudioItem = intent.getParcelableExtra("");
                                waitingForAudio = false;
                            }
                    }
                }
            }
        }
    }
}
