/*
 * Routes each click to one of eighteen branches picked by kind, casting target and payload to the
 * types that branch expects. A creator must pair each kind with objects of matching types, or
 * onClick throws ClassCastException. The branches cover showing a loader, editing the profile
 * name, list item clicks, starting playback, the sort menu, profile and detail screens, and a
 * subscription dialog. Further branches hand the clicked view to static handlers of other
 * libraries. Each branch finishes the click in place and returns nothing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.BaseLoaderActivity;
import com.calbetor.animapp.activities.EditProfileActivity;
import com.calbetor.animapp.activities.ProfileActivity;
import com.calbetor.animapp.activities.YoutubeVideoPlayerActivity;
import com.calbetor.animapp.model.EpisodeModel;
import com.calbetor.animapp.model.LeaderBoardModel;
import com.calbetor.animapp.model.UpcomingModel;
import com.calbetor.animapp.model.UserModel;
import com.calbetor.animapp.model.VideoHistoryItem;
import com.calbetor.animapp.model.download.ExoDownloadItem;
import com.calbetor.animapp.model.youtube.YoutubeItem;
import com.inmobi.media.i7_2;
import com.inmobi.media.w6_2;
import com.stripe.android.stripe3ds2.views.ChallengeActivity;
import com.stripe.android.stripe3ds2.views.ThreeDS2Button;
import com.stripe.android.view.AddPaymentMethodListAdapter;
import com.stripe.android.view.PaymentMethodsAdapter;
import com.stripe.android.view.ShippingMethodAdapter;

import adapters.DownloadingAdapter;
import adapters.EpisodeAdapter;
import adapters.LeaderBoardAdapter;
import adapters.MultiTypeAdapter;
import adapters.OnItemClickListener;
import adapters.PageBindingHolder;
import adapters.SeasonAdapter;
import adapters.SortMenuItemClickListener;
import adapters.UpcomingAdapter;
import adapters.ViewItem;
import app.binding.EditProfileBinding;
import app.binding.SeriesItemBaseBinding;
import app.core.helper.AppHelper;
import app.episodes.EpisodeListFragment;
import app.rennezo.YoutubeHomeFragment;
import app.helpers.AppHelpers;
import app.util.PaymentLoader;
import kotlin.Lazy;
import dialogs.AlertDialog2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import json.JsonMapper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Shared click listener; "kind" selects which handler runs for the given target and payload.
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: any value outside 0 to 16, negative ones included, falls to
     * the shipping method branch.
     */
    public final int kind;
    /**
     * Second object given to the branch, with a type fixed by kind, for example a ViewGroup for
     * kind 0 or an EpisodeModel for kind 5.
     */
    public final Object payload;
    /**
     * The object the branch acts on, mostly an adapter, activity or fragment, cast according to
     * kind.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Starts true and is cleared only when a looked-up message string is non-empty, so kinds 1
        // and 7 show a toast only when there is text to show.
        boolean messageEmpty = true;
        Object payload = this.payload;
        Object target = this.target;
        ViewGroup container;
        int adapterPosition;
        ViewItem viewItem;
        switch (kind) {
            case 0:
                BaseLoaderActivity baseLoaderActivity = (BaseLoaderActivity) target;
                container = (ViewGroup) payload;
                // The loader appears only while the activity's showToast flag is set; otherwise
                // the click does nothing.
                if (baseLoaderActivity.showToast) {
                    baseLoaderActivity.showLayoutLoader(container);
                    return;
                }
                return;
            case 1:
                EditText editText = (EditText) target;
                EditProfileActivity editProfileActivity = (EditProfileActivity) payload;
                Intrinsics.checkNotNullParameter(editProfileActivity, "this$0");
                String newName = editText.getText().toString();
                // Empty names and names shorter than 5 characters are rejected. For example "Ana"
                // (3 characters) shows the incorrect-name toast and leaves the dialog open.
                if (TextUtils.isEmpty(newName) || newName.length() < 5) {
                    String string = editProfileActivity.getString(R.string.incorrect_name);
                    if (!(string == null || string.length() == 0)) {
                        messageEmpty = false;
                    }
                    if (!messageEmpty) {
                        App.showToast(string, 0);
                    }
                    return;
                }
                EditProfileBinding binding = editProfileActivity.binding;
                Intrinsics.checkNotNull(binding);
                // A name equal to the current one, ignoring case, only closes the dialog. For
                // example "Naruto" against "naruto" is never sent to the profanity check.
                if (StringsKt.equals(newName, binding.nameText.getText().toString(), true)) {
                    AppCompatDialog appCompatDialog = editProfileActivity.dialog;
                    Intrinsics.checkNotNull(appCompatDialog);
                    appCompatDialog.dismiss();
                    return;
                }
                // Any other name is checked on a newly started thread, so the click handler
                // returns at once.
                new ProfanityCheckThread(editText, editProfileActivity, newName).start();
                return;
            case 2:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                PageBindingHolder pageBindingHolder2 = (PageBindingHolder) payload;
                Intrinsics.checkNotNullParameter(multiTypeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(pageBindingHolder2, "$holder");
                // With no item listener set, the click is ignored entirely.
                if (multiTypeAdapter.itemListener != null) {
                    // The position is read at click time because rows can move after binding; -1
                    // means the holder is no longer bound.
                    adapterPosition = pageBindingHolder2.getBindingAdapterPosition();
                    // A position at or past the item count, or -1, means the holder and the list
                    // disagree, so the whole list is redrawn instead of dispatching. For example
                    // position 5 with 5 items, or -1, triggers notifyDataSetChanged.
                    if (adapterPosition < multiTypeAdapter.getItems().size() && adapterPosition != -1) {
                        viewItem = (ViewItem) multiTypeAdapter.getItems().get(adapterPosition);
                        // A null entry at a valid position drops the click.
                        if (viewItem != null) {
                            OnItemClickListener onItemClickListener = multiTypeAdapter.itemListener;
                            if (onItemClickListener != null) {
                                View view2 = pageBindingHolder2.itemView;
                                Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
                                onItemClickListener.onItemClicked(view2, viewItem);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                SeasonAdapter seasonAdapter = (SeasonAdapter) target;
                Intrinsics.checkNotNullParameter(seasonAdapter, "this$0");
                Intrinsics.checkNotNullParameter(payload, "$item");
                // Passes the bound item to the adapter's optional callback; if the callback is
                // null, the click does nothing.
                Function1 function1 = seasonAdapter.clickListener;
                if (function1 != null) {
                    function1.invoke(payload);
                    return;
                }
                return;
            case 4:
                DownloadingAdapter downloadingAdapter = (DownloadingAdapter) target;
                ExoDownloadItem exoDownloadItem = (ExoDownloadItem) payload;
                Intrinsics.checkNotNullParameter(downloadingAdapter, "this$0");
                Intrinsics.checkNotNullParameter(exoDownloadItem, "$item");
                // Starts the player by the item's video id, using the adapter's context.
                AppHelpers.startVideoPlayerById(downloadingAdapter.context, exoDownloadItem.getVideoId());
                return;
            case 5:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) target;
                EpisodeModel episodeModel = (EpisodeModel) payload;
                Intrinsics.checkNotNullParameter(episodeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(episodeModel, "$episodeModel");
                AppHelpers.startVideoPlayer(episodeAdapter.context, episodeModel);
                return;
            case 6:
                EpisodeAdapter episodeAdapter2 = (EpisodeAdapter) target;
                SeriesItemBaseBinding seriesItemBaseBinding = (SeriesItemBaseBinding) payload;
                Intrinsics.checkNotNullParameter(episodeAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(seriesItemBaseBinding, "$binding");
                // The menu is anchored to the clicked view. The item listener is set after show,
                // which still works because it is only consulted when an item is picked.
                PopupMenu popupMenu = new PopupMenu(episodeAdapter2.context, view);
                popupMenu.getMenuInflater().inflate(R.menu.sorting_menu, popupMenu.getMenu());
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new SortMenuItemClickListener(view, episodeAdapter2, seriesItemBaseBinding));
                return;
            case 7:
                LeaderBoardAdapter leaderBoardAdapter = (LeaderBoardAdapter) target;
                LeaderBoardModel leaderBoardModel = (LeaderBoardModel) payload;
                Intrinsics.checkNotNullParameter(leaderBoardAdapter, "this$0");
                Intrinsics.checkNotNullParameter(leaderBoardModel, "$model");
                AppHelper appHelper2 = App.appHelper;
                UserModel userModel = appHelper2.getAppInstance().user;
                Context context = leaderBoardAdapter.context;
                // Another user's profile opens only when the app instance has a non-null user;
                // otherwise a login hint is shown.
                if (userModel != null) {
                    int userId = leaderBoardModel.getUserId();
                    String name = leaderBoardModel.getName();
                    // A null name or timestamp throws before the profile screen opens, while image
                    // and cover may be null.
                    Intrinsics.checkNotNull(name);
                    String image = leaderBoardModel.getImage();
                    String coverImage = leaderBoardModel.getCoverImage();
                    int userType = leaderBoardModel.getUserType();
                    String userTimestamp = leaderBoardModel.getUserTimestamp();
                    Intrinsics.checkNotNull(userTimestamp);
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("id", userId);
                    intent.putExtra("name", name);
                    intent.putExtra("image", image);
                    intent.putExtra("cover", coverImage);
                    intent.putExtra("type", userType);
                    // Status is fixed at -1 here rather than taken from the model.
                    intent.putExtra("status", -1);
                    intent.putExtra("timestamp", userTimestamp);
                    context.startActivity(intent);
                    return;
                }
                String string2 = context.getString(R.string.login_to_view_profile);
                if (!(string2 == null || string2.length() == 0)) {
                    messageEmpty = false;
                }
                if (!messageEmpty) {
                    androidx.media3.container.a_2.z(appHelper2, string2, 0);
                    return;
                }
                return;
            case 8:
                UpcomingAdapter upcomingAdapter = (UpcomingAdapter) target;
                UpcomingModel upcomingModel = (UpcomingModel) payload;
                upcomingAdapter.getClass();
                App app = App.appHelper.getAppInstance();
                // The detail intent is built with the application instance, but the adapter's
                // context launches it.
                Intent createDetailIntent = AppHelpers.createDetailIntent(upcomingModel.getAnimeId(), app);
                upcomingAdapter.context.startActivity(createDetailIntent);
                return;
            case 9:
                EpisodeListFragment episodeListFragment = (EpisodeListFragment) target;
                VideoHistoryItem videoHistoryItem = (VideoHistoryItem) payload;
                Intrinsics.checkNotNullParameter(episodeListFragment, "this$0");
                FragmentActivity activity = episodeListFragment.getActivity();
                // A fragment detached from its activity returns null here, so the click is dropped
                // instead of starting playback.
                if (activity != null) {
                    AppHelpers.startVideoPlayerById(activity, videoHistoryItem.getVideoId());
                    return;
                }
                return;
            case 10:
                YoutubeHomeFragment youtubeHomeFragment = (YoutubeHomeFragment) target;
                YoutubeItem youtubeItem = (YoutubeItem) payload;
                Intrinsics.checkNotNullParameter(youtubeHomeFragment, "this$0");
                // requireActivity throws IllegalStateException when the fragment is detached,
                // unlike kind 9, which checks for null.
                FragmentActivity requireActivity = youtubeHomeFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                Intrinsics.checkNotNullParameter(youtubeItem, "model");
                Intent intent2 = new Intent(requireActivity, YoutubeVideoPlayerActivity.class);
                // The item reaches the player as JSON text under the "youtube_item" key, so the
                // receiving screen has to parse it back.
                intent2.putExtra("youtube_item", new JsonMapper().toJson(youtubeItem));
                youtubeHomeFragment.startActivity(intent2);
                return;
            case 11:
                Function0 function0 = (Function0) target;
                AlertDialog2 alertDialog2 = (AlertDialog2) payload;
                Lazy lazyHolder = PaymentLoader.paymentLazy;
                Intrinsics.checkNotNullParameter(function0, "$subscribeAction");
                // The subscribe action runs before the dialog is cancelled, while the dialog is
                // still showing.
                function0.invoke();
                alertDialog2.cancel();
                return;
            case 12:
                // Kinds 12 to 16 and the default delegate to static handlers in other libraries,
                // passing the clicked view along.
                i7_2.a((i7_2) target, (w6_2) payload, view);
                return;
            case 13:
                com.ironsource.sdk.k.e_2 viewController = (com.ironsource.sdk.k.e_2) target;
                com.ironsource.sdk.k.e_2.b_2 viewName = (com.ironsource.sdk.k.e_2.b_2) payload;
                Intrinsics.checkNotNullParameter(viewController, "this$0");
                Intrinsics.checkNotNullParameter(viewName, "$viewName");
                com.ironsource.sdk.k.e_2.a_2 viewListener = viewController.a;
                // The view listener may be unset, in which case the click is dropped.
                if (viewListener != null) {
                    viewListener.a(viewName);
                    return;
                }
                return;
            case 14:
                ChallengeActivity.k((ThreeDS2Button) target, (ChallengeActivity) payload, view);
                return;
            case 15:
                AddPaymentMethodListAdapter.a((AddPaymentMethodListAdapter) target, (RecyclerView.ViewHolder) payload, view);
                return;
            case 16:
                PaymentMethodsAdapter.b((PaymentMethodsAdapter) target, (RecyclerView.ViewHolder) payload, view);
                return;
            default:
                // Every kind above 16 and every negative kind lands here, so a wrong kind shows up
                // as a ClassCastException from these casts.
                ShippingMethodAdapter.a((ShippingMethodAdapter) target, (ShippingMethodAdapter.ShippingMethodViewHolder) payload, view);
                return;
        }
    }

    /**
     * Argument order matters: the second parameter becomes target and the third becomes payload.
     */
    public DispatchClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }
}
