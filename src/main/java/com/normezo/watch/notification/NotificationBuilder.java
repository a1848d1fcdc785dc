/*
 * Turns a NotificationData into an Android Notification through NotificationCompat.Builder. The to
 * method sets the content fields and an empty extras Bundle, then resolves an optional style by
 * name through reflection and fills that style's fields. It then appends one action per
 * ActionData, and each action gets one RemoteInput per RemoteInputData. The class keeps no state,
 * and every method is static.
 */
package com.normezo.watch.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.normezo.watch.notification.data.NotificationData;
import com.normezo.watch.notification.data.RemoteInputData;
import com.normezo.watch.util.Config;
import com.normezo.watch.util.Log;

import java.lang.reflect.Constructor;

public class NotificationBuilder {

    public static final String TAG = "Noti.Builder";

    public static final boolean DEBUG = Config.isDebug();

    // Finds the first known style class whose name contains the given name
    private static Class<? extends NotificationCompat.Style> getNotificationStyleClass(String name) {
        // Order matters because the first match wins. For example, "BigText" matches only
        // BigTextStyle, while "Style" already matches BigTextStyle, the first entry.
        Class<? extends NotificationCompat.Style>[] classes =
                new Class[]{
                    NotificationCompat.BigTextStyle.class,
                    NotificationCompat.BigPictureStyle.class,
                    NotificationCompat.InboxStyle.class,
                    NotificationCompat.MediaStyle.class
                };

        for (Class<? extends NotificationCompat.Style> clz : classes) {
            // The test is a substring check on the nested class's binary name, which contains
            // "NotificationCompat$". A name such as "Compat" therefore also matches the first
            // entry. The name must be non-null; retrieveStyle checks this before calling.
            if (clz.getName().contains(name)) {
                return clz;
            }
        }

        return null;
    }

    /**
     * Returns null for a null or empty name, for a name matching no known style, or when
     * instantiation fails. In each of these cases the caller leaves the builder without a style.
     */
    private static NotificationCompat.Style retrieveStyle(String styleName) {
        if (!TextUtils.isEmpty(styleName)) {
            Class<?> clazz = getNotificationStyleClass(styleName);
            if (clazz == null) {
                if (DEBUG) Log.d(TAG, "Unknown style class: " + styleName);
                return null;
            }

            Constructor c = null;
            try {
                // Needs a public no-argument constructor. Any failure, including errors, is
                // caught, logged and turned into null.
                c = clazz.getConstructor();
                return (NotificationCompat.Style) c.newInstance();
            } catch (Throwable e) {
                Log.e(TAG, "Could not create Style", e);
                return null;
            }
        }

        return null;
    }

    public static Notification to(Context context, NotificationData data) {
        Notification notification = null;

        // Nothing is put into this Bundle here, so the notification starts with empty extras.
        Bundle extra = new Bundle();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // content models
        builder.setContentTitle(data.title);
        if (DEBUG) {}
        builder.setContentText(data.text);
        builder.setLargeIcon(data.largeIcon);
        builder.setWhen(data.when);
        builder.setShowWhen(true);
        builder.setExtras(extra);

        // about style:
        if (data.style != null) {
            NotificationCompat.Style style = retrieveStyle(data.style.styleName);
            if (DEBUG) {
                Log.d(TAG, "StyleName : " + data.style.styleName);
                Log.d(TAG, "Style : " + style);
            }
            if (style != null) {
                // The three branches fill only the fields that each style type supports. A
                // MediaStyle matches none of them, so it is set exactly as constructed.
                if (style instanceof NotificationCompat.InboxStyle) {
                    // A null or empty textLines adds no lines, but the summary text is still
                    // applied.
                    if (data.style.textLines != null && data.style.textLines.length > 0) {
                        if (DEBUG) {}
                        for (String line : data.style.textLines) {
                            ((NotificationCompat.InboxStyle) style).addLine(line);
                        }
                    }

                    ((NotificationCompat.InboxStyle) style).setSummaryText(data.style.summaryText);
                } else if (style instanceof NotificationCompat.BigTextStyle) {
                    ((NotificationCompat.BigTextStyle) style)
                            .setBigContentTitle(data.style.bigContentTitle);
                    ((NotificationCompat.BigTextStyle) style)
                            .setSummaryText(data.style.summaryText);
                    ((NotificationCompat.BigTextStyle) style).bigText(data.style.bigText);

                    if (DEBUG) {}
                } else if (style instanceof NotificationCompat.BigPictureStyle) {
                    ((NotificationCompat.BigPictureStyle) style).bigPicture(data.style.bigPicture);
                    ((NotificationCompat.BigPictureStyle) style)
                            .setBigContentTitle(data.style.bigContentTitle);
                    ((NotificationCompat.BigPictureStyle) style)
                            .setSummaryText(data.style.summaryText);
                }

                // Reached only when a style was resolved, so an unknown or empty style name leaves
                // the default layout.
                builder.setStyle(style);
            }
        }
        // Actions are added in array order. A null or empty array adds none.
        if (data.actions != null && data.actions.length > 0) {
            final int actionsLength = data.actions.length;
            for (int i = 0; i < actionsLength; i++) {
                builder.addAction(toAction(data.actions[i]));
            }
        }

        notification = builder.build();

        return notification;
    }

    /**
     * The action is built with icon 0 and a null PendingIntent, so it carries only its title and
     * remote inputs. These inputs are added in array order, and a null or empty array adds none.
     */
    public static NotificationCompat.Action toAction(NotificationData.ActionData action) {
        NotificationCompat.Action a = null;
        NotificationCompat.Action.Builder actionBuilder =
                new NotificationCompat.Action.Builder(0, action.title, null);
        if (action.remoteInputs != null && action.remoteInputs.length > 0) {
            int inputsLength = action.remoteInputs.length;
            for (int i = 0; i < inputsLength; i++) {
                actionBuilder.addRemoteInput(toRemoteInput(action.remoteInputs[i]));
            }
        }

        a = actionBuilder.build();

        return a;
    }

    public static RemoteInput toRemoteInput(RemoteInputData data) {
        RemoteInput inputAction = null;
        // resultKey is the key under which the user's reply comes back in the results Bundle. The
        // label and choices are passed through unchanged.
        RemoteInput.Builder builder = new RemoteInput.Builder(data.resultKey);
        builder.setLabel(data.label);
        builder.setChoices(data.choices);

        inputAction = builder.build();

        return inputAction;
    }
}
