package com.renmero.mobile.android.feature.addresslist.delivery;

import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation;

// Default bodies of DeliveryAddressListCallback methods.
public abstract class DeliveryAddressListCallbackDefaults {
   // Applies the default value of each flag whose bit is set in the mask.
   public static void onLocationSelected$default(DeliveryAddressListCallback callback, DeliveryLocation location, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int mask, Object handler) {
      // A non-null handler means a super call, which cannot take default arguments here.
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLocationSelected");
      }
      // Bits 2, 4 and 8 cover the three flags in order. For example, mask 6 forces the first two
      // to false and keeps thirdFlag.
      callback.onDeliverySlotClicked(location, (mask & 2) != 0 ? false : firstFlag, (mask & 4) != 0 ? false : secondFlag, (mask & 8) != 0 ? false : thirdFlag);
   }
}
