/*
 * Click listener that opens a link from the home screen. When external is true it uses an
 * ACTION_VIEW intent for the parsed link. Otherwise it opens BrowserActivity with the link and
 * title passed as the url and title extras.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calbetor.animapp.activities.BrowserActivity;
import com.calbetor.animapp.activities.HomeActivity;

import app.logging.LogDispatcher;

public final class LinkClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final boolean external;
    public final String link;
    public final String title;

    public LinkClickListener(boolean z, HomeActivity homeActivity, String str, String str2) {
        this.external = z;
        this.activity = homeActivity;
        this.link = str;
        this.title = str2;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        if (this.external) {
            // Any exception from starting the view intent, for example when no installed app
            // handles the link, is caught and LogDispatcher.clear is called, so the click fails
            // without crashing.
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.link)));
            } catch (Exception e) {
                LogDispatcher.clear();
            }
        } else {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url", this.link);
            intent.putExtra("title", this.title);
            context.startActivity(intent);
        }
    }
}
