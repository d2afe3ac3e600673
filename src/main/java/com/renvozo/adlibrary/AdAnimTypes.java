package com.renvozo.adlibrary;

/**
 * The animation codes that AdManager.show takes: -11 to -18 slide the ad in from a side or corner
 * (see SpringAnimator.slideByCode), 0 to 360 from that angle; any other code shows it in place.
 */
public class AdAnimTypes {

    public static boolean isDirection(int animType) {
        return animType <= -11 && animType >= -18;
    }

    public static boolean isAngle(int animType) {
        return animType >= 0 && animType <= 360;
    }
}
