package com.belnomex.livetototv.PageResult;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.livetototv.R;

/**
 * The winning-info page: plain text on how the prize groups are won.
 */
public class PageInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.show_info, container, false);
    }
}
