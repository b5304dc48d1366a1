/*
 * Offers a static initialize hook whose body performs no work.
 */
package com.renmero.mobile.android.feature.abandonedbasket;

public abstract class AbandonedBasketHelper {
    public static void initialize() {
    }
}
