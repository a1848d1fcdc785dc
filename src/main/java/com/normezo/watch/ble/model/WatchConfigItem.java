package com.normezo.watch.ble.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Property;

@Entity()
public class WatchConfigItem {
    public static final String FALSE = "0";
    public static final String TRUE = "1";
    @Property(nameInDb = "_name")
    private String Name;

    @Property(nameInDb = "_value")
    private String Value;

    @Property(nameInDb = "_bsyn")
    private String Synced = "1";

    @Generated(hash = 47939787)
    public WatchConfigItem(String Name, String Value, String Synced) {
        this.Name = Name;
        this.Value = Value;
        this.Synced = Synced;
    }

    @Generated(hash = 670593066)
    public WatchConfigItem() {
    }

    public String getName() {
        return Name;
    }

    public String getSynced() {
        return Synced;
    }

    public String getValue() {
        return Value;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setSynced(String synced) {
        this.Synced = synced;
    }

    public void setValue(String value) {
        this.Value = value;
    }

    @Override
    public String toString() {
        return "WatchConfigItem Name:" + this.Name
                + " Value:" + this.Value
                + " Synced:" + this.Synced;
    }
}
