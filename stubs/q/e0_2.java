// Stand-in for AppCompat's text view under its generated name: hands on to AppCompatTextView.
package q;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class e0_2 extends AppCompatTextView {
    public e0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
