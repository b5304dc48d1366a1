/*
 * Supplies ViewModels from an injected Provider, letting injection decide which instance lifecycle
 * owners receive.
 */
package com.renmero.mobile.android.core.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory<T : ViewModel>(
    private val provider: Provider<T>,
) : ViewModelProvider.Factory {

    companion object

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the provider's result is returned regardless of the class
        // requested.
        return provider.get() as T
    }
}
