// Stand-in for the Queue-it Android SDK (com.queue_it.androidsdk), which no registry here serves: thrown when a queue request is already running.
package com.queue_it.androidsdk;

public class QueueITException extends Exception {

    public QueueITException(String message) {
        super(message);
    }
}
