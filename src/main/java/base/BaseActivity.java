package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens; they need nothing beyond AppCompat's activity.
 */
public class BaseActivity extends AppCompatActivity {
}
