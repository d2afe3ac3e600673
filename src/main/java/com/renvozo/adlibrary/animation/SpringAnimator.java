/*
 * Animates an ad layout into place with Rebound springs, and removes ad overlays. show stores a
 * spring config, then picks a direction code, an angle, or a plain reveal based on the type.
 * slideFromAngle starts the layout a full screen diagonal away along the angle, and two springs,
 * one per axis, pull its translation back to zero. The spring system and the instance are shared
 * static fields created by getInstance.
 */
package com.renvozo.adlibrary.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.renvozo.adlibrary.AdAnimTypes;
import com.renvozo.adlibrary.AdOverlay;
import com.renvozo.adlibrary.util.DisplayInfo;

public class SpringAnimator{
    /**
     * Only getInstance creates this, and slideFromAngle calls createSpring on it, so getInstance
     * must run first.
     */
    public static SpringSystem springSystem = null;
    public static SpringAnimator instance = null;
    /**
     * This is the starting config; each show replaces it, and any later slide on the shared
     * instance uses whatever show set last.
     */
    public SpringConfig springConfig = SpringConfig.fromBouncinessAndSpeed(8, 2);

    public static SpringAnimator getInstance() {
        if (springSystem == null) {
            springSystem = SpringSystem.create();
        }
        if (instance == null) {
            instance = new SpringAnimator();
        }
        return instance;
    }

    public void show(int animType, final RelativeLayout relativeLayout, double bounciness, double speed) {
        this.springConfig = SpringConfig.fromBouncinessAndSpeed(bounciness, speed);
        // AdAnimTypes decides which codes count as directions or angles; a code that is neither
        // shows the layout at once, with no motion.
        if (AdAnimTypes.isDirection(animType)) {
            slideByCode(animType, relativeLayout);
        } else if (AdAnimTypes.isAngle(animType)) {
            slideFromAngle(animType, relativeLayout);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void slideFromAngle(final int angle, final RelativeLayout relativeLayout) {
        double windowHeight = DisplayInfo.screenHeightPx;
        double windowWidth = DisplayInfo.screenWidthPx;
        // Starting one full diagonal away keeps the layout off screen whatever the angle; on
        // 1080×1920 this is sqrt(1080² + 1920²) ≈ 2203 px.
        double beginRadius = Math.sqrt(windowHeight * windowHeight + windowWidth * windowWidth);
        // Y is negated because screen Y grows downward, so angles turn counter-clockwise from the
        // right: 90 gives beginY ≈ -2203 and beginX ≈ 0, a start above the screen, and 0 gives
        // beginX ≈ 2203, a start to the right.
        final double beginY = -Math.sin(Math.toRadians(angle)) * beginRadius;
        final double beginX = Math.cos(Math.toRadians(angle)) * beginRadius;
        final Spring springX = springSystem.createSpring();
        final Spring springY = springSystem.createSpring();
        springX.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                // The layout becomes visible only once a spring starts moving.
                relativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                relativeLayout.setTranslationX(value);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // Once both rest, the springs leave the spring system, which would otherwise keep
                // them and the layout. A spring with nothing to move never reports rest itself.
                if (springX.isAtRest() && springY.isAtRest()) {
                    springX.destroy();
                    springY.destroy();
                }
            }
        });
        springY.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                relativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                relativeLayout.setTranslationY(value);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // Once both rest, the springs leave the spring system, which would otherwise keep
                // them and the layout. A spring with nothing to move never reports rest itself.
                if (springX.isAtRest() && springY.isAtRest()) {
                    springX.destroy();
                    springY.destroy();
                }
            }
        });
        // Listeners and config are in place before the values are set, so they see activation and
        // the first updates; setting the end value to 0 after the current value is what starts
        // each spring toward the layout's own position.
        springX.setSpringConfig(springConfig);
        springY.setSpringConfig(springConfig);
        springX.setCurrentValue(beginX);
        springX.setEndValue(0);
        springY.setCurrentValue(beginY);
        springY.setEndValue(0);
    }

    public void slideByCode(int animType, RelativeLayout layout) {
        // The codes map to start sides: -11 above (90), -12 below (270), -13 left (180), -14 right
        // (0), -15 upper left (135), -16 upper right (45), -17 lower left (225), -18 lower right
        // (315); any other code starts no spring and leaves visibility unchanged.
        if (animType == -12) {
            slideFromAngle(90 + 180, layout);
        } else if (animType == -11) {
            slideFromAngle(90, layout);
        } else if (animType == -13) {
            slideFromAngle(180, layout);
        } else if (animType == -14) {
            slideFromAngle(0, layout);
        } else if (animType == -15) {
            slideFromAngle(90 + 45, layout);
        } else if (animType == -16) {
            slideFromAngle(45, layout);
        } else if (animType == -17) {
            slideFromAngle(45 + 180, layout);
        } else if (animType == -18) {
            slideFromAngle(45 + 270, layout);
        }
    }

    public void dismiss(int dismissAnimationType, final AdOverlay adOverlay) {
        if (adOverlay == null) {
            return;
        }
        // Type 2 slides the content view to y = -2500 over 500 ms with rising speed, and removes
        // the overlay only when that ends; any other type removes it at once; a null overlay is
        // ignored.
        if (dismissAnimationType == 2) {
            adOverlay.getContentView().animate().y(-2500f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    adOverlay.getParentView().removeView(adOverlay.getOverlayView());
                    adOverlay.setShowing(false);
                }
            }).setDuration(500).setInterpolator(new AccelerateInterpolator()).start();
        } else {
            adOverlay.getParentView().removeView(adOverlay.getOverlayView());
            adOverlay.setShowing(false);
        }
    }
}
