/*
 * Holds the suspended state of StringCipher.syncSeasons: it stores the resume result and label,
 * then calls syncSeasons again with itself.
 */
package app.data;

import java.util.List;

import b8.StringCipher;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateMachine extends ContinuationImpl {
    public Object result;
    public List items;
    public int label;
    public SeasonDao owner;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit on label marks this continuation as resumed for syncSeasons.
        this.label |= Integer.MIN_VALUE;
        return StringCipher.syncSeasons(null, null, this);
    }

    protected SuspendStateMachine() {
        super(null);
    }
}
