// Stand-in for androidx.mediarouter.app.MediaRouteButton (mediarouter, not served): draws the remote
// indicator; with no routes it shows only when set always visible.
package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    private Drawable remoteIndicator;

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setRemoteIndicatorDrawable(Drawable drawable) {
        remoteIndicator = drawable;
        invalidate();
    }

    public void setAlwaysVisible(boolean alwaysVisible) {
        setVisibility(alwaysVisible ? VISIBLE : GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (remoteIndicator != null) {
            remoteIndicator.setBounds(0, 0, getWidth(), getHeight());
            remoteIndicator.draw(canvas);
        }
    }
}
