/*
 * Builds its view in onCreateView and wires one click handler on txtIntroSetPin. The handler reads
 * the saved PIN from the SP_PIN preferences at tap time, so a PIN saved after the page was created
 * is still seen.
 */
package onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanrafen.pharmainvoice.EnterPinActivity;
import com.lanrafen.pharmainvoice.PinSetActivity;
import com.lanrafen.pharmainvoice.R;

import helpers.PrefsHelper;

/**
 * The setup page of FirstScreenActivity's pager. Its button ends the introduction: with no PIN
 * saved it opens PinSetActivity, otherwise the lock screen.
 */
public class IntroSetupFragment extends Fragment {

    public IntroSetupFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_setup, container, false);
        view.findViewById(R.id.txtIntroSetPin).setOnClickListener(v -> {
            // The default is an empty string, so a missing key and an empty saved value both count
            // as no PIN.
            boolean noPin = PrefsHelper.getPrefs(requireContext(), "SP_PIN").getString("pin_data_saved_pin", "").equals("");
            startActivity(new Intent(requireContext(), noPin ? PinSetActivity.class : EnterPinActivity.class));
            // Finishing the host activity removes the introduction from the back stack, so Back
            // from the next screen does not return to it.
            requireActivity().finish();
        });
        return view;
    }
}
