package it.dorviza.util;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;

public final class TransitionUtils {

    /**
     * The transition of the shared elements into a screen: they move and resize to their new
     * place, over the given time; the container view stays out of it.
     */
    public static Transition makeSharedElementEnterTransition(View container, int duration) {
        TransitionSet set = new TransitionSet();
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        set.addTransition(new ChangeBounds());
        set.addTransition(new ChangeImageTransform());
        if (container != null) {
            set.excludeTarget(container, true);
        }
        set.setDuration(duration);
        return set;
    }

    private TransitionUtils() {
    }
}
