/*
 * Caches Typefaces loaded from asset paths in a static map, so each asset path is read from the
 * assets once per process and the same Typeface object is reused afterwards.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class CustomType {
    private static HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static Typeface getTypeface(Context c, String asset) {
        if (typefaces.containsKey(asset)) {
            return typefaces.get(asset);
        } else {
            Typeface tf = Typeface.createFromAsset(c.getAssets(), asset);
            typefaces.put(asset, tf);
            return tf;
        }
    }
}
