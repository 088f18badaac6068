package com.daldenex.callfaker.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldenex.callfaker.ads.FakeCallAdManager;

/**
 * The Calls tab. It holds the fake-call native card once FakeCallAdManager has one.
 */
public class CallsFragment extends Fragment {
    private FrameLayout adContainer;

    public static CallsFragment newInstance(int position) {
        return new CallsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adContainer = new FrameLayout(inflater.getContext());
        return adContainer;
    }

    /**
     * Puts the manager's card into the tab; before the tab has its view there is nothing to fill.
     */
    public void refresh() {
        if (adContainer != null) {
            FakeCallAdManager.getInstance().show(getActivity(), adContainer);
        }
    }
}
