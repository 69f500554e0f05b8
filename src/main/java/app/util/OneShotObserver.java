/*
 * Forwards one LiveData change to the delegate and then detaches itself, so the delegate gets a
 * single value; if the delegate throws, the observer stays attached.
 */
package app.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class OneShotObserver
        implements Observer {

    public final Observer delegate;
    public final LiveData liveData;

    public OneShotObserver(MutableLiveData data, Observer observer) {
        delegate = observer;
        liveData = data;
    }

    @Override
    public final void onChanged(Object t) {
        delegate.onChanged(t);
        liveData.removeObserver(this);
    }
}
