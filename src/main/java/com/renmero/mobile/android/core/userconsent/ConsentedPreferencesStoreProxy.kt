/*
 * Interface with a single method that returns a preferences key as a String; each implementation
 * chooses the value.
 */
package com.renmero.mobile.android.core.userconsent

public interface ConsentedPreferencesStoreProxy {
    public fun getPreferencesKey(): String
}
