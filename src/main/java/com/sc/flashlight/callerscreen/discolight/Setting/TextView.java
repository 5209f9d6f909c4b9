/*
 * Text view that looks for a "customtypeface" attribute in its XML attributes and applies that
 * asset font through CustomType's cache. The loop stops at the first match. In the layout editor's
 * preview it skips loading, and a failed load is printed while the default font is kept.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextView extends AppCompatTextView {
    public TextView(Context context, AttributeSet set) {
        super(context, set);
        String typeface = "";

        for (int i = 0; i < set.getAttributeCount(); i++) {
            if (set.getAttributeName(i).equals("customtypeface")) {
                typeface = set.getAttributeValue(i);

                if (this.isInEditMode()) {
                    break;
                }

                try {

                    setTypeface(CustomType.getTypeface(context, typeface));
                } catch (RuntimeException e) {

                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
