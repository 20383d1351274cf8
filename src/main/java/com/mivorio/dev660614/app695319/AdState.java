package com.mivorio.dev660614.app695319;

/**
 * When InterstitialHelperBase runs its pending action.
 */
final class AdState
{
	static final int RUN_IMMEDIATELY = 0;
	static final int RUN_AFTER_REQUEST = 1;
	static final int RUN_ON_FINISH = 2;
	static final int RUN_ON_DISMISS = 3;
}
