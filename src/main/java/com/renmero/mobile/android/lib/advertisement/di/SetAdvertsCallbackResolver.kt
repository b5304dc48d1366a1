/*
 * Finds the callback that receives adverts for a given fragment, or null when there is none.
 */
package com.renmero.mobile.android.lib.advertisement.di

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.lib.advertisement.SetAdvertsCallback

interface SetAdvertsCallbackResolver {
    fun resolve(fragment: Fragment): SetAdvertsCallback?
}
