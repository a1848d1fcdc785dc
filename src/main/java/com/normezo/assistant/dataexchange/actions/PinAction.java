/*
 * Sends one pin string inside an Action. pin() sets it, toWatchData adds it under "PinInfo" after
 * the base fields, and the DataBundle constructor reads it back from the same key.
 */
package com.normezo.assistant.dataexchange.actions;

import com.normezo.assistant.dataexchange.Action;
import com.normezo.assistant.dataexchange.Actions;
import com.normezo.watch.transport.DataBundle;

public class PinAction extends Action {
    private static final String KEY_PIN_INFO = "PinInfo";
    public String pinInfo;
    public PinAction() {
    }

    public PinAction(DataBundle extras) {
        super(extras);
        pinInfo = extras.getString(KEY_PIN_INFO);
    }

    public PinAction pin(String pinInfo) {
        this.pinInfo = pinInfo;
        return this;
    }

    /**
     * Supplies the target for a PinAction built with the no-argument constructor; the bundle
     * constructor overwrites it with the received value.
     */
    @Override
    protected String target() {
        return Actions.PIN;
    }

    @Override
    public String toString() {
        return "<" + super.toString() +
                ", " + pinInfo + ">";
    }

    @Override
    public DataBundle toWatchData() {
        DataBundle data = super.toWatchData();
        data.putString(KEY_PIN_INFO,pinInfo);
        return data;
    }
}
