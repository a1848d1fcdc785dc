/*
 * Holds BLEComm12 instances by int key in a SparseArray; addData keeps the first instance stored
 * for a key and ignores later ones until deleteDataByKey removes it.
 */
package com.normezo.watch.ble.protocaltools;

import android.util.SparseArray;

public class BLEComm12Poll {

    private SparseArray<BLEComm12> blecommPool;

    public BLEComm12Poll(){
        if (blecommPool == null){
            blecommPool = new SparseArray<>();
        }
    }

    public void addData(int key,BLEComm12 value){
        if (blecommPool.get(key)== null) {
            blecommPool.append(key,value);
        }
    }

    public void deleteDataByKey(int key){
        blecommPool.delete(key);
    }

    public BLEComm12 getDataByKey(int key){
        return blecommPool.get(key);
    }
}
