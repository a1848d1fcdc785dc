/*
 * Classifies a watch device by its model code, model-number string or data-source string, and
 * answers whether its firmware supports a given feature. Most feature checks take the current
 * device from DeviceManager and return a fixed answer for Qogir-model devices. Other devices are
 * handed to a per-family IFeatureSupp picked by resolveFeatureSupp. The remaining checks either
 * ask FeatureConfigManager by a string feature key or compare the firmware version against a
 * minimum through isRomSupport, which reads the version that getRomVersion and parseVersionToken
 * extract from the build number. Apart from the debug suffix field no state is kept, and every
 * context-taking helper reads whichever device DeviceManager reports as current at the moment of
 * the call.
 */
package com.normezo.watch.companion.device;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.normezo.watch.companion.R;
import com.normezo.watch.companion.config.Config;
import com.normezo.watch.companion.device.config.FeatureConfigManager;
import com.normezo.watch.companion.device.feasupp.EverestFs;
import com.normezo.watch.companion.device.feasupp.HuangHeFs;
import com.normezo.watch.companion.device.feasupp.IFeatureSupp;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.util.Analytics;
import com.normezo.watch.util.Log;

import java.util.UUID;

public class DeviceUtil {
    private static final String TAG = "Util-Device";

    /**
     * Each family has two model codes; the *Mainland checks match only the first code of the pair,
     * while the family checks accept both.
     */
    public static final String MODEL_HUANGHE = "A1602";
    public static final String MODEL_HUANGHE_PACE = "A1612";
    public static final String MODEL_EVEREST = "A1609";
    public static final String MODEL_EVEREST_OVERSEA = "A1619";
    public static final String MODEL_QOGIR = "A1801";
    public static final String MODEL_QOGIR_OVERSEA = "A1811";

    /**
     * getDeviceNameBySource compares these strings case-sensitively, but isDataSourceHuangehe and
     * isDataSourceQogir compare them ignoring case.
     */
    public static final String DATA_SOURCE_HUANGHE = "run.watch.normezo.com";
    public static final String DATA_SOURCE_EVEREST = "run.watch.everest.normezo.com";
    public static final String DATA_SOURCE_QOGIR = "run.watch.qogir.normezo.com";
    public static final String DATA_SOURCE_EVEREST_S = "run.watch.everests.normezo.com";

    /**
     * Returned by getSourceIdByDevice; a device that matches no family, or no current device at
     * all, gets the HuangHe id.
     */
    public static final String SOURCEID_HUANGHE = "400";
    public static final String SOURCEID_EVEREST = "401";
    public static final String SOURCEID_QOGIR = "403";
    public static final String SOURCEID_EVEREST_S = "402";

    public static final String UNKNOWN_DID = "UnknownDID";

    /**
     * getRomVersion appends this value for debug builds and isRomSupport strips it again before
     * parsing, so both sides must see the same string.
     */
    public static String VER_DEBUG_SUFFIX = "-debug";

    /**
     * Null-safe. The match uses a case-sensitive contains on lowercase "ios", so a platform string
     * of "iOS" gives false.
     */
    public static boolean isLastBoundByIOS(Device device) {
        if (device == null) {
            Log.w(TAG, "Device is null, abort!!");
            return false;
        }
        String platform = device.getLastBindingPlatform();
        boolean fromIos = (!TextUtils.isEmpty(platform) && platform.contains("ios"));
        Log.d(TAG, "LastBindingPlatform : " + platform + ", isFromIOS : " + fromIos);
        return fromIos;
    }

    /**
     * True if any of serial, CPU id or model code is null or empty. The model is read raw here,
     * without the HuangHe fallback that getNormezoModel applies.
     */
    public static boolean hasEmptyInfo(@NonNull Device device) {
        return TextUtils.isEmpty(device.getSN()) || TextUtils.isEmpty(device.getCpuId()) || TextUtils.isEmpty(device.info().getNormezoModel());
    }

    /**
     * A missing model code falls back to a HuangHe code chosen by edition: oversea gives A1612,
     * otherwise A1602. Every check that goes through this method therefore treats a model-less
     * device as HuangHe, so isModelHuanghe is true and isModelQogir is false for it.
     */
    public static String getNormezoModel(@NonNull Device device) {
        String normezoModel = device.info().getNormezoModel();
        if (TextUtils.isEmpty(normezoModel)) {
            normezoModel = DeviceUtil.isOverseaEdition(device) ? MODEL_HUANGHE_PACE : MODEL_HUANGHE;
        }
        return normezoModel;
    }

    /**
     * The bound device's own edition flag takes priority. Only when there is no current device
     * does the answer come from the locale through Config.isLocaleOversea.
     */
    public static boolean isCurrentOverseaEdition(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device currentDevice = deviceManager.getCurrentDevice();
        boolean hasDeviceBind = currentDevice != null;
        boolean isCurrentOverseaEdition = false;
        if (hasDeviceBind) {
            isCurrentOverseaEdition = DeviceUtil.isOverseaEdition(currentDevice);
        } else {
            isCurrentOverseaEdition = Config.isLocaleOversea(context);
        }
        Log.d(TAG, "Has Bound Device : " + hasDeviceBind + ", Is OverseaEdition : " + isCurrentOverseaEdition);
        return isCurrentOverseaEdition;
    }

    /**
     * Unlike the sibling Device overloads, this reads the model raw, so an empty model gives false
     * instead of passing through the HuangHe fallback. resolveFeatureSupp depends on this
     * overload.
     */
    public static boolean isModelEverest(@NonNull Device device) {
        String normezoModel = device.info().getNormezoModel();
        return isModelEverest(normezoModel);
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so a null model is simply not Everest.
     */
    public static boolean isModelEverest(String everestModel) {
        boolean everest = MODEL_EVEREST.equalsIgnoreCase(everestModel) ||
                MODEL_EVEREST_OVERSEA.equalsIgnoreCase(everestModel);
        Log.d(TAG, "NormezoModel : " + everestModel + ", isModelEverest = " + everest);
        return everest;
    }

    /**
     * Matches the model-number string rather than the model code. It can therefore be true for a
     * device whose code also passes isModelEverest, which is why getSourceIdByDevice tests the
     * code first.
     */
    public static boolean isModelEverestS(@NonNull Device device) {
        String modelNumber = device.info().modelNumber();
        boolean everestS = "Amazfit Sports Watch 2S".equalsIgnoreCase(modelNumber) ||
                "Amazfit Stratos +".equalsIgnoreCase(modelNumber);
        Log.d(TAG, "ModelNum : " + modelNumber + ", isModelEverestS = " + everestS);
        return everestS;
    }

    /**
     * Like the other *Mainland overloads, this goes through getNormezoModel, so a model-less
     * non-oversea device resolves to A1602 and is HuangHe mainland, never Everest mainland.
     */
    public static boolean isModelEverestMainland(@NonNull Device device) {
        String normezoModel = DeviceUtil.getNormezoModel(device);
        return isModelEverestMainland(normezoModel);
    }

    public static boolean isModelEverestMainland(String everestModel) {
        boolean everestMainland = MODEL_EVEREST.equalsIgnoreCase(everestModel);
        Log.d(TAG, "NormezoModel: " + everestModel + ", isModelEverestMainland: " + everestMainland);
        return everestMainland;
    }

    public static boolean isModelHuanghe(@NonNull Device device) {
        String normezoModel = DeviceUtil.getNormezoModel(device);
        return isModelHuanghe(normezoModel);
    }

    public static boolean isModelHuanghe(String everestModel) {
        boolean huanghe = MODEL_HUANGHE.equalsIgnoreCase(everestModel) ||
                MODEL_HUANGHE_PACE.equalsIgnoreCase(everestModel);
        Log.d(TAG, "NormezoModel: " + everestModel + ", IsModelHuanghe: " + huanghe);
        return huanghe;
    }

    public static boolean isModelHuangheMainland(@NonNull Device device) {
        String normezoModel = DeviceUtil.getNormezoModel(device);
        return isModelHuangheMainland(normezoModel);
    }

    public static boolean isModelHuangheMainland(String everestModel) {
        boolean huangheMainland = MODEL_HUANGHE.equalsIgnoreCase(everestModel);
        Log.d(TAG, "NormezoModel: " + everestModel + ", IsModelHuangheMainland: " + huangheMainland);
        return huangheMainland;
    }

    public static boolean isModelQogir(@NonNull Device device) {
        String normezoModel = getNormezoModel(device);
        return isModelQogir(normezoModel);
    }

    public static boolean isModelQogir(String everestModel) {
        boolean qogir = MODEL_QOGIR.equalsIgnoreCase(everestModel) ||
                MODEL_QOGIR_OVERSEA.equalsIgnoreCase(everestModel);
        Log.d(TAG, "NormezoModel: " + everestModel + ", IsModelQogir: " + qogir);
        return qogir;
    }

    public static boolean isModelQogirMainland(@NonNull Device device) {
        String normezoModel = getNormezoModel(device);
        return isModelQogirMainland(normezoModel);
    }

    public static boolean isModelQogirMainland(String everestModel) {
        boolean qogirMainland = MODEL_QOGIR.equalsIgnoreCase(everestModel);
        Log.d(TAG, "NormezoModel: " + everestModel + ", isModelQogirMainland: " + qogirMainland);
        return qogirMainland;
    }

    /**
     * Qogir short-circuits to true. A null current device makes resolveFeatureSupp return null, so
     * the result is false. Everything else is decided by the family's IFeatureSupp.
     */
    public static boolean isRomSupportHRR(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportHRR(device);
    }

    /**
     * Same decision as the context-only overload, but the device is looked up by data source
     * instead of taking the current one. If the lookup yields no device, the result is false.
     */
    public static boolean isRomSupportHRR(Context context, String dataSource) {
        IFeatureSupp featureSupp;
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.findDeviceByDataSource(dataSource);
        if (isQogirDevice(device)) {
            return true;
        }
        featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportHRR(device);
    }

    /**
     * Always false; the device argument is ignored.
     */
    public static boolean isRomSupportThirdWatchFace(Device device) {
        //Disable third watch face
        return false;
    }

    public static boolean isRomSupportLoadBg(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (device == null) {
            return false;
        }
        if (isQogirDevice(device)) {
            if (isOverseaEdition(device)) {
                return false;
            }
            return isRomSupport(device, new String[]{"3", "0", "13", "2"});
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportLoadBg(device);
    }

    /**
     * Same pattern as the checks that follow: Qogir gives true, no current device gives false, and
     * any other device is answered by its family's IFeatureSupp.
     */
    public static boolean isRomSupportAutoUpdate(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportAutoUpdate(device);
    }

    public static boolean isRomSupportShowQR(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportShowQR(device);
    }

    public static boolean isRomSupportWorldCup(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportWorldCup(device);
    }

    /**
     * Unlike most checks, a Qogir model is excluded here and gets false; all other families are
     * asked through IFeatureSupp.
     */
    public static boolean isRomSupportWatchFaceStore(Device device) {
        if (isModelQogir(device)) {
            return false;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportWatchFaceStore(device);
    }

    /**
     * Takes the device directly instead of reading the current one; a null device gives false
     * through the null-safe helpers.
     */
    public static boolean isRomSupportFTP(Device device) {
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportFTP(device);
    }

    public static boolean isRomSupportLapPace(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportLapPace(device);
    }

    public static boolean isRomSupportMiotToken(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportMiotToken(device);
    }

    public static boolean isRomSupportMiAI(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportMiAI(device);
    }

    public static boolean isRomWOS2(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomWOS2(device);
    }

    public static boolean isRomSupportWalkingStep(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportWalkingStep(device);
    }

    /**
     * Everest-only. A null device gives false, an oversea Everest gives false, and a mainland
     * Everest needs firmware at least 2.0.56.0. Every other family, Qogir included, gets false.
     * The model is read raw, so a model-less device is not Everest here.
     */
    public static boolean isRomSupportIntervalRest(Device device) {
        if (device == null)
            return false;
        if (isModelEverest(device)) {
            if (DeviceUtil.isOverseaEdition(device)) {
                return false;
            }
            return isRomSupport(device, new String[]{"2", "0", "56", "0"});
        }
        return false;
    }

    public static boolean isRomSupportIntervalRun(Device device) {
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportIntervalRun(device);
    }

    public static boolean isRomSupportHideSportItem(Device device) {
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportHideSportItem(device);
    }

    public static boolean isRomSupportUnlock(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportUnlock(device);
    }

    public static boolean isRomSupportOutRidingCEL(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomSupportOutRidingCEL(device);
    }

    /**
     * Same decision as the other current-device checks, with the outcome logged together with the
     * device.
     */
    public static boolean isRomSupportNewSportHealthChannel(Context context) {
        boolean support;
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        support = featureSupp != null && featureSupp.isRomSupportNewSportHealthChannel(device);
        Log.d(TAG, "Is Support New SportHealthDataChannel " + device + " : " + support);
        return support;
    }

    /**
     * Decided entirely by FeatureConfigManager for the given context under the string key; the
     * device family plays no part. The same holds for the key-only checks below.
     */
    public static boolean isSupportAlexa(Context context) {
        boolean result = FeatureConfigManager.getManager().support(context, "AmazonAlexa");
        Log.d(TAG, "alexa support: " + result);
        return result;
    }

    public static boolean isSupportAssistant(Context context) {
        return FeatureConfigManager.getManager().support(context, "AssistantOTA");
    }

    public static boolean isSupportAssistantFlight(Context context) {
        return FeatureConfigManager.getManager().support(context, "AssistantFlight");
    }

    public static boolean isSupportAssistantUpdates(Context context) {
        return FeatureConfigManager.getManager().support(context, "AssistantUpdates");
    }

    public static boolean isSupportMiAiTts(Context context) {
        return FeatureConfigManager.getManager().support(context, "MIAI_tts");
    }

    public static boolean isSupportMiAi2_2(Context context) {
        return FeatureConfigManager.getManager().support(context, "MIAI2_2");
    }

    public static boolean isSupportFindWatch(@NonNull Device device) {
        boolean support = false;
        if (isModelQogirMainland(device) && isRomSupport(device, new String[]{"3", "0", "16", "0"})) {
            support = true;
        } else if (isModelQogir(device) && isRomSupport(device, new String[]{"3", "2", "0", "20"})) {
            support = true;
        }
        return support;
    }

    /**
     * Qogir is accepted without consulting the config; any other device, including null, is left
     * to the per-device config lookup.
     */
    public static boolean isSupportWidgetManager2(Device device) {
        return isQogirDevice(device) || FeatureConfigManager.getManager().support(device, "WidgetManager2");
    }

    /**
     * The inverse of the usual pattern: a Qogir device gets false, and only the other families are
     * asked through IFeatureSupp.
     */
    public static boolean isSupportNewLap(Context context) {
        boolean support;
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            support = false;
        } else {
            IFeatureSupp featureSupp = resolveFeatureSupp(device);
            support = featureSupp != null && featureSupp.isSupportNewLap(device);
        }
        Log.d(TAG, "Is Support NewLap \uff1a" + device + " : " + support);
        return support;
    }

    /**
     * Always true; the context is ignored.
     */
    public static boolean isSupportHRRestingStatistic(Context context) {
        return true;
    }

    public static boolean isRomWidgetSupportHidden(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        return featureSupp != null && featureSupp.isRomWidgetSupportHidden(device);
    }

    /**
     * The config flag is checked first and wins outright. Only when it is unset do the device
     * checks run. With no current device and no flag the result is false.
     */
    public static boolean isSupportStepGoalSet(Context context) {
        boolean support;
        if (FeatureConfigManager.getManager().support(context, "StepTargetSet")) return true;

        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (isQogirDevice(device)) {
            return true;
        }
        IFeatureSupp featureSupp = resolveFeatureSupp(device);
        support = featureSupp != null && featureSupp.isRomSupportStepGoalSet(device);
        Log.d(TAG, "Is Support Step Goal Set " + device + " : " + support);
        return support;
    }

    /**
     * Passes the current device, which may be null, to the Device overload.
     */
    public static boolean isSupportAlarm(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device currentDevice = deviceManager.getCurrentDevice();
        return isSupportAlarm(currentDevice);
    }

    public static boolean isSupportAlarm(Device device) {
        return isQogirDevice(device) || FeatureConfigManager.getManager().support(device, "Alarm");
    }

    /**
     * The null test must come first because isModelQogirMainland reaches getNormezoModel, which
     * dereferences the device.
     */
    public static boolean isSupportNFC(Device device) {
        return device != null && isModelQogirMainland(device);
    }

    public static boolean isSupportNFCUnionPay(Context context) {
        return FeatureConfigManager.getManager().support(context, "NfcUnionPay");
    }

    public static boolean isSupportNFCDoor(Context context) {
        return FeatureConfigManager.getManager().support(context, "NfcDoor");
    }

    public static boolean isSupportLvMi(Context context) {
        return FeatureConfigManager.getManager().support(context, "LvMi");
    }

    public static boolean isSupportLvMi(Device device) {
        return FeatureConfigManager.getManager().support(device, "LvMi");
    }

    /**
     * Copies the "available" and "total" longs from the bundle into the device's info, then
     * persists the device through DeviceManager.save. Both values are set before the single save,
     * so the stored copy gets both updates together.
     */
    public static void saveStorageInfo(Context context, Device device, DataBundle data) {
        device.info().setStorageAvailable(data.getLong("available"));
        device.info().setStorageTotal(data.getLong("total"));
        DeviceManager manager = DeviceManager.getManager(context);
        manager.save(device);
    }

    /**
     * Null guard in front of isModelQogir, which dereferences the device; most feature checks rely
     * on this to accept a missing current device.
     */
    private static boolean isQogirDevice(Device device) {
        return device != null && isModelQogir(device);
    }

    /**
     * Builds a new instance on every call. An Everest model code gives EverestFs, and anything
     * else, including an empty model code, gives HuangHeFs. Callers usually return early for Qogir
     * before reaching here, so Qogir devices rarely get a HuangHe answer.
     */
    private static IFeatureSupp resolveFeatureSupp(Device device) {
        if (device == null) {
            return null;
        }
        return isModelEverest(device) ? new EverestFs() : new HuangHeFs();
    }

    public static boolean isOverseaEdition(@NonNull Device device) {
        return device.isOverseaEdition();
    }

    /**
     * nameUUIDFromBytes produces a name-based, MD5-derived UUID, so the same CPU id always yields
     * the same string. getBytes uses the platform default charset. A null or empty CPU id, or a
     * failure, returns null.
     */
    public static String generateUUIDFromCpuId(String cpuId) {
        UUID uuid = null;
        if (!TextUtils.isEmpty(cpuId)) {
            try {
                uuid = UUID.nameUUIDFromBytes(cpuId.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
                Analytics.exception(new Exception("UUID from CPUID Err", e));
            }
        }
        Log.d(TAG, "UUID from CPUID : " + cpuId + ", " + uuid);
        return uuid != null ? uuid.toString() : null;
    }

    /**
     * Returns an empty string when there is no current device, which isRomSupport would treat as
     * unsupported.
     */
    public static String getRomVersion(Context context) {
        DeviceManager manager = DeviceManager.getManager(context);
        Device device = manager.getCurrentDevice();
        if (device != null) {
            return getRomVersion(device);
        }
        return "";
    }

    /**
     * Unknown or null data sources keep the default HuangHe name. The oversea name is chosen by
     * locale for the HuangHe source but by build flavour through Config.isBuildOversea for the
     * Qogir source.
     */
    public static String getDeviceNameBySource(Context context, String dataSource) {
        String deviceName = context.getString(R.string.device_name_huanghe);
        if (DATA_SOURCE_HUANGHE.equals(dataSource)) {
            if (Config.isLocaleOversea(context)) {
                deviceName = context.getString(R.string.device_name_pace);
            } else {
                deviceName = context.getString(R.string.device_name_huanghe);
            }
        } else if (DATA_SOURCE_EVEREST.equals(dataSource)) {
            deviceName = context.getString(R.string.device_name_everest);
        } else if (DATA_SOURCE_EVEREST_S.equals(dataSource)) {
            deviceName = context.getString(R.string.device_name_everest_2s);
        } else if (DATA_SOURCE_QOGIR.equals(dataSource)) {
            if (Config.isBuildOversea()) {
                deviceName = context.getString(R.string.device_name_qogir_verge);
            } else {
                deviceName = context.getString(R.string.device_name_qogir);
            }
        }
        return deviceName;
    }

    /**
     * Keeps the two characters four and five places from the end plus the last two, skipping the
     * third from last. For example "abcdefgh" (length 8) gives substring(3,5) = "de" plus
     * substring(6) = "gh", so "degh". An input shorter than five characters, or a null one, throws
     * inside the try and returns an empty string.
     */
    public static String addressShort(String addr) {
        String addrShort = "";
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(addr.substring((addr.length()) - 5, (addr.length() - 3)));
            sb.append(addr.substring((addr.length()) - 2));
            addrShort = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addrShort;
    }

    /**
     * Chooses the name by case-insensitive match on the model-number string, independent of model
     * code or build flavour. A null device or an unmatched model number keeps the default name.
     */
    public static String getDeviceName(Context context, Device device) {
        String deviceName = context.getString(R.string.device_name_default);
        if (device == null) {
            return deviceName;
        }
        String modelNumber = device.info().modelNumber();
        if ("Amazfit Sports Watch".equalsIgnoreCase(modelNumber) ||
                "Amazfit Pace".equalsIgnoreCase(modelNumber)) {
            if ("Amazfit Pace".equalsIgnoreCase(modelNumber)) {
                deviceName = context.getString(R.string.device_name_pace);
            } else {
                deviceName = context.getString(R.string.device_name_huanghe);
            }
        } else if ("Amazfit Sports Watch 2".equalsIgnoreCase(modelNumber) ||
                "Amazfit Stratos".equalsIgnoreCase(modelNumber)) {
            deviceName = context.getString(R.string.device_name_everest);
        } else if ("Amazfit Sports Watch 2S".equalsIgnoreCase(modelNumber) ||
                "Amazfit Stratos +".equalsIgnoreCase(modelNumber)) {
            deviceName = context.getString(R.string.device_name_everest_2s);
        } else if ("Amazfit Smartwatch".equalsIgnoreCase(modelNumber)) {
            deviceName = context.getString(R.string.device_name_qogir);
        } else if ("Amazfit Verge".equalsIgnoreCase(modelNumber)) {
            deviceName = context.getString(R.string.device_name_qogir_verge);
        }
        return deviceName;
    }

    /**
     * Order matters: an Everest S device that also reports an Everest model code gets the Everest
     * id. Anything unmatched, including no current device, falls back to the HuangHe id. The
     * isModelQogir call dereferences the device, so a missing current device is checked first.
     */
    public static String getSourceIdByDevice(Context context) {
        DeviceManager deviceManager = DeviceManager.getManager(context);
        Device device = deviceManager.getCurrentDevice();
        if (device == null) {
            return DeviceUtil.SOURCEID_HUANGHE;
        } else if (DeviceUtil.isModelQogir(device)) {
            return DeviceUtil.SOURCEID_QOGIR;
        } else if (DeviceUtil.isModelEverest(device)) {
            return DeviceUtil.SOURCEID_EVEREST;
        } else if (DeviceUtil.isModelEverestS(device)) {
            return DeviceUtil.SOURCEID_EVEREST_S;
        } else {
            return DeviceUtil.SOURCEID_HUANGHE;
        }
    }

    /**
     * Case-insensitive; a null data source gives false.
     */
    public static boolean isDataSourceHuangehe(String datasource) {
        return DATA_SOURCE_HUANGHE.equalsIgnoreCase(datasource);
    }

    public static boolean isDataSourceQogir(String datasource) {
        return DATA_SOURCE_QOGIR.equalsIgnoreCase(datasource);
    }

    /**
     * The version token comes from the build number through parseVersionToken. If the raw build
     * number contains "debug" anywhere, the suffix is appended. For example "X-1.2.3 debug" gives
     * the token "1.2.3", and the result is "1.2.3-debug". An empty build number gives an empty
     * string.
     */
    public static String getRomVersion(@NonNull Device device) {
        String buildNum = device.info().buildNumber();
        String verByBuild = parseVersionToken(buildNum);
        String romVer = verByBuild;
        if (buildNum != null && buildNum.contains("debug")) {
            romVer = verByBuild + VER_DEBUG_SUFFIX;
        }
        Log.d(TAG, "Device : " + device + ", ROM Ver : " + romVer);
        return romVer;
    }

    public static boolean isRomSupport(@NonNull Device device, String[] minSupported) {
        Exception e;
        try {
            String deviceVer = getRomVersion(device);
            Log.d(TAG, "Rom Version : " + deviceVer);
            if (TextUtils.isEmpty(deviceVer)) {
                return false;
            }

            // replace removes every occurrence, so only the numeric dotted part reaches the
            // parser.
            if (deviceVer.contains(VER_DEBUG_SUFFIX)) {
                deviceVer = deviceVer.replace(VER_DEBUG_SUFFIX, "");
            }

            // split takes a regex, so the dot must be escaped to split on a literal dot.
            String[] deviceVernums = deviceVer.split("\\.");
            // The loop runs over the longer of the two versions so that a difference in segment
            // count can still decide the result.
            int length = Math.max(deviceVernums.length, minSupported.length);

            for (int i = 0; i < length; i++) {

                // When every shared segment is equal, a device version with fewer segments fails.
                // For example 3.0.13 against {3,0,13,2} returns false at the fourth step.
                if (length == minSupported.length && i > deviceVernums.length - 1) return false;
                // When every shared segment is equal, a device version with more segments passes.
                // For example 3.0.13.2.1 against {3,0,13,2} returns true at the fifth step.
                if (length == deviceVernums.length && i > minSupported.length - 1) return true;

                String deviceVernum = deviceVernums[i];
                String minverNum = minSupported[i];

                try {
                    String deviceTag = "";
                    String minTag = "";
                    int deviceNum = 0;
                    int minNum = 0;

                    // A trailing non-digit is split off as a one-character tag, so "56a" becomes
                    // 56 with tag "a". An empty segment, such as one from "3..0", throws on charAt
                    // and lands in the catch below.
                    if (!Character.isDigit(deviceVernum.charAt(deviceVernum.length() - 1))) {
                        deviceNum = Integer.parseInt(deviceVernum.substring(0, deviceVernum.length() - 1));
                        deviceTag = deviceVernum.charAt(deviceVernum.length() - 1) + "";
                    } else {
                        deviceNum = Integer.parseInt(deviceVernum);
                    }
                    if (!Character.isDigit(minverNum.charAt(minverNum.length() - 1))) {
                        minNum = Integer.parseInt(minverNum.substring(0, minverNum.length() - 1));
                        minTag = minverNum.charAt(minverNum.length() - 1) + "";
                    } else {
                        minNum = Integer.parseInt(minverNum);
                    }

                    // With equal numbers and equal tags the next segment decides, and only after
                    // the last segment does equality count as supported. Otherwise the tag
                    // comparison or the number comparison returns at once.
                    if (deviceNum == minNum) {
                        if (deviceTag.equals(minTag)) {
                            if (i != length - 1) {
                                continue;
                            }
                            return true;
                        }
                        // Tags compare lexicographically, and an empty tag loses to any tag. So
                        // "56a" meets a minimum of "56", but "56" does not meet "56a".
                        return deviceTag.compareTo(minTag) > 0;
                    } else {
                        return deviceNum > minNum;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return false;
                }
            }
            // Reached only when the loop never runs, which needs both segment arrays to be empty.
            return false;
        } catch (Exception e3) {
            // Any failure outside the per-segment parsing, such as a null minSupported array, also
            // ends in false.
            e = e3;
        }
        e.printStackTrace();
        return false;
    }

    private static String parseVersionToken(String rawToken) {
        if (TextUtils.isEmpty(rawToken)) {
            return "";
        }

        String verByBuild = rawToken;
        try {
            if (verByBuild.contains("-")) {
                String[] verAndSplit = verByBuild.split("-");
                // split drops trailing empty strings, so a token made only of hyphens yields an
                // empty array, and the token is then left unchanged.
                if (verAndSplit.length > 0) {
                    verByBuild = verAndSplit[verAndSplit.length - 1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Same guard for the space split: a token made only of spaces yields an empty array
            // and is kept as is.
            if (verByBuild.split(" ").length > 0) {
                verByBuild = verByBuild.split(" ")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verByBuild;
    }

}
