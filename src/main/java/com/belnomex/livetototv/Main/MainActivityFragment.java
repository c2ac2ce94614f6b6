/*
 * Supplies a container fragment that only inflates fragment_main_container, leaving attachment to
 * the parent to the fragment manager.
 */
package com.belnomex.livetototv.Main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.livetototv.R;

public class MainActivityFragment extends Fragment {

    public MainActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_container, container, false);

    }
}
