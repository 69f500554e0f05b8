/*
 * Builds an in-app messaging display pipeline when constructed: it starts an id fetch on the given
 * executor, then subscribes to a stream built from the config. Foreground, analytics and trigger
 * events are merged and passed through an on-next callback. The result is wrapped in a
 * ScheduledStream on the config's work scheduler and mapped by a StreamMapper. A second
 * ScheduledStream on the result scheduler then delivers the mapped items to a listener that holds
 * this controller.
 */
package inappmessaging

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import fusion.ScalarSource
import identity.IdentityProvider
import identity.IdentityProviderImpl
import java.util.concurrent.Executor
import messaging.BackgroundScheduler
import messaging.ImageLoader
import messaging.MessageStreamManager
import messaging.StreamMapper
import messaging.UiScheduler
import operators.ArrayStream
import operators.ConcatMapStream
import operators.EmptyStream
import operators.MergedStream
import operators.OnNextStream
import operators.ScalarMappedStream
import operators.ScheduledStream
import reactive.EventStream
import streams.StreamSource
import subscribers.CallbackSubscriber

class InAppMessageDisplayController(
	inAppMessagingRenderingConfig: MessageStreamManager,
	val uiScheduler: UiScheduler,
	inAppMessaging: IdentityProvider,
	val backgroundScheduler: BackgroundScheduler,
	val imageLoader: ImageLoader,
	val executor: Executor
) {
	/**
	 * Starts null, and nothing in this class assigns it.
	 */
	var display: FirebaseInAppMessagingDisplay? = null
	private fun initListeners(config: MessageStreamManager) {
		val analyticsEvents = config.analyticsManager.events
		val initialBufferSize = EventStream.bufferSize
		val foregroundEvents = config.foregroundEvents
		// Each source and scheduler is checked before use, so a missing one fails construction
		// with a NullPointerException that names it.
		if (foregroundEvents == null) {
			throw NullPointerException("source1 is null")
		}
		if (analyticsEvents == null) {
			throw NullPointerException("source2 is null")
		}
		val triggerEvents = config.triggerEvents
		if (triggerEvents == null) {
			throw NullPointerException("source3 is null")
		}
		val sources = arrayOf<StreamSource>(foregroundEvents, analyticsEvents, triggerEvents)
		val arrayStream = ArrayStream(sources, 0)
		val mapper = kotlin.jvm.internal.m_2.c
		val bufferSize = EventStream.bufferSize
		kotlin.jvm.internal.g0_2.q0(3, "maxConcurrency")
		kotlin.jvm.internal.g0_2.q0(bufferSize, "bufferSize")
		// A source that is a ScalarSource is read once through call(): null gives EmptyStream,
		// otherwise ScalarMappedStream applies the mapper to that single value without merging.
		val merged: EventStream = if ((arrayStream as Any) is ScalarSource) {
			val value = ((arrayStream as Any) as ScalarSource).call()
			if (value == null) EmptyStream.INSTANCE else ScalarMappedStream(1, value, mapper)
		} else {
			MergedStream(arrayStream, bufferSize)
		}
		val callback = com.facebook.appevents.l_2(2)
		val withCallback = OnNextStream(merged, callback)
		val schedulers = config.schedulers
		val workScheduler = schedulers.workScheduler
		if (workScheduler == null) {
			throw NullPointerException("scheduler is null")
		}
		kotlin.jvm.internal.g0_2.q0(bufferSize, "bufferSize")
		val observed = ScheduledStream(withCallback, workScheduler, bufferSize, 1)
		val streamMapper = StreamMapper(config, 0)
		kotlin.jvm.internal.g0_2.q0(2, "prefetch")
		// This is the same ScalarSource shortcut as for the merge, applied to the scheduled stream
		// with streamMapper.
		val mapped: EventStream = if ((observed as Any) is ScalarSource) {
			val value = ((observed as Any) as ScalarSource).call()
			if (value == null) EmptyStream.INSTANCE else ScalarMappedStream(1, value, streamMapper)
		} else {
			ConcatMapStream(observed, streamMapper)
		}
		val resultScheduler = schedulers.resultScheduler
		if (resultScheduler == null) {
			throw NullPointerException("scheduler is null")
		}
		kotlin.jvm.internal.g0_2.q0(bufferSize, "bufferSize")
		val delivered: EventStream = ScheduledStream(mapped, resultScheduler, bufferSize, 1)
		val listener = androidx.core.view.inputmethod.a_2(this, 0)
		delivered.subscribe(CallbackSubscriber(listener))
	}

    /**
     * The init block runs after the constructor properties and display are set, and the
     * IdentityProviderImpl cast throws ClassCastException for any other IdentityProvider.
     */
    init {
		(inAppMessaging as IdentityProviderImpl).fetchId().addOnSuccessListener(this.executor, androidx.compose.ui.graphics.colorspace.a_2(0))
		initListeners(inAppMessagingRenderingConfig)
	}
}
