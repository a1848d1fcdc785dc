package com.normezo.watch.companion.notification;

/**
 * An app whose notifications the watch does not show.
 */
public class NotificationApp {
    /**
     * The package name is stored exactly as given by addApp().
     */
    public String packageName;

    @Override
    public String toString() {
        return "NotificationApp{" + packageName + "}";
    }
}
