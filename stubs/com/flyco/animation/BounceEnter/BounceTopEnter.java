// Stand-in for the Flyco animation library: drops the view in from above with a small bounce.
package com.flyco.animation.BounceEnter;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {
    public BounceTopEnter() {
        super(create());
    }

    private static Animation create() {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
        a.setDuration(500);
        a.setInterpolator(new OvershootInterpolator());
        return a;
    }
}
