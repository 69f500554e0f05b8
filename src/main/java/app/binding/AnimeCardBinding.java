/*
 * Binds one AnimeModel onto a card layout through the data-binding runtime. The public constructor
 * runs a single mapBindings pass and hands the resulting view array to the private constructor,
 * which passes two text views up to AnimeItemBinding and keeps the rest. setVariable stores the
 * model and sets bit 1 of pendingFlags, invalidateAll sets bit 2, and both request a rebind.
 * executeBindings later copies and clears those bits under the object lock and, if either was set,
 * writes title, release year, dub label, label background and tall image into the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.applovin.sdk.R;

import app.util.AppUtils;

public final class AnimeCardBinding extends AnimeItemBinding  {
  /**
   * Maps view IDs to slots of the bindings array: the image view lands in slot 5 and the progress
   * view in slot 6, after the tagged views in slots 0 to 4.
   */
  public static final SparseIntArray viewIds = new android.util.SparseIntArray();
  static {
    viewIds.put(R.id.image, 5);
    viewIds.put(com.animejojo.animjojoapp.R.id.progress, 6);
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 2, so the first
   * executeBindings still runs the full update.
   */
  public long pendingFlags = -1L;

  public final FrameLayout progressFrame;

  public final TextView titleText2;

  public AnimeCardBinding(View root, DataBindingComponent bindingComponent) {
    // 7 is the length of the array mapBindings returns, one slot per indexed view.
    this(root, bindingComponent,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
  }

  // bindings holds the views found by a single mapBindings pass
  private AnimeCardBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
     // Slot 2 becomes titleText and slot 4 becomes releaseText in the base class; the tags
     // mapBindings used to find these views are cleared below.
     super(bindingComponent, root,
            (android.widget.TextView) bindings[2]
            ,
            (android.widget.TextView) bindings[4]

    );
        android.widget.ImageView image = (android.widget.ImageView) bindings[5];
        android.widget.ProgressBar progress = (android.widget.ProgressBar) bindings[6];
        this.titleText.setTag(null);
        android.widget.RelativeLayout rootLayout = (android.widget.RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        this.progressFrame = (android.widget.FrameLayout) bindings[1];
        this.progressFrame.setTag(null);
        this.titleText2 = (android.widget.TextView) bindings[3];
        this.titleText2.setTag(null);
        this.releaseText.setTag(null);
    // Stores this binding on the root view so it can be found from the view later.
    this.setRootTag(root);
    // Queues the first bind so the views are filled even before any variable is set.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs, since bit 2 already covers everything and executeBindings
      // tests both bits with mask 0x3.
      this.pendingFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True while a bit set by setVariable or invalidateAll has not yet been consumed by
      // executeBindings.
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
  boolean variableSet = true;
    // Only variable id 6 is accepted; any other id returns false and leaves the model and flags
    // untouched.
    if (6 == variableId) {
      this.anime = (com.calbetor.animapp.model.AnimeModel) variable;
      synchronized(this) {
        // ORed under the lock so a concurrent invalidateAll or executeBindings cannot lose the
        // bit.
        pendingFlags |= 1L;
      }
      // Tells property listeners on this binding that variable 6 changed, then schedules
      // executeBindings.
      notifyPropertyChanged(6);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  boolean ret0 = false;
    // The base constructor registers zero observed fields, so there is never a field change to
    // handle.
    return ret0;
  }

  @Override
  public final void executeBindings() {
    // Takes the flags and clears them in one locked step; a setVariable arriving while the views
    // are being written sets new bits and triggers another pass instead of being lost.
    long localPendingFlags = 0;
    synchronized(this) {
      localPendingFlags = pendingFlags;
      pendingFlags = 0;
    }
    int isDubAvail = 0;
    java.lang.String isDubAvail1 = null;
    java.lang.String releaseDate = null;
    java.lang.String myTitle = null;
    java.lang.String image = null;
    com.calbetor.animapp.model.AnimeModel anime = this.anime;
    java.lang.String releaseDate2 = null;
    android.graphics.drawable.Drawable value = null;
    boolean isDub0 = false;
    boolean isDub1 = false;

    // 0x3 covers bit 1 from setVariable and bit 2 from invalidateAll; with neither set nothing is
    // read or written.
    if ((localPendingFlags & 0x3L) != 0) {


        // With a null model the locals keep their defaults, null strings and dub value 0, which
        // selects the sub-only label below.
        if (anime != null) {
            // read anime.releaseDate
            releaseDate = anime.getReleaseDate();
            // read anime.title
            myTitle = anime.getTitle();
            // read anime.animeDub
            isDubAvail = anime.getAnimeDub();
            // read anime.imageTall
            image = anime.getImageTall();
        }


        // read AppUtils.extractYear(anime.releaseDate)
        releaseDate2 = AppUtils.extractYear(releaseDate);

       // read (anime.animeDub == 1)
        isDub0 = (isDubAvail) == (1);
        if((localPendingFlags & 0x3L) != 0) {
            if(isDub0) {
                    localPendingFlags |= 0x8L;
                    localPendingFlags |= 0x20L;
            }
            else {
                    localPendingFlags |= 0x4L;
                    localPendingFlags |= 0x10L;
            }
        }

       // read (anime.animeDub == 1)
        isDub1 = (isDubAvail) == (1);
          // Example: animeDub 1 gives the sub-and-dub string; 0, 2 or a null model give the
          // sub-only string, because isDub0 and isDub1 are the same test and exactly one branch
          // assigns.
          if(isDub1) {
              isDubAvail1 = this.titleText.getResources().getString(com.animejojo.animjojoapp.R.string.language_sub_and_dub);
          }
          if(!isDub0) {
              isDubAvail1 = this.titleText.getResources().getString(com.animejojo.animjojoapp.R.string.language_sub);
          }





        // read (anime.animeDub == 1) ? language_back : sub_language_back
          if (isDub1) {
              // Same choice as the label: dub value 1 picks language_back, anything else
              // sub_language_back, both loaded from titleText's context.
              value =   androidx.appcompat.content.res.AppCompatResources.getDrawable(this.titleText.getContext(), com.animejojo.animjojoapp.R.drawable.language_back);
          }
          else {
              value =   androidx.appcompat.content.res.AppCompatResources.getDrawable(this.titleText.getContext(), com.animejojo.animjojoapp.R.drawable.sub_language_back);
          }
    }
    // Same mask as above, so views are written only on a pass that also read the model; all five
    // setters run even when only one value changed.
    if ((localPendingFlags & 0x3L) != 0) {
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleText, value);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, isDubAvail1);
        // progressFrame, not an ImageView, is passed to loadImage along with the tall image URL,
        // which is null when the model is null.
        BindingAdapters.loadImage(this.progressFrame, image);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText2, myTitle);
        // releaseText shows only what AppUtils.extractYear returns for the release date.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.releaseText, releaseDate2);
    }
  }
}
