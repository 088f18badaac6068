/*
 * Provides the History tab for the main pager, shown as an empty frame.
 */
package com.daldenex.callfaker.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The History tab.
 */
public class HistoryFragment extends Fragment {

    public static HistoryFragment newInstance(int position) {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code from the inflater's context, with no XML layout and no
        // children.
        return new FrameLayout(inflater.getContext());
    }
}
