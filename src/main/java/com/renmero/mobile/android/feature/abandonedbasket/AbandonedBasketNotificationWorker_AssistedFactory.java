/*
 * Lets Dagger build AbandonedBasketNotificationWorker instances through the WorkerAssistedFactory
 * contract used by the Hilt work integration.
 */
package com.renmero.mobile.android.feature.abandonedbasket;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AbandonedBasketNotificationWorker_AssistedFactory extends WorkerAssistedFactory<AbandonedBasketNotificationWorker> {
}
