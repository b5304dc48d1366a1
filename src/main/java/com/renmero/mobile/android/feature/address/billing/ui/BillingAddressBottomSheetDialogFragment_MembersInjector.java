/*
 * Fills the notificationPopup field of BillingAddressBottomSheetDialogFragment from a provider.
 */
package com.renmero.mobile.android.feature.address.billing.ui;

import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BillingAddressBottomSheetDialogFragment_MembersInjector implements MembersInjector<BillingAddressBottomSheetDialogFragment> {
    /**
     * Queried once per injectMembers call, so each injection may receive a new NotificationPopup,
     * depending on how the provider is scoped.
     */
    private final Provider<NotificationPopup> notificationPopupProvider;

    public BillingAddressBottomSheetDialogFragment_MembersInjector(Provider<NotificationPopup> provider) {
        this.notificationPopupProvider = provider;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(BillingAddressBottomSheetDialogFragment instance) {
        injectNotificationPopup(instance, this.notificationPopupProvider.get());
    }

    /**
     * The static form writes straight to the field, so the fragment's notificationPopup must be
     * accessible from this package.
     */
    public static void injectNotificationPopup(BillingAddressBottomSheetDialogFragment instance, NotificationPopup notificationPopup) {
        instance.notificationPopup = notificationPopup;
    }
}
