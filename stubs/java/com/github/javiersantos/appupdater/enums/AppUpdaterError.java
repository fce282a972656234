// Stand-in for the AppUpdater library (not served by the registry): the type the app names.
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
}
