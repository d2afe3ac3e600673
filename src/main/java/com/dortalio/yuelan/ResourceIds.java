package com.dortalio.yuelan;

/**
 * The attribute sets that the app's custom views read from their layout attributes.
 */
public final class ResourceIds {

    public static final class Styleable {
        public static final int[] CustomImageView = R.styleable.CustomImageView;
        public static final int[] MyRadioButton = R.styleable.MyRadioButton;
    }
}
