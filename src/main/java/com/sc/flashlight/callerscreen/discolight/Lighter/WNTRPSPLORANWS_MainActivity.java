/*
 * Lists 12 lighter designs in a three-column RecyclerView grid, with a title bar whose back button
 * goes through the interstitial-ad back path. The span lookup asks the adapter for each item's
 * view type: type 0 takes one column and type 1 takes the whole row. The adapter receives this
 * activity as its ItemListener, so item events come back here.
 */
package com.sc.flashlight.callerscreen.discolight.Lighter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdCallback;
import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import helpers.LighterAdapter;

import java.util.ArrayList;


public class WNTRPSPLORANWS_MainActivity extends AppCompatActivity implements LighterAdapter.ItemListener {

    public RecyclerView gridView;
    /**
     * Thumbnail drawables in grid order. The same list instance is handed to the adapter.
     */
    public ArrayList<Integer> lighterIds=new ArrayList<>();
    public LighterAdapter adapter;
    public ImageView backButton;
    public TextView titleView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wntrpsploranws_activity_main);
        gridView = findViewById(R.id.grid_ligters);
        AdManager.getInstance(WNTRPSPLORANWS_MainActivity.this);
        AdManager.showQurekaAnimHeader(this, findViewById(R.id.rl_anim_header));
        lighterIds.add(R.drawable.tab_1);
        lighterIds.add(R.drawable.tab_2);
        lighterIds.add(R.drawable.tab_3);
        lighterIds.add(R.drawable.tab_4);
        lighterIds.add(R.drawable.tab_5);
        lighterIds.add(R.drawable.tab_6);
        lighterIds.add(R.drawable.tab_7);
        lighterIds.add(R.drawable.tab_8);
        lighterIds.add(R.drawable.tab_9);
        lighterIds.add(R.drawable.tab_10);
        lighterIds.add(R.drawable.tab_11);
        lighterIds.add(R.drawable.tab_12);
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        // The lookup uses adapter, which is assigned a few lines later. This works because span
        // sizes are only requested once the adapter is attached and items are laid out.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return 3; // This is full width span size.
                    default:
                        return -1;
                }
            }
        });
        gridView.setLayoutManager(manager);
        // The third argument registers this activity as the adapter's ItemListener.
        adapter = new LighterAdapter(this, lighterIds, this);
        gridView.setAdapter(adapter);

        backButton= findViewById(R.id.iv_back);
        titleView= findViewById(R.id.title_head);
        titleView.setText("Lighter");
        titleView.setSelected(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {

        // finish() runs only inside the ad callback, so the screen closes once AdManager calls
        // back, with moreAppAdFrequency passed through as is.
        AdManager.getInstance(this).showInterstitialIfFullyEnabled(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.moreAppAdFrequency);

    }


}
