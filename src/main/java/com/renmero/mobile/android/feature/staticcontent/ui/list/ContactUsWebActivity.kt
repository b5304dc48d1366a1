package com.renmero.mobile.android.feature.staticcontent.ui.list

import com.renmero.mobile.android.core.webbrowser.WebBrowserActivity

/** The contact-us (and chat) web page the customer information list opens. */
class ContactUsWebActivity : WebBrowserActivity()
