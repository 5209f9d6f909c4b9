/*
 * Lists other apps from the static AdManager.moreAppSplashes in a three-column vertical grid below
 * a native ad. Both the toolbar arrow and the system back key go through
 * showInterstitialIfFullyEnabled with AdManager.moreAppAdFrequency, and the activity finishes only
 * from that call's callback.
 */
package com.sc.flashlight.callerscreen.discolight.Z_SplashExit.Z_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MoreAppAdapter;

import ads.AdCallback;
import ads.AdManager;
import ads.AppReviewHelper;
import ads.MoreAppSplashItem;

import com.sc.flashlight.callerscreen.discolight.R;

import java.util.ArrayList;

public class Z_MoreAppDataActivity extends AppCompatActivity

{
    public MoreAppAdapter appAdapter;
    public RecyclerView appList;
    public TextView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_moreappdata);

        TextView text = findViewById(R.id.tv_title);
        text.setSelected(true);
        noDataView = findViewById(R.id.tv_nodata);

        AdManager.getInstance(this).showNativeAds(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 2);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The arrow calls the overridden onBackPressed, so it follows the same
                // interstitial path as the system back key.
                onBackPressed();
            }
        });

        appList = findViewById(R.id.rvApplist);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions,
        // which spares it a relayout.
        appList.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        appList.setLayoutManager(layoutManager);
        // The shared static list goes straight to the adapter, and it must be non-null because
        // size() is called on it.
        ArrayList<MoreAppSplashItem> appSplashItems = AdManager.moreAppSplashes;

        if (appSplashItems.size() > 0) {
            appList.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            appAdapter = new MoreAppAdapter(this, appSplashItems);
            appList.setAdapter(appAdapter);
        } else {
            if (AppReviewHelper.isNetworkAvailable(this)) {
                appList.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
            } else {
                appList.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs only inside callbackCall, never directly from this method.
        AdManager.getInstance(this).showInterstitialIfFullyEnabled(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.moreAppAdFrequency);
    }
}
