/*
 * Builds one Epoxy model per thumbnail URL and highlights only the index equal to
 * `selectedPosition`. Each model forwards taps with its index. Every `setData` call rebuilds the
 * models.
 */
package com.renmero.mobile.android.feature.productdetails.imagedetail.ui

import com.airbnb.epoxy.TypedEpoxyController

class ThumbnailController(private val onImageClick: (position: Int) -> Unit) : TypedEpoxyController<ThumbnailState>() {

    override fun buildModels(thumbnailState: ThumbnailState) {
        thumbnailState.urls.forEachIndexed { index, s ->
            ThumbnailModel_()
                .id("thumbnail $index")
                .setItemImageUrl(s)
                .setPosition(index)
                .setSelected(index == thumbnailState.selectedPosition)
                .setOnClick(onImageClick)
                .addTo(this)
        }
    }
}
