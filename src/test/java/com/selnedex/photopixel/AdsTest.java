/*
 * Robolectric tests of the AdManager singleton, which AppTestBase clears before each test. They
 * cover an interstitial cooldown run by a CountDownTimer on the main looper, a failed banner
 * swapped for a StartApp banner, and a closed interstitial replaced by a fresh load. A ten-entry
 * drawable cache is also checked for least-recently-used eviction. Time is moved forward through
 * the main looper's shadow instead of real waiting.
 */
package com.selnedex.photopixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.base.zak;
import com.startapp.android.publish.ads.banner.Banner;

import java.time.Duration;

import org.junit.Test;

/** How ads are shown, cooled down and replaced; and the drawable cache. */
public class AdsTest extends AppTestBase {

    @Test
    public void aShownAdBlocksTheNextOneFor15Seconds() {
        AdManager ads = AdManager.getInstance();
        for (int i = 0; i < 20; i++) {
            ads.showAdIfDue(app, true);
        }
        assertTrue("an interstitial that never loads is never shown", ads.adsEnabled);
        // The loop makes up to 100 calls with false and stops at the first call that turns ads
        // off.
        for (int i = 0; i < 100 && ads.adsEnabled; i++) {
            ads.showAdIfDue(app, false);
        }
        assertFalse(ads.adsEnabled);
        CountDownTimer cooldown = ads.adTimer;
        // A call made during the cooldown keeps the same timer, so repeated calls don't restart
        // the 15 seconds.
        ads.showAdIfDue(app, false);
        assertSame(cooldown, ads.adTimer);
        // After 14 seconds ads are still off, and one more second lets the timer finish and turn
        // them back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(ads.adsEnabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ads.adsEnabled);
    }

    @Test
    public void aFailedBannerIsReplacedByOneStartAppBanner() {
        FrameLayout bar = new FrameLayout(app);
        AdManager.getInstance().loadBannerAd(app, bar);
        assertTrue(bar.getChildAt(0) instanceof AdView);
        // Idling lets the AdView's load fail. Afterwards the bar must hold exactly one child, the
        // StartApp Banner, and not both views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bar.getChildCount());
        assertTrue(bar.getChildAt(0) instanceof Banner);
    }

    @Test
    public void aClosedInterstitialIsReplacedByANewOne() {
        AdManager ads = AdManager.getInstance();
        ads.loadInterstitial(app);
        InterstitialAd closed = ads.interstitialAd;
        // onAdClosed is called directly, as the ad SDK would call it on close. Afterwards the
        // manager must hold a different, non-null interstitial.
        new InterstitialAdListener(ads, app).onAdClosed();
        assertNotNull(ads.interstitialAd);
        assertNotSame(closed, ads.interstitialAd);
    }

    @Test
    public void drawableCacheKeepsTheTenMostRecentlyUsed() {
        zak cache = new zak();
        for (int i = 0; i < 10; i++) {
            cache.put(i, new ColorDrawable(i));
        }
        // Reading key 0 makes it the most recently used entry. Adding an eleventh entry then
        // evicts key 1, the oldest untouched one, and the size stays at 10.
        cache.get(0);
        cache.put(10, new ColorDrawable());
        assertEquals(10, cache.size());
        assertNotNull(cache.get(0));
        assertNull(cache.get(1));
    }
}
