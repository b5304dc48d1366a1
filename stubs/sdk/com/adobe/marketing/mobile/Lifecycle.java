// Stand-in for the Adobe Experience Platform Mobile SDK, which no registry here serves: the Lifecycle extension, named by its EXTENSION class.
package com.adobe.marketing.mobile;

public final class Lifecycle {
    public static final Class<? extends Extension> EXTENSION = LifecycleExtension.class;

    private Lifecycle() {
    }

    static final class LifecycleExtension extends Extension {
    }
}
