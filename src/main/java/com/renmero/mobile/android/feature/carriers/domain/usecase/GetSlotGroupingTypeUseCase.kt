package com.renmero.mobile.android.feature.carriers.domain.usecase

import com.renmero.mobile.android.feature.carriers.ui.SelectorDisplayMode
import com.renmero.mobile.core.basket.domain.model.SlotConfiguration
import com.renmero.mobile.core.basket.domain.model.SlotDisplayModeEnum
import javax.inject.Inject

/** How the carriers' screen groups its options: by delivery method for the METHOD mode, else by carrier. */
class GetSlotGroupingTypeUseCase @Inject constructor() {

    operator fun invoke(slotConfiguration: SlotConfiguration): SelectorDisplayMode =
        if (slotConfiguration.slotDisplayMode == SlotDisplayModeEnum.METHOD) SelectorDisplayMode.Methods else SelectorDisplayMode.Carriers
}
