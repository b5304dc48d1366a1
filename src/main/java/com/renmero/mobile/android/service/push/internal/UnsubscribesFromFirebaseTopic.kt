package com.renmero.mobile.android.service.push.internal

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

/**
 * Blocks until Firebase has unsubscribed the device, and throws when it fails.
 */
internal class UnsubscribesFromFirebaseTopic @Inject constructor() {

    fun unsubscribe(topic: String) {
        Tasks.await(FirebaseMessaging.getInstance().unsubscribeFromTopic(topic))
    }
}
