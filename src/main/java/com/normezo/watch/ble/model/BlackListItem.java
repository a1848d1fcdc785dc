package com.normezo.watch.ble.model;

import java.util.ArrayList;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Entity(nameInDb = "BLACK_LIST_ITEM")
public class BlackListItem {
    public static final String FALSE = "0";
    public static final String TRUE = "1";
    private static final String KEY_INTERCEPT = "B";
    private static final String KEY_PKGNAME = "P";
    private static final String KEY_TITLE = "T";
    @Id(autoincrement = false) @Property(nameInDb = "_packagename")
    private String PackageName;

    @Property(nameInDb = "_title")
    private String Title = "";

    @Property(nameInDb = "_bInBlacklist")
    private String Intercept = "0";

    @Property(nameInDb = "_bsyn")
    private String Synced = "1";

    @Generated(hash = 1186631389)
    public BlackListItem(String PackageName, String Title, String Intercept,
            String Synced) {
        this.PackageName = PackageName;
        this.Title = Title;
        this.Intercept = Intercept;
        this.Synced = Synced;
    }

    @Generated(hash = 276724229)
    public BlackListItem() {
    }

    public String getIntercept() {
        return Intercept;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getSynced() {
        return Synced;
    }

    public String getTitle() {
        return Title;
    }

    public void setIntercept(String intercept) {
        this.Intercept = intercept;
    }

    public void setPackageName(String packagename) {
        this.PackageName = packagename;
    }

    public void setSynced(String synced) {
        this.Synced = synced;
    }

    public void setTitle(String title) {
        this.Title = title;
    }


    public static ArrayList<BlackListItem> decode(String v) {
        ArrayList<BlackListItem> backlist = new ArrayList<>();
        if (v != null) {
            JSONArray array = null;
            try {
                array = new JSONArray(v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (array != null) {
                int N = array.length();
                final String Intercept = "0";
                for (int i = 0; i < N; i++) {
                    try {
                        JSONObject item = array.getJSONObject(i);
                        BlackListItem backItem = new BlackListItem();
                        String PKG = item.optString(KEY_PKGNAME, null);
                        if (PKG != null) {
                            backItem.setPackageName(PKG);
                            backItem.setTitle(item.optString(KEY_TITLE));
                            backItem.setIntercept(item.optString(KEY_INTERCEPT, Intercept));
                            backlist.add(backItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return backlist;
    }

    public static String encode(BlackListItem... items) {
        if (items != null && items.length > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < items.length; i++) {
                BlackListItem itemBack = items[i];
                if (itemBack != null) {
                    try {
                        JSONObject jobj = new JSONObject();
                        jobj.putOpt(KEY_PKGNAME, itemBack.getPackageName())
                                .putOpt(KEY_TITLE, itemBack.getTitle())
                                .putOpt(KEY_INTERCEPT, itemBack.getIntercept());
                        array.put(jobj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (array.length() > 0) {
                return array.toString();
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "BlackListItem PackageName:" + this.PackageName
                + " Title:" + this.Title
                + " Intercept:" + this.Intercept
                + " Synced:" + this.Synced;
    }
}
