/*
 * Activity that stores itself in the static instance field and finishes at once in onCreate, so it
 * shows no screen of its own.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CF_Transpaent  extends AppCompatActivity {
    public static Activity instance = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        finish();
    }
}
