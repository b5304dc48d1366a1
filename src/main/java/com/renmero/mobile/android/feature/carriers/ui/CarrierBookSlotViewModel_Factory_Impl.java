/*
 * Implements CarrierBookSlotViewModel.Factory by forwarding to CarrierBookSlotViewModel_Factory,
 * swapping the first two arguments into get's order.
 */
package com.renmero.mobile.android.feature.carriers.ui;

import com.renmero.mobile.core.basket.domain.model.ShippingGroupData;
import com.renmero.mobile.core.basket.domain.model.SlotConfiguration;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class CarrierBookSlotViewModel_Factory_Impl implements CarrierBookSlotViewModel.Factory {
  public CarrierBookSlotViewModel_Factory delegateFactory;

  @Override
  public CarrierBookSlotViewModel create(SlotConfiguration slotConfiguration,
      ShippingGroupData shippingGroupData, int maxCarriers, boolean activeOrder,
      boolean isEditingOrder) {
    // Example: create(config, data, 2, false, true) becomes get(data, config, 2, false, true).
    return delegateFactory.get(shippingGroupData, slotConfiguration, maxCarriers, activeOrder, isEditingOrder);
  }
}
