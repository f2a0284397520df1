// A stand-in for the Lottie renderer, which is not rebuilt.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import app.core.CompositionDrawable;

public class LottieAnimationView extends ImageView {
    public final CompositionDrawable TOGjUVPAMpaKdbi5hoD5NlZkf = new CompositionDrawable();

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(TOGjUVPAMpaKdbi5hoD5NlZkf);
    }

    public void iPEO0eLERtJ2RcJEcTtxS() {
        TOGjUVPAMpaKdbi5hoD5NlZkf.getAnimator().start();
    }
}
