/*
 * Holds one selectable option for a bottom sheet, with an optional drawable resource or image URL.
 */
package com.renmero.mobile.android.core.ui.bottomsheet.sheetmodels

import androidx.annotation.DrawableRes
import javax.annotation.concurrent.Immutable

@Immutable
data class OptionSelectionBottomSheetModel(
    val id: String,
    @DrawableRes val imageRes: Int? = null,
    val imageUrl: String? = null,
    val title: String,
    val subtitle: String,
)
