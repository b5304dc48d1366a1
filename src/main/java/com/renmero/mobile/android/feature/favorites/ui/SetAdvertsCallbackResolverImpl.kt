package com.renmero.mobile.android.feature.favorites.ui

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.lib.advertisement.SetAdvertsCallback
import com.renmero.mobile.android.lib.advertisement.di.SetAdvertsCallbackResolver
import javax.inject.Inject

/** The nearest parent fragment of a tab that shows its adverts (the favourites container), or null on its own. */
class SetAdvertsCallbackResolverImpl @Inject constructor() : SetAdvertsCallbackResolver {

    override fun resolve(fragment: Fragment): SetAdvertsCallback? =
        generateSequence(fragment.parentFragment) { it.parentFragment }
            .filterIsInstance<SetAdvertsCallback>()
            .firstOrNull()
}
