/*
 * Has no state or listeners; onCreateView inflates fragment_intro_page with attachToRoot false,
 * because the pager, not the fragment, adds the returned view to container.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanrafen.pharmainvoice.R;

/**
 * An introduction page of FirstScreenActivity's pager: the app's logo and name.
 */
public class IntroPageFragment extends Fragment {

    public IntroPageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_page, container, false);
    }
}
