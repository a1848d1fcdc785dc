package com.normezo.watch.ble.model;

/**
 * The compact JSON form of a TransportDataItem carried over BLE (GsonUtils): t data type,
 * m module name, a action, d the data as a JSON string.
 */
public class BLEDataItem {
    /**
     * With Gson's default naming these field names are the JSON keys, so renaming one changes the
     * form sent over BLE.
     */
    private int t;
    private String m;
    private String a;
    private String d;

    public void setT(int t) {
        this.t = t;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}
