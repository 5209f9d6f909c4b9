/*
 * Runs an exit-confirmation screen with a native ad, a scrolling title and five image buttons. Yes
 * closes this activity and those below it in the task, No closes only this one, and back is
 * ignored, so leaving requires a choice. Rate opens the store listing. Privacy opens Z_WebActivity
 * only when the network is up and AdManager has ctaText. Share sends a banner image together with
 * a store link.
 */
package com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import ads.AdManager;
import ads.AppReviewHelper;

import com.sc.flashlight.callerscreen.discolight.R;

import java.io.File;
import java.io.FileOutputStream;

public class Z_ExitActivity extends AppCompatActivity {
    public TextView titleView;
    public ImageView yesButton, noButton, rateButton, privacyButton, shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_exit);

        // Initialize Ads and Views
        AdManager.getInstance(this).showNativeAds(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 1);
        titleView = findViewById(R.id.txt);
        // Selecting the TextView lets marquee scrolling run when the layout sets ellipsize to
        // marquee.
        titleView.setSelected(true);
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        rateButton = findViewById(R.id.rate);
        privacyButton = findViewById(R.id.privacy);
        shareButton = findViewById(R.id.ShareApp);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getApplicationContext();
                // The market: scheme needs an installed store app; with none installed,
                // startActivity throws ActivityNotFoundException and the toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }
            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks must pass, so a null ctaText is treated the same as having no
                // network.
                if (AppReviewHelper.isNetworkAvailable(Z_ExitActivity.this) && AdManager.getInstance(Z_ExitActivity.this).ctaText != null) {
                    startActivity(new Intent(Z_ExitActivity.this, Z_WebActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Write the banner image to the cache so it can be attached to the share intent
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
                // The file name is fixed, so each share overwrites the previous image in the
                // external cache directory.
                File file = new File(getExternalCacheDir() + "/image.png");
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    // A write failure is rethrown unchecked, which ends the click with a crash
                    // instead of a share without the image.
                    throw new RuntimeException(e);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                // From Android 6.0 (M) the file goes out as a FileProvider content URI with the
                // authority package name plus ".provider"; getUriForFile throws
                // IllegalArgumentException if no provider with that authority covers the file.
                // Older versions get a plain file URI.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? FileProvider.getUriForFile(Z_ExitActivity.this, getPackageName() + ".provider", file)
                        : Uri.fromFile(file));
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity.
                finishAffinity();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Because this override is empty, the system back action never closes the screen.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }
}
