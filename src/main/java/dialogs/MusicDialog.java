/*
 * Builds the list from TRACKS, showing each raw resource's entry name, and maps a tap back to
 * TRACKS by position, so names and ids stay aligned. play stops and releases the static
 * CF_BackgroundSoundService.mediaPlayer and starts the service with the raw id. It then sets the
 * home activity's static soundOn flag and mute icon before dismissing.
 */
package dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_MainHome.CF_MainHome_Activity;
import com.sc.flashlight.callerscreen.discolight.CF_Disco_Ball.CF_Services.CF_BackgroundSoundService;
import com.sc.flashlight.callerscreen.discolight.R;

/**
 * Lists the music in res/raw. Picking a track stops the one playing and has
 * CF_BackgroundSoundService play the new one.
 */
public class MusicDialog extends Dialog {
    public static final int[] TRACKS = {R.raw.cool};
    public final CF_MainHome_Activity activity;

    public MusicDialog(CF_MainHome_Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disco_dialog_music);
        String[] names = new String[TRACKS.length];
        for (int i = 0; i < TRACKS.length; i++) {
            names[i] = activity.getResources().getResourceEntryName(TRACKS[i]);
        }
        ListView list = findViewById(R.id.disco_tracks);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(TRACKS[position]);
            }
        });
    }

    private void play(int rawResId) {
        // An exception from stop or release, such as one from a null or already released player,
        // is ignored so the new track still starts.
        try {
            CF_BackgroundSoundService.mediaPlayer.stop();
            CF_BackgroundSoundService.mediaPlayer.release();
        } catch (Exception e) {
        }
        // The id is sent under "raw" as decimal text, not as an int extra.
        activity.startService(new Intent(activity, CF_BackgroundSoundService.class)
                .putExtra("raw", String.valueOf(rawResId)));
        CF_MainHome_Activity.soundOn = true;
        CF_MainHome_Activity.muteImage.setImageResource(R.drawable.sound_dion);
        dismiss();
    }
}
