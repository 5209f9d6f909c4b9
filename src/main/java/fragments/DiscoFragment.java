/*
 * newInstance keeps the name in the arguments bundle, which survives fragment recreation.
 * onCreateView reads it back to build "<name>.json" for StringUtils.loadAnimation on the
 * disco_anim view. The fragment must be created through newInstance, because requireArguments()
 * throws when no arguments are set. A bundle without the name gives "null.json".
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sc.flashlight.callerscreen.discolight.R;

import utils.StringUtils;

/**
 * One disco page: plays the Lottie animation assets/&lt;name&gt;.json in a loop.
 */
public class DiscoFragment extends Fragment {
    public static final String ARG_NAME = "name";

    public static DiscoFragment newInstance(String name) {
        DiscoFragment fragment = new DiscoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.disco_fragment, container, false);
        StringUtils.loadAnimation(view.findViewById(R.id.disco_anim),
                requireArguments().getString(ARG_NAME) + ".json", true);
        return view;
    }
}
