/*
 * Coroutine body that loads an episode's images into a view group, handing both the model's video
 * image and its anime image to the binding helper. create copies the captured group and model into
 * a fresh instance for each run, and invoke starts that copy with a Unit result.
 */
package adapters;

import android.view.ViewGroup;

import com.calbetor.animapp.model.EpisodeModel;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@SuppressWarnings({"ALL", "Convert2Diamond"})
public final class VideoImageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ViewGroup group;
   public final EpisodeModel model;

   public VideoImageLoader(ViewGroup group, EpisodeModel model, Continuation completion) {
		super(2, completion);
	
		this.group = group;
		this.model = model;
   }


   public final Continuation create(Object value, Continuation completion) {
      return new VideoImageLoader(this.group, this.model, completion);
   }

   public final Object invoke(Object p1, Object p2) {
      return ((VideoImageLoader)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      // A failed resumption result is rethrown before any image work starts.
      kotlin.ResultKt.throwOnFailure(result);
      String videoImage = this.model.getVideoImage();
      String animeImage = this.model.getAnimeImage();
      app.binding.BindingAdapters.loadImage(this.group, videoImage, animeImage);
      return Unit.INSTANCE;
   }
}
