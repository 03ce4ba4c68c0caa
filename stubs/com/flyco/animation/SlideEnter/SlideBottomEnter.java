// Stand-in for the Flyco animation library: slides the view up from below.
package com.flyco.animation.SlideEnter;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomEnter extends BaseAnimatorSet {
    public SlideBottomEnter() {
        super(create());
    }

    private static Animation create() {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        a.setDuration(300);
        a.setInterpolator(new DecelerateInterpolator());
        return a;
    }
}
