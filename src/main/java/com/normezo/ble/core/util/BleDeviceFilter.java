/*
 * Picks a predicate that decides whether a scanned Bluetooth device, together with its advertised
 * service UUIDs, should be shown. getFilter maps an integer type onto a fixed table of three
 * stateless, shared filter instances. One filter accepts everything, one needs a supported service
 * UUID listed in HmBleUuid.SUPPORT_SERVICES, and one needs an LE-only device whose name contains a
 * fixed marker.
 */
package com.normezo.ble.core.util;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import java.util.List;

public final class BleDeviceFilter {
    private static final String TAG = "BleDeviceFilter";

    public static final int FILTER_TYPE_ALL = 0;
    public static final int FILTER_TYPE_SUPP_DEV = 1;
    public static final int FILTER_TYPE_LEQI = 2;

    static final Filter ALL_FILTER = new AllFilter();
    static final Filter SUPPORT_DEV_FILTER = new HmSupportDeviceFilter();
    static final Filter LEQI_FILTER = new LEQIDeviceFilter();
    private static final String BLE_DEV_NAME = "LEQI";

    /**
     * Array index equals the FILTER_TYPE_* value (0 all, 1 supported services, 2 LEQI), so
     * reordering entries changes what each type returns.
     */
    private static final Filter[] FILTERS = new Filter[] {
            ALL_FILTER,
            SUPPORT_DEV_FILTER,
            LEQI_FILTER
    };

    private BleDeviceFilter() {
    }

    /**
     * Out-of-range types fall back instead of throwing: getFilter(3) or getFilter(-1) logs a debug
     * line and returns ALL_FILTER.
     */
    public static Filter getFilter(int type) {
        if (type >= 0 && type < FILTERS.length) {
            return FILTERS[type];
        }

        Logger.D(TAG, "Invalid filter type " + type + " for device picker");
        return ALL_FILTER;
    }

    private static final class AllFilter implements Filter {
        @Override
        public boolean matches(BluetoothDevice device, List<ParcelUuid> uuids) {
            return true;
        }
    }

    /**
     * Returns true as soon as any UUID in SUPPORT_SERVICES appears in the advertised list; a null
     * list yields false. The device name is read but plays no part in the result.
     */
    private static final class HmSupportDeviceFilter implements Filter {
        @Override
        public boolean matches(BluetoothDevice device, List<ParcelUuid> uuids) {
            String name = device.getName();

            if (uuids != null) {
                for (ParcelUuid uuid: HmBleUuid.SUPPORT_SERVICES) {
                    if (uuids.contains(uuid)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Ignores the UUID list; a null device, a null name or a non-LE type (including dual-mode)
     * gives false.
     */
    private static final class LEQIDeviceFilter implements Filter {
        @Override
        public boolean matches(BluetoothDevice device, List<ParcelUuid> uuids) {
            if (device != null) {
                int type = device.getType();
                String name = device.getName();
                // The name match is case-sensitive, so "MyLEQI-01" passes but "leqi" does not.
                boolean isAvailableLeqi = (type == BluetoothDevice.DEVICE_TYPE_LE && name != null && name.contains(BLE_DEV_NAME));
                if (isAvailableLeqi) {
                    return true;
                }
            }
            return false;
        }
    }

    public interface Filter {
        boolean matches(BluetoothDevice device, List<ParcelUuid> uuids);
    }
}
