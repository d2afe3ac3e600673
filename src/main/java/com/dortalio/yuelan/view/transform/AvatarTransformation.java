package com.dortalio.yuelan.view.transform;

import android.content.Context;

import com.dortalio.yuelan.view.transformation.AvatarTransform;

/**
 * The name the author dialog uses for the avatar transformation, AvatarTransform.
 */
public class AvatarTransformation {

    public static AvatarTransform create(Context context) {
        return AvatarTransform.getInstance(context);
    }
}
