package com.renmero.mobile.android.core.util.archcomponents

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import javax.inject.Inject

/**
 * The navigation controller a fragment's screen is shown by.
 */
class NavControllerProvider @Inject constructor() {
    fun get(fragment: Fragment): NavController = fragment.findNavController()

    /** The controller [find] gives (the calling fragment's own lookup). */
    fun provide(find: () -> NavController): NavController = find()
}
