/*
 * Adds a factory-building shorthand on the companion, inferring the ViewModel type from the
 * provider.
 */
package com.renmero.mobile.android.core.injection

import androidx.lifecycle.ViewModel
import javax.inject.Provider

internal inline fun <reified T : ViewModel> ViewModelFactory.Companion.create(provider: Provider<T>): ViewModelFactory<T> {
    return ViewModelFactory(provider)
}
