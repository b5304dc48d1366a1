/*
 * Dagger members injector for OrderDetailsClickAndCollectCardView. injectMembers throws
 * UnsupportedOperationException, so only the two static helpers set the view's fields.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import android.content.pm.PackageManager;

import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class OrderDetailsClickAndCollectCardView_MembersInjector implements MembersInjector<OrderDetailsClickAndCollectCardView> {
  @Override
  public void injectMembers(OrderDetailsClickAndCollectCardView instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectPackageManager(OrderDetailsClickAndCollectCardView instance,
      PackageManager packageManager) {
    // Writes straight into the view's field; a null argument is stored as is.
    instance.packageManager = packageManager;
  }

  public static void injectAnalyticsManager(OrderDetailsClickAndCollectCardView instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
