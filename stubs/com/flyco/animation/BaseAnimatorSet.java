// Stand-in for the Flyco animation library: a view animation that a dialog plays on its content.
package com.flyco.animation;

import android.view.View;
import android.view.animation.Animation;

public class BaseAnimatorSet {
    private final Animation mAnimation;

    protected BaseAnimatorSet(Animation animation) {
        mAnimation = animation;
    }

    public void playOn(View view) {
        if (mAnimation != null) {
            view.startAnimation(mAnimation);
        }
    }
}
