/*
 * A bottom-sheet rating dialog in which five star images and two buttons all send their clicks to
 * one handler. The handler redraws the stars up to the tapped one and keeps the count in
 * selectedStars. Tapping star four or five at once closes the sheet, sets "exit" to true in the
 * "MyPrefFileExit" preferences and opens the store listing. A lower rating is acted on only when
 * the yes button is pressed, which sets the same flag and shows a toast, while the not-now button
 * sets rateDismissed and closes.
 */
package app.rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.sc.flashlight.callerscreen.discolight.R;

public class RateFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Static, so its value is shared by every instance and outlives the fragment; in this class
     * only the not-now button sets it.
     */
    public static boolean rateDismissed;
    public ImageView starImage1, starImage2, starImage3, starImage4, starImage5, handImage;
    /**
     * Zero means no star is chosen; onViewCreated resets it so a reopened sheet starts empty.
     */
    public int selectedStars = 0;
    public AppCompatButton notNowButton, rateYesButton;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // The button checks and the star checks are two separate if-chains, but each view id
        // matches at most one branch across both.
        if (view.getId() == R.id.btn_rate_not) {
            rateDismissed = true;
            dismiss();
        } else if (view.getId() == R.id.btn_rate_yes) {
            // With no star chosen, a snackbar is shown and the sheet stays open.
            if (selectedStars == 0) {
                Snackbar.make(view, "Please select at least one star to rate.", Snackbar.LENGTH_SHORT).show();
            } else {
                // For 4 or 5 stars the yes button does nothing here, since those ratings already
                // went to the store when the star was tapped.
                if (selectedStars < 4) {
                    dismiss();
                    // commit writes the flag synchronously before the toast is shown, unlike
                    // apply, which writes in the background.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrefFileExit", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("exit", true);
                    editor.commit();

                    Toast.makeText(getContext(), "We Are Working Hard For Better User Experience", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Each star lights stars 1 to n with their own enabled drawables and resets the rest to
        // z_starpn; for example, tapping star 3 enables stars 1 to 3, blanks 4 and 5 and sets
        // selectedStars to 3.
        if (view.getId() == R.id.img_start_1) {
            starImage1.setImageResource(R.drawable.z_star_enable01);
            starImage2.setImageResource(R.drawable.z_starpn);
            starImage3.setImageResource(R.drawable.z_starpn);
            starImage4.setImageResource(R.drawable.z_starpn);
            starImage5.setImageResource(R.drawable.z_starpn);
            selectedStars = 1;
        } else if (view.getId() == R.id.img_start_2) {
            starImage1.setImageResource(R.drawable.z_star_enable01);
            starImage2.setImageResource(R.drawable.z_star_enable02);
            starImage3.setImageResource(R.drawable.z_starpn);
            starImage4.setImageResource(R.drawable.z_starpn);
            starImage5.setImageResource(R.drawable.z_starpn);
            selectedStars = 2;
        } else if (view.getId() == R.id.img_start_3) {
            starImage1.setImageResource(R.drawable.z_star_enable01);
            starImage2.setImageResource(R.drawable.z_star_enable02);
            starImage3.setImageResource(R.drawable.z_star_enable03);
            starImage4.setImageResource(R.drawable.z_starpn);
            starImage5.setImageResource(R.drawable.z_starpn);
            selectedStars = 3;
        } else if (view.getId() == R.id.img_start_4) {
            starImage1.setImageResource(R.drawable.z_star_enable01);
            starImage2.setImageResource(R.drawable.z_star_enable02);
            starImage3.setImageResource(R.drawable.z_star_enable03);
            starImage4.setImageResource(R.drawable.z_star_enable04);
            starImage5.setImageResource(R.drawable.z_starpn);
            selectedStars = 4;
            // A rating of four or more goes to the store straight away without waiting for the yes
            // button.
            openStoreRating();
        } else if (view.getId() == R.id.img_start_5) {
            starImage1.setImageResource(R.drawable.z_star_enable01);
            starImage2.setImageResource(R.drawable.z_star_enable02);
            starImage3.setImageResource(R.drawable.z_star_enable03);
            starImage4.setImageResource(R.drawable.z_star_enable04);
            starImage5.setImageResource(R.drawable.z_star_enable05);
            selectedStars = 5;
            openStoreRating();
        }
    }

    /**
     * Closes the sheet, stores the exit flag, then opens the store page for this app's own package
     * name.
     */
    public void openStoreRating() {
        dismiss();
        final String appPackageName = getActivity().getPackageName();
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrefFileExit", Context.MODE_PRIVATE).edit();
        editor.putBoolean("exit", true);
        editor.commit();
        try {
            // The market scheme needs an installed store app; if no activity handles it,
            // ActivityNotFoundException triggers the https fallback to the same listing on the
            // web.
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the sheet
        // itself.
        return layoutInflater.inflate(R.layout.z_fragment_rate, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        TextView textView1 = view.findViewById(R.id.txt_rate_1);
        TextView textView2 = view.findViewById(R.id.txt_rate_2);

        starImage1 = view.findViewById(R.id.img_start_1);
        starImage2 = view.findViewById(R.id.img_start_2);
        starImage3 = view.findViewById(R.id.img_start_3);
        starImage4 = view.findViewById(R.id.img_start_4);
        starImage5 = view.findViewById(R.id.img_start_5);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_rate_bar);
        handImage = view.findViewById(R.id.img_hand);
        selectedStars = 0;

        notNowButton = view.findViewById(R.id.btn_rate_not);
        rateYesButton = view.findViewById(R.id.btn_rate_yes);
        // Glide loads the hand drawable with a request bound to the activity's lifecycle.
        Glide.with(getActivity()).load(R.drawable.z_final_hand).into(handImage);
        // All seven views share this fragment as their listener, so onClick tells them apart by
        // view id.
        starImage1.setOnClickListener(this);
        starImage2.setOnClickListener(this);
        starImage3.setOnClickListener(this);
        starImage4.setOnClickListener(this);
        starImage5.setOnClickListener(this);
        notNowButton.setOnClickListener(this);
        rateYesButton.setOnClickListener(this);

    }
}
