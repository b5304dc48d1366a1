/*
 * Declares BrowseContainerTags as a singleton object with no members.
 */
package com.renmero.mobile.android.feature.browse.ui.browsecontainer

object BrowseContainerTags
