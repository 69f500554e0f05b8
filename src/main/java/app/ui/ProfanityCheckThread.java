/*
 * Background thread that screens a proposed profile name against a fixed comma-separated word list
 * before passing it to updateName. The first entry found in the text stops the check and posts the
 * incorrect-name toast to the UI thread. If nothing matches, updateName is posted to the UI thread
 * with the unchanged text.
 */
package app.ui;

import android.widget.EditText;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.EditProfileActivity;

import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class ProfanityCheckThread extends Thread {
    public static final int TYPE = 0;
    public final EditProfileActivity activity;
    public final EditText field;
    public final String text;

    public ProfanityCheckThread(EditText editText, EditProfileActivity activity, String str) {
        this.text = str;
        this.activity = activity;
        this.field = editText;
    }

    @Override
    public final void run() {
        // Splitting on a single comma keeps entries that contain spaces or hyphens whole, so
        // multi-word entries are matched as complete phrases.
        List<String> words = StringsKt.split("arse,arsehole,ass,asshole,pussy,boob,nipple,badass,bastard,beaver,bitch,bollock,bollocks,boner,bugger,bullshit,bum,cock,crap,creampie,cunt,dick,dickhead,dumbass,dyke,fag,faggot,fart,fatass,fuck,fucked,fucker,fucking,Greek,holy shit,jackass,jerk,kick ass,kick-ass,kike,kikes,nigga,nigger,piss,pissed,pissed off,pizza nigger,prick,semi,shit,shittier,shittiest,shitty,slope,bitch,bitches,STFU,suck,tit,trap,turd,twat,wank,admin,demo app,demoapp", new String[]{","}, false, 0);
        for (String next : words) {
            String lowerCase = this.text.toLowerCase(Locale.ROOT);
            // Matching is by substring with case ignored, so an entry also matches when it sits
            // inside a longer word.
            if (StringsKt.contains(lowerCase, next, true)) {
                this.activity.runOnUiThread(() -> App.showToast(this.activity.getString(R.string.incorrect_name), 0));
                return;
            }
        }
        this.activity.runOnUiThread(() -> this.activity.updateName(this.text));
        super.run();
    }
}
