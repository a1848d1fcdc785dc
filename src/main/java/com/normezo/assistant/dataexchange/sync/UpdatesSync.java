package com.normezo.assistant.dataexchange.sync;

import android.content.Context;

import com.google.gson.Gson;
import com.normezo.assistant.bean.Update;
import com.normezo.assistant.dataexchange.Action;
import com.normezo.assistant.dataexchange.ActionResult;
import com.normezo.assistant.dataexchange.ExchangeCenter;
import com.normezo.assistant.model.UpdatesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Sync of stored assistant updates of some types: the watch's Query is answered with them as
 * JSON, and syncToWatch adds those not yet on the watch (sync state 1), marking each sent one 2.
 */
public abstract class UpdatesSync implements ExchangeCenter.Sync {

    /** Whether updates of this type belong to this sync. */
    protected abstract boolean accepts(int type);

    private List<Update> stored() {
        List<Update> list = new ArrayList<>();
        // Filters every stored update again on each call.
        for (Update update : UpdatesManager.getManager().getAll()) {
            if (accepts(update.type)) {
                list.add(update);
            }
        }
        return list;
    }

    @Override
    public ActionResult onSync(Context context, Action action) {
        ActionResult result = new ActionResult(action);
        // Only a Query is answered. Any other action fails.
        if (Action.QUERY.equals(action.action)) {
            result.resultData = new Gson().toJson(stored());
            return result.success();
        }
        return result.fail();
    }

    @Override
    public boolean syncToWatch(Context context) {
        boolean success = true;
        for (Update update : stored()) {
            // Only state 1 is sent. A failed one keeps state 1 and is sent again on the next sync.
            if (update.syncState != 1) {
                continue;
            }
            // Passes the update's own data1, so data1 is unchanged. Each add waits for the watch's
            // feedback, up to ten seconds per update.
            ActionResult result = ExchangeCenter.addUpdate(update, update.data1);
            if (result.isSuccess()) {
                // Marked and saved only after the watch confirmed.
                update.syncState = 2;
                UpdatesManager.getManager().save(update);
            } else {
                success = false;
            }
        }
        return success;
    }
}
