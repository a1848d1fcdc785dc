/*
 * Tracks the companion app's version string and derives from it which protocol features are
 * enabled. The version lives in a static field and is persisted in the "bleconnect" preferences.
 * Each change reruns updateFeatureSupport for six features; each run compares the version with a
 * fixed threshold, sets a static flag and, for some features, mirrors that flag into
 * Settings.Secure. supportFeature only reads those flags, so until init or setVersion runs it
 * reports the initial values: false for all but FEATURE_HMALEXA. Versions are parsed and ordered
 * by the nested VersionInfo class.
 */
package com.normezo.watch.ble.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Comparator;

public class CompanionVersionUtils {
    private static final boolean DEBUG = true;
    public static final String DEFAULT_VERSION = "0.0.0";
    public static final int FEATURE_COMM11_1_2 = 4;
    public static final int FEATURE_COMM13 = 5;
    public static final int FEATURE_DATASEND_IOS_DIRECT_USE_COMM11 = 2;
    public static final int FEATURE_FINDPHONE = 1;
    public static final int FEATURE_HMALEXA = 8;
    public static final int FEATURE_HMICE = 3;
    public static final int FEATURE_NEW_DATASYNC = 6;
    public static final int FEATURE_NEW_VOICE_SDK = 7;
    private static final String KEY_APP_VERSION_NAME_IOS = "AppVersionNameIOS";
    private static final String KEY_VERSION = "current_companion_version";
    private static final String PREFS_NAME = "bleconnect";
    /**
     * These support flags are static and shared across the process. Only updateFeatureSupport
     * rewrites them, except SUPPORT_HMALEXA, which no code here changes.
     */
    private static boolean SUPPORT_COMM11_1_2 = false;
    private static boolean SUPPORT_COMM13 = false;
    private static boolean SUPPORT_DATASEND_IOS_DIRECT_USE_COMM11 = false;
    private static boolean SUPPORT_FINDPHONE = false;
    private static boolean SUPPORT_HMALEXA = true;
    private static boolean SUPPORT_HMICE = false;
    private static boolean SUPPORT_NEW_DATASYNC = false;
    private static boolean SUPPORT_NEW_VOICE_SDK = false;
    private static final String TAG = "CompanionVersionUtils";
    /**
     * Starts at DEFAULT_VERSION, under which every version-gated feature evaluates as unsupported.
     */
    private static String sCurrentVersion = DEFAULT_VERSION;

    /**
     * Parsed form of a "major.minor.revision[letter]" version. When parsing fails, every field
     * keeps its default, so the value orders like "0.0.0".
     */
    private static final class VersionInfo {
        private static final Comparator<VersionInfo> COMPARATOR = new VersionComparator();
        private static final String SPLIT_REGEX = "\\.";
        String buildNumber = "";
        boolean initSuccess = false;
        int majorVersion = 0;
        int minorVersion = 0;
        int revisionNumber = 0;

        static class VersionComparator implements Comparator<VersionInfo> {
            VersionComparator() {
            }

            /**
             * Compares field by field in the order major, minor, revision, build, returning the
             * first nonzero difference. For example, "2.0.10" against "2.0.5" gives 10 - 5 = 5, so
             * numbers are compared numerically, not as text.
             */
            @Override
            public int compare(VersionInfo lhs, VersionInfo rhs) {
                int result = lhs.majorVersion - rhs.majorVersion;
                if (result != 0) {
                    return result;
                }
                result = lhs.minorVersion - rhs.minorVersion;
                if (result != 0) {
                    return result;
                }
                result = lhs.revisionNumber - rhs.revisionNumber;
                if (result != 0) {
                    return result;
                }
                // An empty build sorts before any letter, so "1.6.5a" is newer than "1.6.5"; case
                // is ignored.
                return lhs.buildNumber.compareToIgnoreCase(rhs.buildNumber);
            }
        }

        public VersionInfo(String versionName) {
            if (versionName != null) {
                try {
                    // split takes a regex, so the dot must be escaped or it would match every
                    // character. Trailing empty pieces are dropped, so "1.2." yields two parts and
                    // fails the length check.
                    String[] part = versionName.split(SPLIT_REGEX);
                    if (part.length == 3) {
                        int major = Integer.parseInt(part[0]);
                        int minor = Integer.parseInt(part[1]);
                        int revision = 0;
                        String build = "";
                        String revisionWithBuild = part[2];
                        // Only a single trailing letter is taken as the build: "1.6.5b" parses to
                        // 1, 6, 5 and "b", while "1.6.5bc" fails because "5b" is not a number.
                        char lastChar = revisionWithBuild.charAt(revisionWithBuild.length() - 1);
                        if (Character.isLetter(lastChar)) {
                            revision = Integer.parseInt(revisionWithBuild.substring(0, revisionWithBuild.length() - 1));
                            build = Character.toString(lastChar);
                        } else {
                            revision = Integer.parseInt(revisionWithBuild);
                        }
                        // Fields are assigned only after every parse has succeeded, so a
                        // half-parsed version never leaves mixed values behind.
                        this.majorVersion = major;
                        this.minorVersion = minor;
                        this.revisionNumber = revision;
                        this.buildNumber = build;
                        this.initSuccess = true;
                    }
                } catch (Exception e) {
                    // Non-numeric parts such as "a.b.c" end up here, leaving initSuccess false and
                    // all fields at their defaults.
                    Log.d("CompanionVersionUtils", "Invalid version " + versionName);
                }
            }
        }

        private boolean isInit() {
            return this.initSuccess;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("VersionInfo: ").append(this.majorVersion).append('.').append(this.minorVersion).append('.').append(this.revisionNumber);
            sb.append(this.buildNumber);
            return sb.toString();
        }
    }

    /**
     * Does not check isInit, so an unparseable or null string compares equal to "0.0.0". A
     * negative result means versionA is older.
     */
    public static final int compare(String versionA, String versionB) {
        return VersionInfo.COMPARATOR.compare(new VersionInfo(versionA), new VersionInfo(versionB));
    }

    public static final String getVersion() {
        return sCurrentVersion;
    }

    /**
     * Loads the last persisted version, which in this class only setVersion writes and only after
     * the string parsed, then recomputes all flags. Call this before relying on supportFeature.
     */
    public static final void init(Context context) {
        sCurrentVersion = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_VERSION, DEFAULT_VERSION);
        onVersionUpdate(context);
        Log.d("CompanionVersionUtils", "CurrentVersion: " + sCurrentVersion);
    }

    /**
     * FEATURE_COMM11_1_2 is set as a side effect of FEATURE_HMICE, and FEATURE_HMALEXA is never
     * recalculated, so neither appears here.
     */
    private static final void onVersionUpdate(Context context) {
        updateFeatureSupport(context, FEATURE_FINDPHONE);
        updateFeatureSupport(context, FEATURE_DATASEND_IOS_DIRECT_USE_COMM11);
        updateFeatureSupport(context, FEATURE_HMICE);
        updateFeatureSupport(context, FEATURE_COMM13);
        updateFeatureSupport(context, FEATURE_NEW_DATASYNC);
        updateFeatureSupport(context, FEATURE_NEW_VOICE_SDK);
    }

    /**
     * Ignores null, an unchanged version and any string VersionInfo cannot parse, so a rejected
     * string touches neither storage nor flags.
     */
    public static final void setVersion(Context context, String versionName) {
        if (versionName != null && !sCurrentVersion.equals(versionName)) {
            VersionInfo info = new VersionInfo(versionName);
            if (info.isInit()) {
                // The preference write lets init restore this version after a process restart. The
                // same string is also published in Settings.Global under "AppVersionNameIOS".
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_VERSION, versionName).commit();
                Settings.Global.putString(context.getContentResolver(), KEY_APP_VERSION_NAME_IOS, versionName);
                sCurrentVersion = versionName;
                Log.d("CompanionVersionUtils", "setVersion: " + info);
                // Recomputing after sCurrentVersion is assigned makes the thresholds apply to the
                // new version.
                onVersionUpdate(context);
            }
        }
    }

    /**
     * Reads the cached flag only; unknown feature ids return false.
     */
    public static final boolean supportFeature(int feature) {
        switch (feature) {
            case FEATURE_FINDPHONE:
                return SUPPORT_FINDPHONE;
            case FEATURE_DATASEND_IOS_DIRECT_USE_COMM11:
                return SUPPORT_DATASEND_IOS_DIRECT_USE_COMM11;
            case FEATURE_HMICE:
                return SUPPORT_HMICE;
            case FEATURE_COMM11_1_2:
                return SUPPORT_COMM11_1_2;
            case FEATURE_COMM13:
                return SUPPORT_COMM13;
            case FEATURE_NEW_DATASYNC:
                return SUPPORT_NEW_DATASYNC;
            case FEATURE_NEW_VOICE_SDK:
                return SUPPORT_NEW_VOICE_SDK;
            case FEATURE_HMALEXA:
                return SUPPORT_HMALEXA;
            default:
                return false;
        }
    }

    /**
     * Each case compares sCurrentVersion with one threshold, stores the result in a static flag
     * and logs it. The local supported only mirrors that flag for the log line.
     */
    private static final void updateFeatureSupport(Context context, int feature) {
        boolean supported = true;
        switch (feature) {
            case FEATURE_FINDPHONE:
                // The threshold is 10.0.0, so both the default "0.0.0" and "2.6.1" leave
                // find-phone off and write 0 to the Secure setting.
                if (compare(sCurrentVersion, "10.0.0") < 0) {
                    SUPPORT_FINDPHONE = false;
                    Settings.Secure.putInt(context.getContentResolver(), "feature_support_findphone_ios", 0);
                } else {
                    SUPPORT_FINDPHONE = true;
                    Settings.Secure.putInt(context.getContentResolver(), "feature_support_findphone_ios", 1);
                }
                StringBuilder message = new StringBuilder().append("  FEATURE_FINDPHONE support ");
                if (!SUPPORT_FINDPHONE) {
                    supported = false;
                }
                Log.d("CompanionVersionUtils", message.append(supported).toString());
                return;
            case FEATURE_DATASEND_IOS_DIRECT_USE_COMM11:
                boolean useComm11;
                // Enabled from 1.1.1 upward; "1.1.1" itself passes because compare returns 0.
                if (compare(sCurrentVersion, "1.1.1") >= 0) {
                    useComm11 = true;
                } else {
                    useComm11 = false;
                }
                SUPPORT_DATASEND_IOS_DIRECT_USE_COMM11 = useComm11;
                message = new StringBuilder().append("  FEATURE_DATASEND_IOS_DIRECT_USE_COMM11 support ");
                if (!SUPPORT_DATASEND_IOS_DIRECT_USE_COMM11) {
                    supported = false;
                }
                Log.d("CompanionVersionUtils", message.append(supported).toString());
                return;
            case FEATURE_HMICE:
                // A version below 1.6.5 disables both HMICE and COMM11_1_2, because the next
                // assignment copies the HMICE result.
                if (compare(sCurrentVersion, "1.6.5") < 0) {
                    supported = false;
                }
                SUPPORT_HMICE = supported;
                SUPPORT_COMM11_1_2 = SUPPORT_HMICE;
                message = new StringBuilder().append("  FEATURE_HMICE support ");
                if (!SUPPORT_HMICE) {
                    supported = false;
                }
                Log.d("CompanionVersionUtils", message.append(supported).toString());
                return;
            case FEATURE_COMM13:
                // The threshold is 2.0.5, and "2.0.4z" is still older because the revision decides
                // before the build letter.
                if (compare(sCurrentVersion, "2.0.5") < 0) {
                    supported = false;
                }
                SUPPORT_COMM13 = supported;
                message = new StringBuilder().append("  FEATURE_COMM13 support ");
                if (!SUPPORT_COMM13) {
                    supported = false;
                }
                Log.d("CompanionVersionUtils", message.append(supported).toString());
                return;
            case FEATURE_NEW_DATASYNC:
                boolean newDataSync;
                // The threshold is 2.2.0. For example, "2.1.9" gives 1 - 2 = -1 at the minor
                // field, so the Secure value becomes 0.
                if (compare(sCurrentVersion, "2.2.0") >= 0) {
                    newDataSync = true;
                } else {
                    newDataSync = false;
                }
                SUPPORT_NEW_DATASYNC = newDataSync;
                ContentResolver contentResolver = context.getContentResolver();
                String settingKey = "feature_support_new_datasync_ios";
                int enabled = 0;
                if (SUPPORT_NEW_DATASYNC) {
                    enabled = 1;
                }
                Settings.Secure.putInt(contentResolver, settingKey, enabled);
                message = new StringBuilder().append("  FEATURE_NEW_DATASYNC support ");
                if (!SUPPORT_NEW_DATASYNC) {
                    supported = false;
                }
                Log.d("CompanionVersionUtils", message.append(supported).toString());
                return;
            case FEATURE_NEW_VOICE_SDK:
                boolean newVoiceSdk;
                // The threshold is 2.6.1, and "2.6.1a" also passes because a build letter sorts
                // after an empty build.
                if (compare(sCurrentVersion, "2.6.1") >= 0) {
                    newVoiceSdk = true;
                } else {
                    newVoiceSdk = false;
                }
                SUPPORT_NEW_VOICE_SDK = newVoiceSdk;
                contentResolver = context.getContentResolver();
                settingKey = "feature_support_new_voice_sdk";
                enabled = 0;
                if (SUPPORT_NEW_VOICE_SDK) {
                    enabled = 1;
                }
                Settings.Secure.putInt(contentResolver, settingKey, enabled);
                message = new StringBuilder().append("  FEATURE_NEW_VOICE_SDK support ");
                if (!SUPPORT_NEW_VOICE_SDK) {
                    supported = false;
                }
                Log.d("CompanionVersionUtils", message.append(supported).toString());
                return;
            default:
                return;
        }
    }
}
