package com.selnedex.photopixel;

import android.os.CountDownTimer;

/**
 * Class re-enables ads after a delay whenever an ad is shown
 */
class AdCooldownTimer extends CountDownTimer {

    private final AdManager manager;

    /**
     * The cooldown length and tick interval come from the caller; AdManager passes 15000 ms and
     * 1000 ms.
     */
    AdCooldownTimer(AdManager adManager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        manager = adManager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //not in use

    }

    @Override
    public void onFinish() {
        // Ads become eligible again only when the full countdown finishes; the per-tick callback
        // does nothing.
        manager.adsEnabled = true;

    }
}
