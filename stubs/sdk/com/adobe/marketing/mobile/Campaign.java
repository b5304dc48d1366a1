// Stand-in for the Adobe Experience Platform Mobile SDK, which no registry here serves: the Campaign extension, named by its EXTENSION class.
package com.adobe.marketing.mobile;

public final class Campaign {
    public static final Class<? extends Extension> EXTENSION = CampaignExtension.class;

    private Campaign() {
    }

    static final class CampaignExtension extends Extension {
    }
}
