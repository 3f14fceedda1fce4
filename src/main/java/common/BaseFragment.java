package common;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/** The app's base for its fragments. */
public class BaseFragment extends Fragment {

    /** Makes the toolbar the host activity's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return ((AppCompatActivity) requireActivity()).getSupportActionBar();
    }
}
