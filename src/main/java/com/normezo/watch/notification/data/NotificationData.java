/*
 * Turns an Android Notification into a NotificationData snapshot that can be sent through a
 * Parcel; fromIOS does the same for an iOS package, uid, title and text. from() reads the title,
 * text and info text, an icon bitmap, a StyleData built from the template extra, one ActionData
 * per action, and WearableExtrasData, whose pages are converted by calling from() again.
 * writeToParcel and the Parcel constructors of the four Parcelable classes must read fields in the
 * order they are written. The owner key, the handlers and the action back-links are not written;
 * prepareActions restores the back-links after reading. Handlers are built on the first handler()
 * call and cached, and bitmaps are recycled only through recycleBitmap, guarded by a per-object
 * flag.
 */
package com.normezo.watch.notification.data;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.normezo.watch.notification.NotificationHandler;
import com.normezo.watch.util.Config;
import com.normezo.watch.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class NotificationData implements Parcelable {
    
    public static final boolean DEBUG = Config.isDebug();
    public static final String TAG = "Noti-Data";
    
    /**
     * Extra key for sharing the small icon
     */
    public static final String EXTRA_NORMEZO_SMALL_ICON = "normezo.icon";
    
    /**
     * Extra key for sharing the action icon
     */
    public static final String EXTRA_NORMEZO_ACTION_ICON = "normezo.action.icon";
    
    /**
     * Key of the wearable extensions bundle in the notification extras
     */
    public static final String EXTRA_WEARABLE_EXTENSIONS = "android.wearable.EXTENSIONS";

    /**
     * For inbox style
     */
    public static final int STYLE_INBOX = 1;
    /**
     * For big text style
     */
    public static final int STYLE_BIG_TEXT = 2;
    /**
     * For big picture style
     */
    public static final int STYLE_BIG_PICTURE = 3;

    /**
     * Built and cached by handler(); not parcelled, so each copy read from a Parcel builds its
     * own.
     */
    private NotificationHandler.Handler handler;
    
    /**
     * Not written by writeToParcel, so it is null in any copy read from a Parcel.
     */
    public NotificationKeyData key;
    
    public Bitmap largeIcon;
    public Bitmap smallIcon;
    
    /**
     * Gates recycleBitmap. from() copies the icon lookup's canRecycle into it; Parcel-built and
     * iOS objects always set it true.
     */
    private boolean mCanRecycleBitmap = true;
    
    public String title;
    public String text;
    public String contentInfo;
    
    public StyleData style;
    
    public ActionData[] actions;
    
    public WearableExtrasData wearableExtras;
    
    public int priority;
    public int flags;
    public long when;
    
    /**
     * The original notification object.
     */
    public Notification originalNotification;
    
    /**
     * Chooses where from() gets the small icon and action icons, decides whether the wearable
     * background is kept, and decides whether originalNotification is parcelled. It is not itself
     * written to the parcel, so it reads back as false.
     */
    public boolean isLocal;
    
    /**
     * Private, so instances come only from empty(), from(), fromIOS() or the Parcel constructor.
     */
    private NotificationData() {
        
    }

    /**
     * Construct with null originalNotification
     */
    public static NotificationData empty() {
        return new NotificationData();
    }
    
    /**
     * Builds a snapshot of origin. key supplies the package used for icon lookup and, later, for
     * the handler. isLocal selects the icon source as traced below. For each wearable page, from()
     * is called again with the same key and isLocal.
     */
    public static NotificationData from(Context context, NotificationKeyData key, Notification origin, boolean isLocal) {
        
        if(DEBUG) {
            Log.d(TAG, "" + origin);
        }
        
        NotificationData data = new NotificationData();
        
        data.isLocal = isLocal;
        
        data.originalNotification = origin;
        
        data.key = key;
        
        Bundle extras = NotificationCompat.getExtras(origin);
        
        data.title = Utils.toString(extras.getCharSequence(Notification.EXTRA_TITLE));
        data.text = Utils.toString(extras.getCharSequence(Notification.EXTRA_TEXT));
        data.contentInfo = Utils.toString(extras.getCharSequence(Notification.EXTRA_INFO_TEXT));

        Utils.BitmapExtender extender = null;
        // There are three icon paths. Local notifications resolve the EXTRA_SMALL_ICON resource id
        // inside key.pkg. Posts from the MiPushSupport package use the icon of the reflected
        // target package. All others use key.pkg's app icon. If the lookup returns null, smallIcon
        // stays null and the flag stays true.
        if(isLocal) {
            extender = Utils.retrieveBitmap(context, key.pkg, extras.getInt(Notification.EXTRA_SMALL_ICON));
            if(extender != null) {
                data.smallIcon = extender.bitmap;
                data.mCanRecycleBitmap = extender.canRecycle;
            }
        } else {
            if(MiPushSupport.isFromMiPush(key.pkg)) {
                extender = MiPushSupport.retrieveAppIcon(context, origin);
                if(extender != null) {
                    data.smallIcon = extender.bitmap;
                    // On this path the flag is set true whatever extender.canRecycle says.
                    data.mCanRecycleBitmap = true;
                }
            } else {
                extender = Utils.retrieveAppIcon(context, key.pkg);
                if(extender != null) {
                    data.smallIcon = extender.bitmap;
                    data.mCanRecycleBitmap = extender.canRecycle;
                }
            }
        }
        
        if(DEBUG) {
        }
        
        {
            // Without a template extra, style stays null and writeToParcel writes a null
            // Parcelable in its place.
            String template = extras.getString(NotificationCompat.EXTRA_TEMPLATE);
            if(!TextUtils.isEmpty(template)) {
                data.style = StyleData.from(template, extras);
            }
        }
        // Actions are read only on API 19 and up; below that, actions stays null. Each ActionData
        // gets its array position as index and isWearable false, and its handler() passes both on.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Notification.Action[] actions = origin.actions;
            if(actions != null && actions.length > 0) {
                final int len = actions.length;
                if(DEBUG) {
                    Log.d(TAG, "Actions : " + len);
                }
                data.actions = new ActionData[len];
                for(int i = 0; i < len; ++i) {
                    final Notification.Action action = actions[i];
                    if(DEBUG) {
                        Log.d(TAG, "Action : " + action);
                    }
                    data.actions[i] = ActionData.from(context, data, action, i, false);
                }
                
            }
        
        }
        
        // An absent or empty wearable bundle leaves wearableExtras null.
        Bundle wearableExtras = extras.getBundle(EXTRA_WEARABLE_EXTENSIONS);
        if(wearableExtras != null && wearableExtras.size() > 0) {
            if(DEBUG) {
            }
            data.wearableExtras = WearableExtrasData.from(context, data, wearableExtras, isLocal);
        }
        
        data.priority = origin.priority;
        data.flags = origin.flags;
        data.when = origin.when;
        
        return data;
    }
    
    /** iOS notification fields */
    public String iOSPkg;
    public byte[] iOSUid;
    public boolean isIOS;

    /**
     * Builds an iOS entry with no key, no originalNotification and no style or actions. Because
     * isIOS is set, handler() later takes the iOS branch with pkg and uid.
     */
    public static NotificationData fromIOS(String pkg, byte[] uid, String title, String text, long when) {
        NotificationData data = new NotificationData();
        data.iOSPkg = pkg;
        data.iOSUid = uid;
        data.title = title;
        data.text = text;
        data.when = when;
        data.isIOS = true;
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
        // which leaves smallIcon null.
        data.smallIcon = BitmapFactory.decodeFile("/sdcard/.ble/icon/" + pkg + ".png");
        data.mCanRecycleBitmap = true;
   
        return data;
    }
    
    /**
     * Returns the flag that lets recycleBitmap recycle smallIcon, not whether it has already been
     * recycled.
     */
    public boolean getSmallIconBitmapRecycled() {
        return mCanRecycleBitmap;
    }
    
    public void setSmallIconBitmapRecycled(boolean recycleBitmap) {
        mCanRecycleBitmap = recycleBitmap;
    }
    
    /**
     * Recycles smallIcon only when the flag allows it and an icon exists. Afterwards the flag
     * stays true and smallIcon keeps its reference, so the bitmap must not be drawn again.
     */
    public void recycleBitmap() {
        Log.d(TAG, "NotificationData recycle bitmap : " + mCanRecycleBitmap);
        if(mCanRecycleBitmap && smallIcon != null) {
            smallIcon.recycle();
            mCanRecycleBitmap = true;
        }
    }
    
    /**
     * Builds the handler once and caches it. Android entries pass key, this and isLocal; iOS
     * entries pass the package and uid. In a copy read from a Parcel, key is null and isLocal is
     * false, and both reach prepareHandler as they are.
     */
    public NotificationHandler.Handler handler() {
        if(handler == null) {
            if (!isIOS) {
                handler = NotificationHandler.prepareHandler(key, this, isLocal);
            } else {
                handler = NotificationHandler.prepareIOSHandler(iOSPkg, iOSUid);
            }
        }
        return handler;
    }
    
    /**
     * Restores links the parcel does not carry: each action's owner, position and wearable flag,
     * and each remote input's owning action. For example, an array of three actions gets indexes
     * 0, 1 and 2, as from() assigns them. Without this, ActionData.handler() would see no owner
     * and pass a null key. Null or empty arrays are skipped.
     */
    private static void prepareActions(ActionData[] data, NotificationData noti, boolean isWearable) {
        if(data == null || data.length <= 0) {
            return;
        }
        
        int index = 0;
        for(ActionData item : data) {
            item.noti = noti;
            item.index = index;
            item.isWearable = isWearable;
            
            if(item.remoteInputs != null && item.remoteInputs.length > 0) {
                RemoteInputData[] inputs = item.remoteInputs;
                for(RemoteInputData input : inputs) {
                    input.action = item;
                }
            }
            ++index;
        }
    }
    
    /**
     * One notification or wearable action: a title, an optional icon and reply inputs, plus the
     * owner, index and wearable flag that handler() uses.
     */
    public static class ActionData implements Parcelable {
        
        private static final String TAG = "Noti-Data.Action";
        
        public static final Parcelable.Creator<ActionData> CREATOR = new Parcelable.Creator<ActionData>() {

            @Override
            public ActionData createFromParcel(Parcel source) {
                return new ActionData(source);
            }

            @Override
            public ActionData[] newArray(int size) {
                return new ActionData[size];
            }
        };
        
        /**
         * Null when the action is read from a Parcel or built from a pre-API-20 wearable bundle.
         */
        public Notification.Action originalAction;
        
        NotificationData noti;
        
        int index;
        
        boolean isWearable;
        
        private ActionData() {
            mCanRecycleBitmap = true;
        }
        
        /**
         * Reads icon, title and remote inputs in writeToParcel's order. noti, index and isWearable
         * stay unset until prepareActions runs; originalAction stays null.
         */
        public ActionData(Parcel in) {
            mCanRecycleBitmap = true;
            icon = Utils.readBmp(in);
            title = in.readString();
            remoteInputs = Utils.readParcelableArray(in, RemoteInputData[].class);
        }
        
        /**
         * Shared builder for native actions and for pre-API-20 wearable bundles. The icon id is
         * resolved in noti.key.pkg, and only for local notifications; otherwise icon stays null.
         * On API 20 and up, remoteInputs is converted and remoteInputsKitkat is ignored; below
         * that, only remoteInputsKitkat is used. An empty or null array leaves remoteInputs null.
         */
        public static ActionData from(Context context, 
                NotificationData noti, int icon, String title,
                RemoteInput[] remoteInputs, RemoteInputKitkat[] remoteInputsKitkat, Notification.Action origin,
                int index, boolean isWearable) {
            
            ActionData a = new ActionData();
            
            a.originalAction = origin;
            a.noti = noti;
            a.index = index;
            a.isWearable = isWearable;
            
            if(noti.isLocal) {
                Utils.BitmapExtender extender = Utils.retrieveBitmap(context, noti.key.pkg, icon);
                if(extender != null) {
                    a.icon = extender.bitmap;
                    a.mCanRecycleBitmap = extender.canRecycle;
                }
            }
            
            a.title = title;
            
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                if(remoteInputs != null && remoteInputs.length > 0) {
                    a.remoteInputs = new RemoteInputData[remoteInputs.length];
                    for(int i = 0; i < remoteInputs.length; ++i) {
                        RemoteInput input = remoteInputs[i];
                        a.remoteInputs[i] = RemoteInputData.from(a, input);
                    }
                }
            } else {
                if(remoteInputsKitkat != null && remoteInputsKitkat.length > 0) {
                    a.remoteInputs = new RemoteInputData[remoteInputsKitkat.length];
                    for(int i = 0; i < remoteInputsKitkat.length; ++i) {
                        RemoteInputKitkat k = remoteInputsKitkat[i];
                        a.remoteInputs[i] = RemoteInputData.from(a, k.resultKey, k.label, k.choices);
                    }
                }
            }
            return a;
        }
        
        /**
         * Unpacks a Notification.Action. getRemoteInputs exists only from API 20, so on API 19 the
         * action gets no reply inputs.
         */
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public static ActionData from(Context context, 
                NotificationData noti, Notification.Action action, int index, boolean isWearable) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                return from(context, noti, action.icon, Utils.toString(action.title), action.getRemoteInputs(), null, action, index, isWearable);
            }
            return from(context, noti, action.icon, Utils.toString(action.title), null, null, action, index, isWearable);
        }
        
        public Bitmap icon;
        private boolean mCanRecycleBitmap;
        
        public String title;
        public RemoteInputData[] remoteInputs;
        
        private NotificationHandler.Handler handler;
        
        /**
         * Cached after the first call. If noti was never linked, the handler gets a null key and
         * isLocal false.
         */
        public NotificationHandler.Handler handler() {
            if(handler == null) {
                handler = NotificationHandler.prepareActionHandler(
                        noti != null ? noti.key : null, this, index, isWearable, 
                                noti != null && noti.isLocal);
            }
            return handler;
        }
        
        public boolean getIconBitmapRecycled() {
            return mCanRecycleBitmap;
        }
        
        public void setIconBitmapRecycled(boolean recycleBitmap) {
            mCanRecycleBitmap = recycleBitmap;
        }

        /**
         * Same rule as NotificationData.recycleBitmap, applied to icon.
         */
        public void recycleBitmap() {
            Log.d(TAG, "ActionData recycle bitmap : " + mCanRecycleBitmap);
            if(mCanRecycleBitmap && icon != null) {
                icon.recycle();
                mCanRecycleBitmap = true;
            }
        }
        
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Utils.writeBmp(dest, icon);
            dest.writeString(title);
            dest.writeParcelableArray(remoteInputs, 0);
        }
    }
    
    /**
     * Holds one remote input read from a pre-API-20 wearable bundle under the keys resultKey,
     * label and choices.
     */
    public static class RemoteInputKitkat {
        public String resultKey;
        public String label;
        public String[] choices;
    }
    
    /**
     * Expanded-style content taken from a notification's extras. style holds one of the STYLE_
     * constants, or 0 when the template is not recognised.
     */
    public static class StyleData implements Parcelable {
        
        public int style;
        public String styleName;
        
        // For style inbox.
        public String[] textLines;
        
        // For big text
        public String bigContentTitle;
        public String bigText;
        public String summaryText;
        
        // For big picture
        public Bitmap bigPicture;
        
        private StyleData() {
            
        }
        
        /**
         * Reads in the same order writeToParcel writes: style, styleName, textLines,
         * bigContentTitle, bigText, summaryText, then bigPicture.
         */
        private StyleData(Parcel in) {
            this.style = in.readInt();
            this.styleName = in.readString();
            this.textLines = in.createStringArray();
            this.bigContentTitle = in.readString();
            this.bigText = in.readString();
            this.summaryText = in.readString();
            this.bigPicture = Utils.readBmp(in);
            if(DEBUG) {
                Log.d(TAG, "Read Style : " + this.style);
                Log.d(TAG, "Read StyleName : " + this.styleName);
            }
        }
        
        /**
         * styleName is the text after the last '$' in template, or the whole template if it has
         * none. style is set only when template exactly equals a framework class name: for
         * example, android.app.Notification$BigTextStyle gives STYLE_BIG_TEXT and fills bigText. A
         * template made only of '$' characters splits to an empty array, so every field stays
         * unset.
         */
        public static StyleData from(String template, Bundle extras) {
            StyleData data = new StyleData();
            
            if(DEBUG) {
                Log.d(TAG, "Template : " + template);
            }
            
            // e.g. android.app.Notification$InboxStyle -> InboxStyle
            String[] ss = template.split("\\$");
            if(ss.length > 0) {
                data.styleName = ss[ss.length - 1];
                if(DEBUG) {
                    Log.d(TAG, "StyleName : " + data.styleName);
                }
                if(Notification.InboxStyle.class.getName().equals(template)) {
                    data.style = NotificationData.STYLE_INBOX;
                    data.textLines = 
                            Utils.toStringArray(extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES));
                    if(DEBUG) {
                    }
                } else if(Notification.BigTextStyle.class.getName().equals(template)) {
                    data.style = NotificationData.STYLE_BIG_TEXT;
                    data.bigText = Utils.toString(extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT));
                    if(DEBUG) {
                    }
                } else if(Notification.BigPictureStyle.class.getName().equals(template)) {
                    // Only the style id is recorded; bigPicture stays null.
                    data.style = NotificationData.STYLE_BIG_PICTURE;
                    // Not handle big picture
                    if(DEBUG) {
                    }
                }
                
                // Read for every template, including unrecognised ones.
                data.bigContentTitle = Utils.toString(extras.getCharSequence(NotificationCompat.EXTRA_TITLE_BIG));
                data.summaryText = Utils.toString(extras.getCharSequence(NotificationCompat.EXTRA_SUMMARY_TEXT));
                if(DEBUG) {
                }
            }
            return data;
        }

        public static final Parcelable.Creator<StyleData> CREATOR = new Parcelable.Creator<StyleData>() {

            @Override
            public StyleData createFromParcel(Parcel source) {
                return new StyleData(source);
            }

            @Override
            public StyleData[] newArray(int size) {
                return new StyleData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.style);
            dest.writeString(this.styleName);
            dest.writeStringArray(this.textLines);
            dest.writeString(this.bigContentTitle);
            dest.writeString(this.bigText);
            dest.writeString(this.summaryText);
            Utils.writeBmp(dest, bigPicture);
        }
    }
    
    /**
     * Wearable extensions: an optional background, extra pages converted into full
     * NotificationData, and wearable-only actions.
     */
    public static class WearableExtrasData implements Parcelable {
        
        private static final String TAG = "Noti-Data.WExtras";
        
        private static final String KEY_BACKGROUND = "background";
        private static final String KEY_CONTENT_ICON = "contentIcon";
        private static final String KEY_CONTENT_ICON_GRAVITY = "contentIconGravity";
        
        private static final String KEY_CONTENT_ACTION_INDEX = "contentActionIndex";
        
        private static final String KEY_GRAVITY = "gravity";
        private static final String KEY_FLAGS = "flags";
        public static final String KEY_ACTIONS = "actions";
        public static final String KEY_PAGES = "pages";
        
        private static final String KEY_HINT_SCREEN_TIMEOUT = "hintScreenTimeout";
        
        private static final String KEY_CUSTOM_CONTENT_HEIGHT = "customContentHeight";
        private static final String KEY_CUSTOM_SIZE_PRESET = "customSizePreset";
        
        private static final String KEY_DISPLAY_INTENT = "displayIntent";
        
        public Bitmap background;
        public NotificationData[] pages;
        public ActionData[] actions;
        
        private WearableExtrasData() {
            
        }
        
        /**
         * Reads in writeToParcel's order. The actions' back-links are restored by the owning
         * NotificationData's Parcel constructor, not here.
         */
        public WearableExtrasData(Parcel in) {
            this.background = Utils.readBmp(in);
            this.pages = Utils.readParcelableArray(in, NotificationData[].class);
            this.actions = Utils.readParcelableArray(in, ActionData[].class);
            
            if(DEBUG) {
                if(this.background != null) {
                    Log.d(TAG, "Read Background : " + background);
                }
                if(this.pages != null && this.pages.length > 0) {
                    Log.d(TAG, "Read Pages : " + Arrays.toString(pages));
                }
                if(this.actions != null && this.actions.length > 0) {
                    Log.d(TAG, "Read Action : " + Arrays.toString(actions));
                }
            }
        }
        
        /**
         * data is the notification these extras belong to. Its key and isLocal are reused for
         * every page, and it becomes the owner of every action.
         */
        public static WearableExtrasData from(Context context, 
                NotificationData data, Bundle extrasData, boolean isLocal) {
            WearableExtrasData d = new WearableExtrasData();
            if(isLocal) {
                // The background is kept only when isLocal is true; otherwise it stays null.
                d.background = (Bitmap) extrasData.getParcelable(KEY_BACKGROUND);
            }
            if(DEBUG) {
                Log.d(TAG, "Background : " + d.background);
            }

            Parcelable[] pages = extrasData.getParcelableArray(KEY_PAGES);
            if(pages != null && pages.length > 0) {
                if(DEBUG) {
                    Log.d(TAG, "Pages : " + pages.length);
                }
                d.pages = new NotificationData[pages.length];
                for(int i = 0; i < pages.length; ++i) {
                    if(DEBUG) {
                        Log.d(TAG, "Page : " + pages[i]);
                    }
                    // Each page is cast to Notification, so any other Parcelable type throws
                    // ClassCastException. A page's own wearable extensions are converted as well,
                    // because this is the full from().
                    d.pages[i] = NotificationData.from(context, data.key, (Notification) pages[i], data.isLocal);
                }
            }
            
            // From API 20 the list holds Notification.Action objects; each becomes a wearable
            // ActionData indexed by its list position.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                ArrayList<Notification.Action> actions = 
                        extrasData.getParcelableArrayList(KEY_ACTIONS);
                if(actions != null && actions.size() > 0) {
                    if(DEBUG) {
                        Log.d(TAG, "Actions : " + actions.size());
                    }
                    d.actions = new ActionData[actions.size()];
                    for(int i = 0; i < actions.size(); ++i) {
                        Notification.Action a = actions.get(i);
                        d.actions[i] = ActionData.from(context, data, a, i, true);
                    }
                }
            } else {
                // Before KITKAT_WATCH the actions are stored as raw bundles, so read them field by field.
                if(DEBUG) {
                    Log.d(TAG, "Wearable extras for 4.4!!");
                }
                ArrayList<Bundle> actions = 
                        extrasData.getParcelableArrayList(KEY_ACTIONS);
                // Each bundle's icon, title and remoteInputs entries are read by key; a missing
                // icon reads as 0.
                if(actions != null && actions.size() > 0) {
                    if(DEBUG) {
                        Log.d(TAG, "Actions : " + actions.size());
                    }
                    d.actions = new ActionData[actions.size()];
                    for(int i = 0; i < actions.size(); ++i) {
                        Bundle a = actions.get(i);
                        int icon = a.getInt("icon");
                        String title = a.getString("title");
                        Parcelable[] remoteInputs = a.getParcelableArray("remoteInputs");
                        if(remoteInputs != null && remoteInputs.length > 0) {
                            RemoteInputKitkat[] remoteInputKitkats = new RemoteInputKitkat[remoteInputs.length];
                            for(int index = 0; index < remoteInputs.length; ++index) {
                                Bundle remoteInput = (Bundle) remoteInputs[index];
                                RemoteInputKitkat remoteInputKitkat = new RemoteInputKitkat();
                                remoteInputKitkats[index] = remoteInputKitkat;
                                remoteInputKitkat.resultKey = remoteInput.getString("resultKey");
                                remoteInputKitkat.label = remoteInput.getString("label");
                                remoteInputKitkat.choices = remoteInput.getStringArray("choices");
                            }
                            // originalAction is null for actions built from bundles.
                            d.actions[i] = ActionData.from(context, data, icon, title, null, remoteInputKitkats, null, i, true);
                        } else {
                            d.actions[i] = ActionData.from(context, data, icon, title, null, null, null, i, true);
                        }
                    }
                }
            }
            return d;
        }

        public static final Parcelable.Creator<WearableExtrasData> CREATOR = new Parcelable.Creator<WearableExtrasData>() {

            @Override
            public WearableExtrasData createFromParcel(Parcel source) {
                return new WearableExtrasData(source);
            }

            @Override
            public WearableExtrasData[] newArray(int size) {
                return new WearableExtrasData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match WearableExtrasData(Parcel).
            Utils.writeBmp(dest, background);
            dest.writeParcelableArray(pages, 0);
            dest.writeParcelableArray(actions, 0);
        }
    
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Utils.writeBmp(dest, smallIcon);
        Utils.writeBmp(dest, largeIcon);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(contentInfo);
        
        dest.writeParcelable(style, 0);
        
        dest.writeParcelableArray(actions, 0);
        
        dest.writeParcelable(wearableExtras, 0);
        
        dest.writeInt(priority);
        dest.writeInt(flags);
        dest.writeLong(when);
        
        // The original notification is written only for local data; any other copy reads it back
        // as null.
        dest.writeParcelable(isLocal ? originalNotification : null, 0);
        dest.writeString(iOSPkg);
        dest.writeByteArray(iOSUid);
        // The boolean is written as an int and read back as true when non-zero.
        dest.writeInt(isIOS ? 1 : 0);
    }
    
    public static final Parcelable.Creator<NotificationData> CREATOR
    = new Parcelable.Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
    
    /**
     * Reads fields in writeToParcel's order. Because key and isLocal are not in the parcel, they
     * stay null and false, and the recycle flag is always true.
     */
    public NotificationData(Parcel in) {
        mCanRecycleBitmap = true;
        this.smallIcon = Utils.readBmp(in);
        this.largeIcon = Utils.readBmp(in);
        
        this.title = in.readString();
        this.text = in.readString();
        this.contentInfo = in.readString();
        if(DEBUG) {
        }
        
        this.style = in.readParcelable(StyleData.class.getClassLoader());
        
        this.actions = Utils.readParcelableArray(in, ActionData[].class);
        // This must run after the actions are read, because the parcel holds no owner, index or
        // wearable links.
        prepareActions(this.actions, this, false);
        
        this.wearableExtras = in.readParcelable(WearableExtrasData.class.getClassLoader());
        if(this.wearableExtras != null) {
            // Wearable actions are linked to this same owner, but with isWearable true.
            prepareActions(this.wearableExtras.actions, this, true);
        }
        
        this.priority = in.readInt();
        this.flags = in.readInt();
        this.when = in.readLong();
        if(DEBUG) {
            Log.d(TAG, "Read When : " + when);
        }
        
        this.originalNotification = in.readParcelable(Notification.class.getClassLoader());
       
        this.iOSPkg = in.readString();
        this.iOSUid = in.createByteArray();
        this.isIOS = in.readInt() != 0;
    }
}
