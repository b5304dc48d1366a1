/*
 * Adds a salt divider model to an Epoxy model collector once its builder block has run.
 */
package com.renmero.mobile.android.core.ui.salt.divider

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.saltDividerView(modelInitializer: SaltDividerViewModelBuilder.() -> Unit) {
    add(
        SaltDividerViewModel_().apply {
            modelInitializer()
        }
    )
}
