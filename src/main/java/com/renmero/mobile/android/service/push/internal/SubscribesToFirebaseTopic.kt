package com.renmero.mobile.android.service.push.internal

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

/**
 * Blocks until Firebase has subscribed the device, and throws when it fails.
 */
internal class SubscribesToFirebaseTopic @Inject constructor() {

    fun subscribe(topic: String) {
        Tasks.await(FirebaseMessaging.getInstance().subscribeToTopic(topic))
    }
}
