// Stand-in for Material's BottomSheetDialogFragment under its generated member names
// (generated name v6.e_2): a thin class handing each member on to the real library.
package v6;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class e_2 extends BottomSheetDialogFragment {
    /** Set once the view-destroy step has run. */
    public boolean G;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        T(savedInstanceState);
    }

    /** onCreate. */
    public void T(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return W(inflater, container, savedInstanceState);
    }

    /** onCreateView. */
    public View W(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return super.onCreateView(inflater, container, bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        o0(view, savedInstanceState);
    }

    /** onViewCreated. */
    public void o0(View view, Bundle bundle) {
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        X();
    }

    /** onDestroyView. */
    public void X() {
        G = true;
    }

    /** dismiss. */
    public void P0() {
        dismiss();
    }

    /** The activity the fragment is attached to. */
    public FragmentActivity g() {
        return getActivity();
    }

    /** The fragment's context. */
    public Context q() {
        return getContext();
    }
}
