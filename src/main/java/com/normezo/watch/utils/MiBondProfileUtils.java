/*
 * Builds the manufacturer data for a BLE scan response: one type byte followed by the address
 * bytes.
 */
package com.normezo.watch.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MiBondProfileUtils {

    public static final int SCANNER_RESPONSE_DATA_TYPE_ADDRESS = 0;

    /**
     * 扫描回复包中的manufacturerData: 类型字节 (0 = 地址) 后接地址
     * @param longAddress 地址
     * @return manufacturerData
     */
    public static byte[] getScannnerResponseManufacturerData(byte[] longAddress) {
        ByteArrayOutputStream manufacturerData = new ByteArrayOutputStream();
        try {
            manufacturerData.write(SCANNER_RESPONSE_DATA_TYPE_ADDRESS);
            manufacturerData.write(longAddress);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The result is one byte longer than the address, so a 6-byte address gives 7 bytes
        // starting with 0.
        return manufacturerData.toByteArray();
    }
}
