/*
 * Base fragment that gives subclasses a helper for sending a screen-view log.
 */
package com.callalin.handsplus;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.callalin.handsplus.a2s.HandsLog;

public class NHPFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void sendA2SViewLog(final String screenName) {
        try {
            // Skips logging once detached or while the activity finishes; any exception is
            // swallowed so logging cannot break the screen.
            if(getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            HandsLog log = new HandsLog(getActivity());
            log.SendA2SViewLog(screenName, null);
        } catch(Exception e) {

        }
    }
}
