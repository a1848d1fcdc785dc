package com.normezo.assistant.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normezo.assistant.bean.Update;
import com.normezo.watch.companion.CompanionApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The assistant updates of the phone, kept as JSON in the prefs "assistant_updates". An update is
 * identified by its type and sync id.
 */
public class UpdatesManager {

    private static final UpdatesManager instance = new UpdatesManager();

    public static UpdatesManager getManager() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return CompanionApplication.getContext().getSharedPreferences("assistant_updates", Context.MODE_PRIVATE);
    }

    public synchronized List<Update> getAll() {
        String json = prefs().getString("updates", null);
        List<Update> updates = json == null ? null : new Gson().<List<Update>>fromJson(json, new TypeToken<List<Update>>() {}.getType());
        return updates != null ? updates : new ArrayList<Update>();
    }

    /** Adds the update, or replaces the stored one of the same type and sync id. */
    public synchronized void save(Update update) {
        List<Update> all = getAll();
        for (int i = 0; i < all.size(); i++) {
            Update old = all.get(i);
            if (old.type == update.type && TextUtils.equals(old.syncId, update.syncId)) {
                all.remove(i);
                break;
            }
        }
        all.add(update);
        prefs().edit().putString("updates", new Gson().toJson(all)).apply();
    }
}
