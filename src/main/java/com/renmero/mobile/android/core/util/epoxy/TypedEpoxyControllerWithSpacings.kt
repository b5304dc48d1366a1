package com.renmero.mobile.android.core.util.epoxy

import com.airbnb.epoxy.TypedEpoxyController

/**
 * A typed controller whose lists start below the app's usual top spacing ([spacingsHolder]).
 */
abstract class TypedEpoxyControllerWithSpacings<T>(
    protected val spacingsHolder: RecyclerViewSpacingsHolder,
) : TypedEpoxyController<T>()
