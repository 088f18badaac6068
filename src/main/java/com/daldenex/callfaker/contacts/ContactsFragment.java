/*
 * Provides the Contacts tab for the main pager, shown as an empty frame.
 */
package com.daldenex.callfaker.contacts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The Contacts tab.
 */
public class ContactsFragment extends Fragment {

    public static ContactsFragment newInstance(int position) {
        return new ContactsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code from the inflater's context, with no XML layout and no
        // children.
        return new FrameLayout(inflater.getContext());
    }
}
