package app.tracks;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/** The base of the track lists: a fragment that can put its own toolbar up as the action bar. */
public class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    public ActionBar getSupportActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        return activity != null ? activity.getSupportActionBar() : null;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
    }
}
