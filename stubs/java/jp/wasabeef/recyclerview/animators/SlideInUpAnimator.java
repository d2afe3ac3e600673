// Stand-in for recyclerview-animators' SlideInUpAnimator (jp.wasabeef:recyclerview-animators, not served here):
// a DefaultItemAnimator whose added rows slide up and fade in with the given interpolator.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Removals keep DefaultItemAnimator's fade here; the library's animator slides removed rows down
 * while fading them out.
 */
public class SlideInUpAnimator extends DefaultItemAnimator {

    private final Interpolator interpolator;
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();

    public SlideInUpAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setTranslationY(holder.itemView.getHeight());
        holder.itemView.setAlpha(0f);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Adds start at once, alongside super's removals and moves, where the library waits for
        // those to finish first.
        super.runPendingAnimations();
        for (final RecyclerView.ViewHolder holder : pendingAdds) {
            final View view = holder.itemView;
            runningAdds.add(holder);
            dispatchAddStarting(holder);
            view.animate().translationY(0f).alpha(1f).setDuration(getAddDuration()).setInterpolator(interpolator)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.animate().setListener(null);
                            finishAdd(holder);
                        }
                    }).start();
        }
        pendingAdds.clear();
    }

    private void finishAdd(RecyclerView.ViewHolder holder) {
        boolean tracked = runningAdds.remove(holder);
        tracked |= pendingAdds.remove(holder);
        if (!tracked) return;
        holder.itemView.setTranslationY(0f);
        holder.itemView.setAlpha(1f);
        dispatchAddFinished(holder);
        if (!isRunning()) dispatchAnimationsFinished();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        finishAdd(item);
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) finishAdd(holder);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningAdds)) holder.itemView.animate().cancel();
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !runningAdds.isEmpty() || super.isRunning();
    }
}
