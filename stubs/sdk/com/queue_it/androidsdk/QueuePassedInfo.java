// Stand-in for the Queue-it Android SDK (com.queue_it.androidsdk), which no registry here serves: what a passed queue reports.
package com.queue_it.androidsdk;

public class QueuePassedInfo {

    private final String queueItToken;

    public QueuePassedInfo(String queueItToken) {
        this.queueItToken = queueItToken;
    }

    public String getQueueItToken() {
        return queueItToken;
    }
}
