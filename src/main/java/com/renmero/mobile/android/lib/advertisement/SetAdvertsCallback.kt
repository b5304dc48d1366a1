/*
 * Listener handed the list of ad banners once they are set.
 */
package com.renmero.mobile.android.lib.advertisement

interface SetAdvertsCallback {
    fun onAdvertsSet(adBannersList: List<AdBanner>)
}
