// Stand-in for the Queue-it Android SDK (com.queue_it.androidsdk), which no registry here serves: what a disabled queue reports.
package com.queue_it.androidsdk;

public class QueueDisabledInfo {

    private final String queueItToken;

    public QueueDisabledInfo(String queueItToken) {
        this.queueItToken = queueItToken;
    }

    public String getQueueItToken() {
        return queueItToken;
    }
}
