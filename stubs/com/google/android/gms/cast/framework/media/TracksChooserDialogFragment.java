// Stand-in for the Cast SDK's TracksChooserDialogFragment (not served here with the members the code
// calls): the dialog that picks the receiver's text and audio tracks. No Chromecast receiver runs here,
// so there are no tracks to list and the dialog stays empty.
package com.google.android.gms.cast.framework.media;

import androidx.fragment.app.DialogFragment;

public class TracksChooserDialogFragment extends DialogFragment {
    /** newInstance */
    public static TracksChooserDialogFragment Oooo00o() {
        return new TracksChooserDialogFragment();
    }
}
