/*
 * Lists the launchable apps and lets the user turn each one on with a switch. The choice is stored
 * in default SharedPreferences under the app's package name, with "Lock" for on and the package
 * name itself for off; NotificationService reads the same keys to decide whether to flash.
 * onCreate sets up the ads, the master "notifcationenable" switch and LoadDataTask. That task
 * shows a spinner, fills installedApps on a background thread, then attaches AppListAdater, whose
 * rows read the preferences and write changes through the static editor.
 */
package com.sc.flashlight.callerscreen.discolight.Setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdCallback;
import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    public ImageView backnotipage;
    private RecyclerView installedAppLv;
    private AppListAdater appListAdapter;
    /**
     * Static, assigned in onCreate, and shared by the row switches and the master switch; every
     * write through it is followed by commit.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Null until the first load; later loads clear and refill the same list, which the adapter
     * indexes by position.
     */
    private List<AppInfo> installedApps = null;
    private SharedPreferences sp;
    private ProgressDialog progressDialog = null;

    private void getInstalledApps() {
        if (installedApps != null)
            installedApps.clear();
        else
            installedApps = new ArrayList<AppInfo>();

        // Resolves the default home launcher's package so that the launcher itself can be left out
        // of the list.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        final String homeLauncher = resolveInfo.activityInfo.packageName;

        final PackageManager packageManager = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 获得所有能启动的app的信息
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(
                mainIntent, 0);

        // Sorts by visible label with String.compareTo, which is case-sensitive: "Zoom" sorts
        // before "camera" because 'Z' (90) is less than 'c' (99).
        Collections.sort(apps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo resolveInfo,
                               ResolveInfo resolveInfo1) {
                String str1 = resolveInfo.loadLabel(packageManager).toString();
                String str2 = resolveInfo1.loadLabel(packageManager)
                        .toString();
                return str1.compareTo(str2);
            }
        });
        // Skips this app and the home launcher; every other launchable activity becomes one row.
        for (ResolveInfo info : apps) {
            if (info.activityInfo.applicationInfo.packageName.equals(this
                    .getPackageName()))
                continue;
            if (info.activityInfo.applicationInfo.packageName
                    .equals(homeLauncher))
                continue;
            AppInfo app;
            // The default value is the package name, so an app that was never stored reads as not
            // "Lock"; the two branches build the same AppInfo and differ only in the lock flag.
            if (sp.getString(info.activityInfo.applicationInfo.packageName, info.activityInfo.applicationInfo.packageName).equals("Lock")) {
                app = new AppInfo();
                app.setAppName(info.activityInfo.loadLabel(getPackageManager())
                        .toString());
                app.setPackageName(info.activityInfo.packageName);
                Drawable icon = info.activityInfo.applicationInfo
                        .loadIcon(packageManager);
                app.setAppIcon(icon);
                app.setLock(true);


            } else {
                app = new AppInfo();
                app.setAppName(info.activityInfo.loadLabel(getPackageManager())
                        .toString());
                app.setPackageName(info.activityInfo.packageName);
                Drawable icon = info.activityInfo.applicationInfo
                        .loadIcon(packageManager);
                app.setAppIcon(icon);
                app.setLock(false);
            }
            installedApps.add(app);
        }
    }

    public class AppListAdater extends RecyclerView.Adapter<AppListAdater.notiholder> {
        public Activity activity;


        public AppListAdater(MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public notiholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.cf__list_item, parent, false);
            notiholder notiholder = new notiholder(view);
            return notiholder;

        }

        @Override
        public void onBindViewHolder(notiholder holder, int position) {
            // Position indexes straight into installedApps, so that list must not change while
            // this adapter is attached.
            AppInfo app = installedApps.get(position);
            holder.app_icon_iv.setImageDrawable(app.getAppIcon());

            holder.app_name_tv.setText(app.getAppName());
            holder.app_name_tv.setSelected(true);


            // The listener for this position is set before setChecked, so a recycled row's old
            // listener is replaced first and cannot write to another app's key; the setChecked
            // call then fires this listener, which stores again the value just read.
            holder.checkBoxEdit.setOnCheckedChangeListener(new MyCheckBoxChangedListener(
                    position));

            // Reads the preference rather than AppInfo's lock flag, so toggles made after loading
            // show correctly when the row is bound again.
            boolean isSelected = sp.getString(installedApps.get(position).getPackageName(), installedApps.get(position).getPackageName()).equals("Lock");

            if (isSelected) {
                holder.checkBoxEdit.setChecked(true);
            } else {
                holder.checkBoxEdit.setChecked(false);
            }

        }

        @Override
        public int getItemCount() {
            return installedApps.size();
        }


        public class notiholder extends RecyclerView.ViewHolder {
            public ImageView app_icon_iv;
            public android.widget.TextView app_name_tv;
            public SwitchCompat checkBoxEdit;

            public notiholder(View itemView) {
                super(itemView);
                app_icon_iv = itemView.findViewById(R.id.app_icon_iv);
                app_name_tv = (android.widget.TextView) itemView.findViewById(R.id.app_name_tv);
                checkBoxEdit = itemView.findViewById(R.id.checkBoxEdit);
            }
        }


        public class MyCheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {

            public int position;

            public MyCheckBoxChangedListener(int position) {
                this.position = position;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the same encoding the readers test for: "Lock" when on, the package name
                // itself when off.
                String bookmark = installedApps.get(position).getPackageName();
                if (isChecked) {
                    editor.putString(bookmark, "Lock");
                } else {
                    editor.putString(bookmark, bookmark);
                }
                // commit writes synchronously, so NotificationService sees the change on the next
                // notification.
                editor.commit();
            }
        }
    }

    /**
     * Indeterminate spinner, shown in LoadDataTask.onPreExecute and dismissed in onPostExecute.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setIndeterminate(true);
    }

    /**
     * finish is left to the ad callback, so the screen closes only when AdManager calls
     * callbackCall.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showInterstitialIfFullyEnabled(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.moreAppAdFrequency);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sp and editor must be set before LoadDataTask starts, because getInstalledApps reads sp
        // and the row listeners use editor.
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sp.edit();

        setContentView(R.layout.cf__main);

        AdManager.getInstance(this).showNativeAds(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 1);
        AdManager.getInstance(this).showBannerAd(this, findViewById(R.id.banner_container));
        backnotipage = findViewById(R.id.iv_back);
        backnotipage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        android.widget.TextView title_head = (android.widget.TextView) findViewById(R.id.title_head);
        title_head.setText(getString(R.string.flash_notifications));

        installedAppLv = findViewById(R.id.installed_app_list);

        initProgressDialog();
        new LoadDataTask().execute();

        ImageView ri_img = findViewById(R.id.ri_img);
        // true while the switch shows the "off" state
        Boolean[] notibool = new Boolean[]{!sp.getBoolean("notifcationenable", true)};

        if (sp.getBoolean("notifcationenable", true)) {
            ri_img.setImageResource(R.drawable.switch_on);

        } else {
            ri_img.setImageResource(R.drawable.switch_off);
        }
        ri_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag, the image and the stored "notifcationenable" together, so the
                // three stay in step.
                if (notibool[0]) {
                    notibool[0] = false;
                    ri_img.setImageResource(R.drawable.switch_on);
                    editor.putBoolean("notifcationenable", true);

                } else {
                    notibool[0] = true;
                    ri_img.setImageResource(R.drawable.switch_off);
                    editor.putBoolean("notifcationenable", false);

                }
                editor.commit();
            }
        });

    }

    /**
     * Runs in order: onPreExecute on the UI thread shows the spinner, doInBackground fills the
     * list off the UI thread, then onPostExecute builds the adapter on the UI thread.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // installedApps is complete before onPostExecute creates the adapter, so no row is
            // bound while the list is being filled.
            getInstalledApps();
            return null;
        }


        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Wrapped so that a failed dismiss, such as when the window is already gone, only
                // prints a stack trace and the list is still attached.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            appListAdapter = new AppListAdater(MainActivity.this);
            // A grid with a span count of 1 lays the rows out as a single column.
            installedAppLv.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
            installedAppLv.setAdapter(appListAdapter);

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button opens Main and finishes this screen rather than returning through
                // the back stack.
                startActivity(new Intent(getApplicationContext(), Main.class));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
