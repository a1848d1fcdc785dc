/*
 * Callback interface with one method that takes a single string.
 */
package com.normezo.watch.transdata;

public interface RegisterNewListener {
    void registerNew(String str);
}
