/*
 * Supplies a pager's fragments and tab titles from a list of title-and-fragment pages filled
 * through addPage. Position n maps directly to the nth page added, so pages appear in the order
 * they were added.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calbetor.animapp.model.PageModel;

import app.episodes.ProgressFragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"ALL", "Convert2Diamond", "ReplaceNullCheck"})
public final class PageFragmentAdapter extends FragmentPagerAdapter {
   public final ArrayList pages = new ArrayList();

   public PageFragmentAdapter(FragmentManager fm) {
      // Only the visible page's fragment reaches RESUMED.
      super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
   }

   // A title already present, compared case-sensitively, is ignored, so the first fragment added
   // for that title stays.
   public final void addPage(String title, ProgressFragment fragment) {
      ArrayList list = this.pages;
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         if (kotlin.text.StringsKt.equals(((PageModel)iterator.next()).getTitle(), title, false)) {
            return;
         }
      }

      this.pages.add(new PageModel(title, fragment));
   }

   public int getCount() {
      return this.pages.size();
   }

   // Throws if the page was stored with a null fragment.
   public Fragment getItem(int position) {
      Fragment fragment = ((PageModel)this.pages.get(position)).getFragment();
      Intrinsics.checkNotNull(fragment);
      return fragment;
   }

   public CharSequence getPageTitle(int position) {
      return ((PageModel)this.pages.get(position)).getTitle();
   }
}
