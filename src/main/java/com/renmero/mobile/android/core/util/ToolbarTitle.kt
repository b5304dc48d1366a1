package com.renmero.mobile.android.core.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Shows [title] in the toolbar of the fragment's activity.
 */
fun Fragment.setToolbarTitle(title: String) {
    val activity = activity ?: return
    (activity as? AppCompatActivity)?.supportActionBar?.let { it.title = title } ?: run { activity.title = title }
}

/**
 * Shows [title] in the toolbar of [fragment]'s activity; null leaves the toolbar as it is.
 */
fun updateToolbar(fragment: Fragment, title: String?) {
    title?.let(fragment::setToolbarTitle)
}
