// Stand-in for AppCompat's activity under its generated name: hands on to androidx's AppCompatActivity,
// with the activity-result registration the first commit calls.
package k;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

public class i_2 extends AppCompatActivity {

    public h.c_2<Intent> registerForActivityResult(i.c_2 contract, h.b_2<h.a_2> callback) {
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> callback.a(new h.a_2(result.getResultCode(), result.getData())));
        return new h.c_2<>(launcher);
    }
}
