/*
 * Fills the episode list screen from a loaded list as a coroutine body. invokeSuspend shows the
 * header, writes the sort order and an episode count, records the first episode in the chosen
 * order on the activity, hides the empty message and, when an adapter exists, passes each episode
 * through the activity's updateEpisode before handing the whole list to the adapter. The
 * descending flag chooses both the sort label and which end of the list counts as first; the
 * binding is read again before each view step, and an unset binding throws.
 */
package app.ui;

import android.view.View;

import adapters.EpisodeAdapter;
import app.binding.EpisodeListBinding;
import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.EpisodeListActivity;
import com.calbetor.animapp.model.EpisodeModel;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class EpisodeListUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final EpisodeListActivity activity;
   public final boolean descending;
   /**
    * Must not be empty: first and last below throw NoSuchElementException on an empty list.
    */
   public final List episodes;

   public EpisodeListUpdateCoroutine(EpisodeListActivity activity, boolean descending, List episodes, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.descending = descending;
      this.episodes = episodes;
   }

   @Override
   public Continuation create(Object value, Continuation completion) {
      boolean descending = this.descending;
      List episodes = this.episodes;
      return new EpisodeListUpdateCoroutine(this.activity, descending, episodes, completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      // Each call builds a new instance carrying the same activity, flag and list, bound to the
      // given continuation.
      return ((EpisodeListUpdateCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows a failure result before any view is touched.
      kotlin.ResultKt.throwOnFailure(result);
      EpisodeListActivity episodeActivity = this.activity;
      EpisodeListBinding binding = episodeActivity.binding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      View v = binding.episodesTopHeader;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v, "binding.episodesTopHeader");
      v.setVisibility(View.VISIBLE);
      // Only the label text changes here; the order of the list itself is not changed by this
      // method.
      if (this.descending) {
         binding = episodeActivity.binding;
         if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         String desc = episodeActivity.getString(R.string.descending);
         binding.sortOrderText.setText(desc);
      } else {
         binding = episodeActivity.binding;
         if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         String asc = episodeActivity.getString(R.string.ascending);
         binding.sortOrderText.setText(asc);
      }

      binding = episodeActivity.binding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // Builds the count text as the size, a space and the videos string; for example, 12 episodes
      // give "12 " followed by that string.
      StringBuilder countBuilder = new StringBuilder();
      int size = this.episodes.size();
      StringBuilder withSize = countBuilder.append(size);
      char separator = ' ';
      withSize.append(separator);
      String videosLabel = episodeActivity.getString(R.string.videos);
      String countMessage = countBuilder.append(videosLabel).toString();
      binding.videoCountText.setText(countMessage);
      Object episode;
      // With descending true the last element is taken, so for a list holding A, B, C in that
      // order, descending records C as firstEpisode and ascending records A.
      if (this.descending) {
         episode = kotlin.collections.CollectionsKt.last(this.episodes);
      } else {
         episode = kotlin.collections.CollectionsKt.first(this.episodes);
      }

      episodeActivity.firstEpisode = (EpisodeModel)episode;
      binding = episodeActivity.binding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      binding.messageText.setVisibility(View.GONE);
      EpisodeAdapter adapter = episodeActivity.adapter;
      // With no adapter, the list is not shown and updateEpisode is not called for any episode.
      if (adapter != null) {
         Iterable iterable = (Iterable)this.episodes;
         // The new list is sized to the episode count, since collectionSizeOrDefault returns the
         // size of a Collection and uses 10 only for other iterables.
         Collection listModels = (new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10)));
         Iterator iterator = iterable.iterator();

         while(iterator.hasNext()) {
            EpisodeModel model = (EpisodeModel)iterator.next();
            EpisodeListActivity listActivity = this.activity;
            listActivity.updateEpisode(model);
            listModels.add(model);
         }

         // The adapter gets a mutable copy, so later changes to its items do not touch the
         // episodes list held here; notifyDataSetChanged then redraws every row.
         adapter.items = kotlin.collections.CollectionsKt.toMutableList((List)listModels);
         adapter.notifyDataSetChanged();
      }

      return Unit.INSTANCE;
   }
}
