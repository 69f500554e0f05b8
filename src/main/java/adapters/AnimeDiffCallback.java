/*
 * Tells a RecyclerView diff when two anime entries are the same row and whether that row must be
 * redrawn.
 */
package adapters;

import androidx.recyclerview.widget.DiffUtil;

import com.calbetor.animapp.model.AnimeModel;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"ALL", "Convert2Diamond", "NotifyDataSetChanged"})
public final class AnimeDiffCallback extends DiffUtil.ItemCallback<AnimeModel> {
   // Contents count as unchanged only when the title, the dub value and the tall image all match;
   // changes to other fields do not redraw the row.
   public boolean areContentsTheSame(AnimeModel oldAnime, AnimeModel newAnime) {
      return Intrinsics.areEqual(oldAnime.getTitle(), newAnime.getTitle()) && oldAnime.getAnimeDub() == newAnime.getAnimeDub() && Intrinsics.areEqual(oldAnime.getImageTall(), newAnime.getImageTall());
   }

   // Identity rests on the anime id alone, so a renamed entry keeps its row.
   public boolean areItemsTheSame(AnimeModel oldAnime, AnimeModel newAnime) {
      return oldAnime.getAnimeId() == newAnime.getAnimeId();
   }
}
