package com.normezo.assistant.updates;

import com.normezo.assistant.bean.Update;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The stream of new assistant updates found on the phone (messages, pinned notifications).
 */
public class UpdatesObservable {

    /**
     * Serialized so post may be called from any thread. A PublishSubject gives subscribers only
     * the updates posted after they subscribe.
     */
    private static final Subject<Update> subject = PublishSubject.<Update>create().toSerialized();

    public static Observable<Update> observable() {
        return subject;
    }

    public static void post(Update update) {
        subject.onNext(update);
    }
}
