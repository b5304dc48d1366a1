// Stand-in for the Queue-it Android SDK (com.queue_it.androidsdk), which no registry here serves: a waiting room with nobody in line.
package com.queue_it.androidsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Checks the inputs as the SDK does (a customer id and an event id are required, one request at a time), then
 * reports on the main thread: a blank layout name means the event has no waiting room (disabled); otherwise the
 * user passes straight through with a fresh token.
 */
public class QueueITEngine {

    private static boolean requestInProgress = false;

    private final String customerId;
    private final String eventOrAliasId;
    private final String layoutName;
    private final QueueListener queueListener;

    public QueueITEngine(Activity activity, String customerId, String eventOrAliasId, String layoutName,
                         String language, QueueListener queueListener) {
        if (customerId == null || customerId.trim().isEmpty()) {
            throw new IllegalArgumentException("customerId must have a value");
        }
        if (eventOrAliasId == null || eventOrAliasId.trim().isEmpty()) {
            throw new IllegalArgumentException("eventOrAliasId must have a value");
        }
        if (queueListener == null) {
            throw new IllegalArgumentException("queueListener must not be null");
        }
        this.customerId = customerId;
        this.eventOrAliasId = eventOrAliasId;
        this.layoutName = layoutName;
        this.queueListener = queueListener;
    }

    public void run(Context activityContext) throws QueueITException {
        synchronized (QueueITEngine.class) {
            if (requestInProgress) {
                throw new QueueITException("Request is already in progress");
            }
            requestInProgress = true;
        }
        new Handler(Looper.getMainLooper()).post(this::report);
    }

    private void report() {
        synchronized (QueueITEngine.class) {
            requestInProgress = false;
        }
        String token = customerId + "~" + eventOrAliasId + "~" + UUID.randomUUID();
        if (layoutName == null || layoutName.trim().isEmpty()) {
            queueListener.onQueueDisabled(new QueueDisabledInfo(token));
        } else {
            queueListener.onQueuePassed(new QueuePassedInfo(token));
        }
    }
}
