// Stand-in for the ads SDK's media view (SDK not served; plain stand-in): a frame given the ad's
// media content (the stand-in's ads carry no image or video, so it stays empty).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private y4.x2_2 mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(y4.x2_2 mediaContent) {
        // Only stored here, while the SDK's MediaView displays the ad's image or video.
        this.mediaContent = mediaContent;
    }
}
