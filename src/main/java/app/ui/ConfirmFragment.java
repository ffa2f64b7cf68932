package app.ui;

import androidx.fragment.app.Fragment;

/**
 * A form screen whose confirm button (ClickHandler kind 0) submits the form.
 */
public abstract class ConfirmFragment extends Fragment {
    public abstract void submitForm();
}
