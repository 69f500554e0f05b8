/*
 * Holds the AnimeModel that item bindings store in setVariable and read in executeBindings; no
 * observable fields are tracked.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.model.AnimeModel;

public abstract class AnimeItemBaseBinding extends ViewDataBinding {

  public AnimeModel animeModel;

  public AnimeItemBaseBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }

}
