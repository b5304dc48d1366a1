// Stand-in for the Adobe Experience Platform Mobile SDK, which no registry here serves: the base of the extension classes that MobileCore registers.
package com.adobe.marketing.mobile;

public abstract class Extension {
    protected Extension() {
    }
}
