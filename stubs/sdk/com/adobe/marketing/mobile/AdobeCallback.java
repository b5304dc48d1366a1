// Stand-in for the Adobe Experience Platform Mobile SDK, which no registry here serves: the callback MobileCore calls when a step completes.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
