/*
 * Epoxy model for a fixed banner whose layout supplies all its content; it has no attributes, and
 * its Holder binds nothing.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.renmero.mobile.android.feature.slotpicking.R

@EpoxyModelClass
abstract class TimezonesDifferentAlertBannerModel : EpoxyModelWithHolder<TimezonesDifferentAlertBannerModel.Holder>() {
    override fun getDefaultLayout() = R.layout.k

    inner class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) = Unit
    }
}
