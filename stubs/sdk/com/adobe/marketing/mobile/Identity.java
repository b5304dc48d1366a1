// Stand-in for the Adobe Experience Platform Mobile SDK, which no registry here serves: the Identity extension, named by its EXTENSION class.
package com.adobe.marketing.mobile;

public final class Identity {
    public static final Class<? extends Extension> EXTENSION = IdentityExtension.class;

    private Identity() {
    }

    static final class IdentityExtension extends Extension {
    }
}
