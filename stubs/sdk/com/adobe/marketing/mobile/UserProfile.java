// Stand-in for the Adobe Experience Platform Mobile SDK, which no registry here serves: the UserProfile extension, named by its EXTENSION class.
package com.adobe.marketing.mobile;

public final class UserProfile {
    public static final Class<? extends Extension> EXTENSION = UserProfileExtension.class;

    private UserProfile() {
    }

    static final class UserProfileExtension extends Extension {
    }
}
