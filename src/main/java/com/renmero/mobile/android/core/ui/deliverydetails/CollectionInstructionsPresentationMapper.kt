/*
 * Maps optional collection instructions to display text: null stays null, a Failure becomes the
 * fixed R.string.m text, and a Success yields its text unless that text is blank.
 */
package com.renmero.mobile.android.core.ui.deliverydetails

import javax.inject.Inject
import android.content.res.Resources
import com.renmero.mobile.android.core.common.domain.model.CollectionInstructions
import com.renmero.mobile.android.core.ui.R

class CollectionInstructionsPresentationMapper @Inject constructor(
    private val resources: Resources,
) {
    fun mapInstructions(collectionInstructions: CollectionInstructions?): String? =
        collectionInstructions?.let { instructions ->
            when (instructions) {
                is CollectionInstructions.Failure -> resources.getString(R.string.m)
                is CollectionInstructions.Success -> instructions.text.takeIf { it.isNotBlank() }
            }
        }
}
