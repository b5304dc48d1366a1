/*
 * Lays out every section of every componentised area in one full-width column, in list order and
 * then section order. The controller supplies the spacing, the presentation mapper and an optional
 * callback, and each section's container type picks between two renderComponentsSection calls.
 * Clicks and impressions go to the controller's callback with the section layout's name as the
 * view type, and nothing is sent when that callback is null.
 */
package com.renmero.mobile.android.feature.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentContainerType
import com.renmero.mobile.android.core.ui.renderComponentsSection
import com.renmero.mobile.android.feature.home.R
import com.renmero.mobile.android.lib.home.domain.model.ComponentisedArea

/**
 * Holds no state of its own, so each call to content() reads list and controller as they are at
 * that moment.
 */
class BuildComponentisedAreaSectionsContent constructor(
    private val list: List<ComponentisedArea>,
    private val controller: HomeController,
) {

    @Composable
    fun content() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The nested loops keep areas in order and, within each area, its sections in order;
            // an empty list, or an area with no sections, adds nothing to the column.
            list.forEach { componentisedArea ->
                componentisedArea.sections.forEach { section ->

                    if (!section.title.isNullOrEmpty())
                        // The gap appears only above titled sections, so a section with a null or
                        // empty title sits directly under the one before it.
                        Spacer(modifier = Modifier.height(controller.calculateNavigationCardSpacing()))

                    // Carousel containers get no modifier here, so they do not receive the
                    // horizontal padding given to every other container type.
                    if (section.type == ComponentContainerType.CAROUSEL_CONTAINER) {
                        renderComponentsSection(
                            section = section,
                            presentationMapper = controller.presentationMapper,
                            onComponentClicked = {
                                controller.componentisedAreaCallback?.onComponentSecondaryClicked(
                                    viewType = section.layout.name,
                                    component = it
                                )
                            },
                            onComponentImpression = {
                                controller.componentisedAreaCallback?.onComponentClicked(
                                    viewType = section.layout.name,
                                    component = it
                                )
                            },
                        )
                    } else {
                        // Every type other than the carousel falls into this branch, which fills
                        // the width with horizontal padding from R.dimen.c on both sides and no
                        // vertical padding.
                        renderComponentsSection(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.c),
                                    vertical = 0.dp,
                                ),
                            section = section,
                            presentationMapper = controller.presentationMapper,
                            onComponentClicked = {
                                controller.componentisedAreaCallback?.onComponentSecondaryClicked(
                                    viewType = section.layout.name,
                                    component = it
                                )
                            },
                            onComponentImpression = {
                                controller.componentisedAreaCallback?.onComponentClicked(
                                    viewType = section.layout.name,
                                    component = it
                                )
                            },
                        )
                    }
                }
            }
        }
    }

}
