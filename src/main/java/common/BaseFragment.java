package common;

import androidx.fragment.app.Fragment;

/** The app's base for its fragments. */
public class BaseFragment extends Fragment {
}
