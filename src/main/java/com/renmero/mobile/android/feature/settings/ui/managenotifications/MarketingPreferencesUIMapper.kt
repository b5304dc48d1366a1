/*
 * Turns domain MarketingSection lists into MarketingSectionUI models for the preferences screen,
 * copying each field one to one. Groups, their preference items and the legal footer entries are
 * each rebuilt as their own UI types, keeping the input order at every level, while footer is
 * passed through without mapping. An empty input gives an empty list, and so does any empty nested
 * list.
 */
package com.renmero.mobile.android.feature.settings.ui.managenotifications

import com.renmero.mobile.android.feature.settings.domain.model.FooterUI
import com.renmero.mobile.android.feature.settings.domain.model.GroupUI
import com.renmero.mobile.android.feature.settings.domain.model.MarketingSection
import com.renmero.mobile.android.feature.settings.domain.model.MarketingSectionUI
import com.renmero.mobile.android.feature.settings.domain.model.PreferenceUI

public class MarketingPreferencesUIMapper {
    public fun toUiModels(marketingSections: List<MarketingSection>): List<MarketingSectionUI> {
        // The inner lambdas reuse the name item: inside the group items map it is the preference,
        // and inside the legalFooter map it is the footer entry, not the outer section.
        return marketingSections.map { item ->
            MarketingSectionUI(
                title = item.title,
                subtitle = item.subtitle,
                id = item.id,
                isManagedByUser = item.isManagedByUser,
                footer = item.footer,
                groups = item.groups.map { group ->
                    GroupUI(
                        id = group.id,
                        header = group.header,
                        items = group.items.map { item ->
                            PreferenceUI(
                                id = item.id,
                                header = item.header,
                                description = item.description,
                                isChecked = item.isChecked,
                            )
                        },
                    )
                },
                legalFooter = item.legalFooter.map { item ->
                    FooterUI(
                        text = item.text,
                        link = item.link,
                    )
                },
            )
        }
    }
}
