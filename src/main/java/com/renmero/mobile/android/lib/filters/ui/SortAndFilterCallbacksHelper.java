package com.renmero.mobile.android.lib.filters.ui;

/**
 * This holds no state. Any argument, including null, is accepted and nothing is kept.
 */
public abstract class SortAndFilterCallbacksHelper {

    // Does nothing with the given callbacks.
    public static void bindCallbacks(SortAndFilterCallbacks sortAndFilterCallbacks) {
    }
}
