/*
 * Builds the single Back item that fills the menu slot while the winning-info page is shown. A
 * key-down of Enter or the D-pad center key sets MainActivity.infoBack. It then commits two
 * replace transactions: first the menu slot gets a new MainMenuFragment, then the page slot gets a
 * new PageResultFragment. Every other key, and every key-up, returns false and is left to default
 * handling.
 */
package com.belnomex.livetototv.PageResult;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.Main.MainMenuFragment;
import com.belnomex.livetototv.R;

/**
 * Stands in the menu while the winning info shows: one Back item that brings back the menu and
 * the result page.
 */
public class InfoBackFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.show_info_back, container, false);
        final TextView back = rootView.findViewById(R.id.infoBackButton);
        // Focus is taken as soon as the view is built, so the remote's center key reaches this
        // listener; the result-page test asserts that infoBackButton holds focus.
        back.requestFocus();

        back.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down acts, so one press cannot swap the fragments a second time on its
                // key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // ResultFragment sees infoBack, focuses winningInfo and clears it.
                            ((MainActivity) getActivity()).infoBack = true;

                            // The menu comes first, so the result page finds it to block.
                            getFragmentManager().beginTransaction()
                                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                                    .replace(R.id.container_mainMenu, new MainMenuFragment(), "MainMenu")
                                    .commit();
                            getFragmentManager().beginTransaction()
                                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                                    .replace(R.id.container_mainPage, new PageResultFragment(), "PageResult")
                                    .commit();
                            return true;
                    }
                }
                // Unhandled keys return false so the framework can still process them.
                return false;
            }
        });

        return rootView;
    }
}
