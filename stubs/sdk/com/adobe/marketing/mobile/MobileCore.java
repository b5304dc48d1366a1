// Stand-in for the Adobe Experience Platform Mobile SDK, which no registry here serves: MobileCore keeps what the app hands it (application, log level, registered extensions, app id,
// push identifier, collected message info and PII, lifecycle state) in memory, sends nothing, and lets tests read it back.
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    private static Application application;
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static final List<Class<? extends Extension>> registeredExtensions = new ArrayList<>();
    private static String appId;
    private static String pushIdentifier;
    private static final List<Map<String, ?>> messageInfo = new ArrayList<>();
    private static final List<Map<String, String>> pii = new ArrayList<>();
    private static boolean lifecycleRunning;

    private MobileCore() {
    }

    public static synchronized void setApplication(Application app) {
        application = app;
    }

    public static synchronized Application getApplication() {
        return application;
    }

    public static synchronized void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static synchronized LoggingMode getLogLevel() {
        return logLevel;
    }

    @SuppressWarnings("unchecked")
    public static void registerExtensions(List<Class<? extends Extension>> extensions, AdobeCallback<?> completionCallback) {
        synchronized (MobileCore.class) {
            for (Class<? extends Extension> extension : extensions) {
                if (!registeredExtensions.contains(extension)) {
                    registeredExtensions.add(extension);
                }
            }
        }
        // The completion callback runs at once on the calling thread with null, right after the
        // list is updated, whereas the real MobileCore registers extensions asynchronously and
        // calls back later from its own thread.
        if (completionCallback != null) {
            ((AdobeCallback<Object>) completionCallback).call(null);
        }
    }

    public static synchronized List<Class<? extends Extension>> getRegisteredExtensions() {
        return Collections.unmodifiableList(new ArrayList<>(registeredExtensions));
    }

    public static synchronized void configureWithAppID(String applicationId) {
        appId = applicationId;
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static synchronized void setPushIdentifier(String registrationId) {
        pushIdentifier = registrationId;
    }

    public static synchronized String getPushIdentifier() {
        return pushIdentifier;
    }

    public static synchronized void collectMessageInfo(Map<String, ?> info) {
        messageInfo.add(new HashMap<>(info));
    }

    public static synchronized List<Map<String, ?>> getCollectedMessageInfo() {
        return Collections.unmodifiableList(new ArrayList<>(messageInfo));
    }

    public static synchronized void collectPii(Map<String, String> data) {
        pii.add(new HashMap<>(data));
    }

    public static synchronized List<Map<String, String>> getCollectedPii() {
        return Collections.unmodifiableList(new ArrayList<>(pii));
    }

    /**
     * The additionalContextData argument is ignored here, whereas the real lifecycleStart attaches
     * it to the lifecycle start data it sends.
     */
    public static synchronized void lifecycleStart(Map<String, String> additionalContextData) {
        lifecycleRunning = true;
    }

    public static synchronized void lifecyclePause() {
        lifecycleRunning = false;
    }

    public static synchronized boolean isLifecycleRunning() {
        return lifecycleRunning;
    }
}
