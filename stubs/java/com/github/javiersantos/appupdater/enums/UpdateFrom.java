// Stand-in for the AppUpdater library (not served by the registry): the values the app names.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
