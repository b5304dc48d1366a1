package com.renmero.mobile.android.feature.addresslist.collection;

import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation;

// Default bodies of CollectionAddressListCallback methods.
public abstract class CollectionAddressListCallbackDefaults {
   public static void noOp(CollectionAddressListCallback callback) {
   }

   public static void doNothing(CollectionAddressListCallback callback) {
   }

   public static void ignore(CollectionAddressListCallback callback) {
   }

   // Applies the default value of the flag when its bit is set in the mask.
   public static void onLocationSelected$default(CollectionAddressListCallback callback, DeliveryLocation location, boolean flag, int mask, Object handler) {
      // A non-null handler marks a super call, which cannot carry default arguments, so it is
      // rejected.
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLocationSelected");
      }
      // Bit value 2 selects the default false. For example, mask 2 passes false whatever the flag
      // is, and mask 0 passes the flag through.
      callback.onAddressSelected(location, (mask & 2) != 0 ? false : flag);
   }
}
