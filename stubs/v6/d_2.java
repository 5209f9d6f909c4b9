// Stand-in for Material's bottom-sheet dialog (generated name v6.d_2); hands on to the real
// BottomSheetDialog. e() gives its behaviour, whose N(state) sets the sheet's state.
package v6;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class d_2 extends BottomSheetDialog {

    public d_2(Context context, int theme) {
        super(context, theme);
    }

    public a_2 e() {
        return new a_2(getBehavior());
    }

    /** Material's BottomSheetBehavior under its generated member name. */
    public static class a_2 {
        private final BottomSheetBehavior<FrameLayout> behavior;

        a_2(BottomSheetBehavior<FrameLayout> behavior) {
            this.behavior = behavior;
        }

        public void N(int state) {
            behavior.setState(state);
        }
    }
}
