// Stand-in for android.support.v7.app.NotificationCompat (support library, not on Maven Central):
// the members the code calls, each passed on to the framework's Notification.Builder and styles.
package android.support.v7.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;

public class NotificationCompat {

    public static final String EXTRA_TITLE_BIG = Notification.EXTRA_TITLE_BIG;
    public static final String EXTRA_SUMMARY_TEXT = Notification.EXTRA_SUMMARY_TEXT;
    public static final String EXTRA_BIG_TEXT = Notification.EXTRA_BIG_TEXT;
    public static final String EXTRA_TEXT_LINES = Notification.EXTRA_TEXT_LINES;
    public static final String EXTRA_TEMPLATE = Notification.EXTRA_TEMPLATE;

    public static Bundle getExtras(Notification notification) {
        return notification.extras;
    }

    public static class Builder {
        private final Notification.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            mBuilder.setLargeIcon(icon);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setWhen(long when) {
            mBuilder.setWhen(when);
            return this;
        }

        public Builder setShowWhen(boolean show) {
            mBuilder.setShowWhen(show);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            mBuilder.setOngoing(ongoing);
            return this;
        }

        public Builder setExtras(Bundle extras) {
            mBuilder.setExtras(extras);
            return this;
        }

        public Builder setStyle(Style style) {
            // A null style throws NullPointerException here; the library's builder accepts null.
            mBuilder.setStyle(style.mStyle);
            return this;
        }

        public Builder addAction(Action action) {
            mBuilder.addAction(action.mAction);
            return this;
        }

        public Notification build() {
            return mBuilder.build();
        }
    }

    public abstract static class Style {
        final Notification.Style mStyle;

        Style(Notification.Style style) {
            mStyle = style;
        }
    }

    public static class BigTextStyle extends Style {
        public BigTextStyle() {
            super(new Notification.BigTextStyle());
        }

        public BigTextStyle setBigContentTitle(CharSequence title) {
            ((Notification.BigTextStyle) mStyle).setBigContentTitle(title);
            return this;
        }

        public BigTextStyle setSummaryText(CharSequence text) {
            ((Notification.BigTextStyle) mStyle).setSummaryText(text);
            return this;
        }

        public BigTextStyle bigText(CharSequence text) {
            ((Notification.BigTextStyle) mStyle).bigText(text);
            return this;
        }
    }

    public static class BigPictureStyle extends Style {
        public BigPictureStyle() {
            super(new Notification.BigPictureStyle());
        }

        public BigPictureStyle setBigContentTitle(CharSequence title) {
            ((Notification.BigPictureStyle) mStyle).setBigContentTitle(title);
            return this;
        }

        public BigPictureStyle setSummaryText(CharSequence text) {
            ((Notification.BigPictureStyle) mStyle).setSummaryText(text);
            return this;
        }

        public BigPictureStyle bigPicture(Bitmap picture) {
            ((Notification.BigPictureStyle) mStyle).bigPicture(picture);
            return this;
        }
    }

    public static class InboxStyle extends Style {
        public InboxStyle() {
            super(new Notification.InboxStyle());
        }

        public InboxStyle addLine(CharSequence line) {
            ((Notification.InboxStyle) mStyle).addLine(line);
            return this;
        }

        public InboxStyle setSummaryText(CharSequence text) {
            ((Notification.InboxStyle) mStyle).setSummaryText(text);
            return this;
        }
    }

    public static class MediaStyle extends Style {
        public MediaStyle() {
            super(new Notification.MediaStyle());
        }
    }

    public static class Action {
        final Notification.Action mAction;

        Action(Notification.Action action) {
            mAction = action;
        }

        public static final class Builder {
            private final Notification.Action.Builder mBuilder;

            public Builder(int icon, CharSequence title, PendingIntent intent) {
                mBuilder = new Notification.Action.Builder(icon, title, intent);
            }

            public Builder addRemoteInput(RemoteInput remoteInput) {
                mBuilder.addRemoteInput(remoteInput.toPlatform());
                return this;
            }

            public Action build() {
                return new Action(mBuilder.build());
            }
        }
    }
}
