// Stand-in for the Adobe Experience Platform Mobile SDK, which no registry here serves: the Signal extension, named by its EXTENSION class.
package com.adobe.marketing.mobile;

public final class Signal {
    public static final Class<? extends Extension> EXTENSION = SignalExtension.class;

    private Signal() {
    }

    static final class SignalExtension extends Extension {
    }
}
