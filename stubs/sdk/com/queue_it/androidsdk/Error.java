// Stand-in for the Queue-it Android SDK (com.queue_it.androidsdk), which no registry here serves: the error kind passed to onError.
package com.queue_it.androidsdk;

public enum Error {
}
