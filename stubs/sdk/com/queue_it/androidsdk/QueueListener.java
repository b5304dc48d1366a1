// Stand-in for the Queue-it Android SDK (com.queue_it.androidsdk), which no registry here serves: the callbacks the app overrides.
package com.queue_it.androidsdk;

public abstract class QueueListener {

    protected abstract void onQueuePassed(QueuePassedInfo queuePassedInfo);

    protected void onQueueViewWillOpen() {
    }

    protected abstract void onQueueDisabled(QueueDisabledInfo queueDisabledInfo);

    protected abstract void onQueueItUnavailable();

    protected abstract void onError(Error error, String errorMessage);
}
