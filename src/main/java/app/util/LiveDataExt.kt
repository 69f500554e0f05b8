package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T> MutableLiveData<T>.observeWithWrapper(owner: LifecycleOwner, observer: Observer<in T>) =
    UiExtensionsKt.observeWithWrapper(this, owner, observer)
