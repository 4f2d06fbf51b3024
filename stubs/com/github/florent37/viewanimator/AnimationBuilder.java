// Part of the small working replacement of ViewAnimator: the animations of a group of views.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 3000;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Rolls in from the left: fades in while turning from -120 degrees and sliding into place. */
    public AnimationBuilder rollIn() {
        for (View view : views) {
            animate(view, "translationX", -(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()), 0);
        }
        return property("alpha", 0, 1).property("rotation", -120, 0);
    }

    /** Squeezes, swells, then shrinks to nothing while fading out. */
    public AnimationBuilder bounceOut() {
        return property("scaleY", 1, 0.9f, 1.05f, 0.3f)
                .property("scaleX", 1, 0.9f, 1.05f, 0.3f)
                .property("alpha", 1, 1, 1, 0);
    }

    /** Opens like a door about the vertical axis while growing and fading in. */
    public AnimationBuilder slit() {
        return property("rotationY", 90, 88, 88, 45, 0)
                .property("alpha", 0, 0.4f, 0.8f, 1)
                .property("scaleX", 0, 0.5f, 0.9f, 0.9f, 1)
                .property("scaleY", 0, 0.5f, 0.9f, 0.9f, 1);
    }

    public ViewAnimator start() {
        return viewAnimator.start();
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) {
            animate(view, name, values);
        }
        return this;
    }

    private void animate(View view, String name, float... values) {
        animators.add(ObjectAnimator.ofFloat(view, name, values));
    }

    List<Animator> createAnimators() {
        for (Animator animator : animators) {
            animator.setDuration(duration);
        }
        return animators;
    }
}
