// Stand-in for the Flyco animation library: a plain exit animation (the stand-in dialogs close at once).
package com.flyco.animation.SlideExit;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {
    public SlideBottomExit() {
        super(null);
    }
}
