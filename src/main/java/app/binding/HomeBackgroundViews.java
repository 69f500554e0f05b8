package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout more_fragment, the More menu; HomeActivity looks the views up and passes them in.
 */
public final class HomeBackgroundViews implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout checkUpdateLayout;
    public final View divider;
    public final View divider2;
    public final LinearLayout downloaderLayout;
    public final LinearLayout extraMenuLayout;
    public final LinearLayout extraMenuLayout2;
    public final TextView extraMenuText;
    public final TextView extraMenuText2;
    public final ImageView image1;
    public final ImageView image10;
    public final ImageView image2;
    public final ImageView image4;
    public final ImageView image5;
    public final ImageView image6;
    public final ImageView image7;
    public final ImageView image8;
    public final ImageView imageClose;
    public final LinearLayout inviteFriends;
    public final LinearLayout leaderBoard;
    public final LinearLayout loginLayout;
    public final LinearLayout logoutLayout;
    public final LinearLayout mainLayout;
    public final LinearLayout manageSubscription;
    public final LinearLayout proLayout;
    public final LinearLayout proLayoutExpire;
    public final TextView proLayoutExpireText;
    public final LinearLayout profileLayout;
    public final LinearLayout requestAnime;
    public final LinearLayout settingsLayout;
    public final ImageView supportIcon;
    public final TextView supportTitle;
    public final LinearLayout talkSupport;
    public final TextView text1;
    public final TextView text10;
    public final TextView text2;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;
    public final Toolbar toolbar;
    public final View rootLayout, topDivider, bottomDivider, footer;

    public HomeBackgroundViews(
            LinearLayout rootView, LinearLayout checkUpdateLayout, View divider, View divider2,
            LinearLayout downloaderLayout, LinearLayout extraMenuLayout, LinearLayout extraMenuLayout2,
            TextView extraMenuText, TextView extraMenuText2, ImageView image1, ImageView image10,
            ImageView image2, ImageView image4, ImageView image5, ImageView image6, ImageView image7,
            ImageView image8, ImageView imageClose, LinearLayout inviteFriends, LinearLayout leaderBoard,
            LinearLayout loginLayout, LinearLayout logoutLayout, LinearLayout mainLayout,
            LinearLayout manageSubscription, LinearLayout proLayout, LinearLayout proLayoutExpire,
            TextView proLayoutExpireText, LinearLayout profileLayout, LinearLayout requestAnime,
            LinearLayout settingsLayout, ImageView supportIcon, TextView supportTitle,
            LinearLayout talkSupport, TextView text1, TextView text10, TextView text2, TextView text4,
            TextView text5, TextView text6, TextView text7, TextView text8, Toolbar toolbar) {
        this.rootView = rootView;
        this.checkUpdateLayout = checkUpdateLayout;
        this.divider = divider;
        this.divider2 = divider2;
        this.downloaderLayout = downloaderLayout;
        this.extraMenuLayout = extraMenuLayout;
        this.extraMenuLayout2 = extraMenuLayout2;
        this.extraMenuText = extraMenuText;
        this.extraMenuText2 = extraMenuText2;
        this.image1 = image1;
        this.image10 = image10;
        this.image2 = image2;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.imageClose = imageClose;
        this.inviteFriends = inviteFriends;
        this.leaderBoard = leaderBoard;
        this.loginLayout = loginLayout;
        this.logoutLayout = logoutLayout;
        this.mainLayout = mainLayout;
        this.manageSubscription = manageSubscription;
        this.proLayout = proLayout;
        this.proLayoutExpire = proLayoutExpire;
        this.proLayoutExpireText = proLayoutExpireText;
        this.profileLayout = profileLayout;
        this.requestAnime = requestAnime;
        this.settingsLayout = settingsLayout;
        this.supportIcon = supportIcon;
        this.supportTitle = supportTitle;
        this.talkSupport = talkSupport;
        this.text1 = text1;
        this.text10 = text10;
        this.text2 = text2;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.toolbar = toolbar;
        rootLayout = toolbar; topDivider = divider; bottomDivider = divider2; footer = mainLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
