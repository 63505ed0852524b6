/*
 * Stand-in for the StartApp ad SDK: there is no ad server here, so it shows no ads.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme {
        ASHEN_SKY
    }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }
}
