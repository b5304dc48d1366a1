package com.renmero.mobile.android.service.push.internal

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

/**
 * Blocks until Firebase answers, so it must not be called on the main thread. A failed lookup
 * throws ExecutionException, an interrupted one InterruptedException.
 */
class GetsFirebaseMessagingToken @Inject constructor() {

    fun getToken(): String? = Tasks.await(FirebaseMessaging.getInstance().token)
}
