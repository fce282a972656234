package com.lordafen.aepssdk.data

/** Opens one action of the menu straight away (see AepsConfiguration.Builder.directLaunch). */
data class DirectLaunch(val isDirectLaunch: Boolean = false, val action: MenuAction? = null)
