/*
 * The main screen shows calls, history and contacts tabs in a ViewPagerFixed. onCreate builds the
 * pager and schedules two delayed handler messages. onResume refreshes the current tab, acts once
 * on FileStorage's goTo flags, reloads ads and may show an AdCallHelper ad. AdEvent posts on the
 * EventBus refresh the calls tab, and Back opens a dialog instead of leaving. initAds sets up the
 * ad SDK, seeds a default call and updates the widget.
 */
package com.daldenex.callfaker;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import cc.promote.mobvista.MobvistaSdk;

import com.cc.promote.AdInitializer;
import com.daldenex.callfaker.adapter.MainPagerAdapter;
import com.daldenex.callfaker.ads.AdCallHelper;
import com.daldenex.callfaker.contacts.ContactsFragment;
import com.daldenex.callfaker.event.AdEvent;
import com.daldenex.callfaker.menu.CallsFragment;
import com.daldenex.callfaker.menu.HistoryFragment;
import com.daldenex.callfaker.obj.AdPreferences;
import com.daldenex.callfaker.obj.Call;
import com.daldenex.callfaker.util.Analytics;
import com.daldenex.callfaker.util.AdLoader;
import com.daldenex.callfaker.util.CorruptFileDialog;
import com.daldenex.callfaker.util.FileStorage;
import com.daldenex.callfaker.util.FileUtils;
import com.daldenex.callfaker.util.PermissionChecker;
import com.daldenex.callfaker.util.SetupHelper;
import com.daldenex.callfaker.view.ViewPagerFixed;
import com.daldenex.callfaker.widget.WidgetUpdater;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FakeCallActivity extends BaseActivity {

    /**
     * These are message codes for handler; this class only sends msgInit and msgDelayedAd.
     */
    static final int msgInit = 1;
    static final int msgPoll = 3;
    static final int msgRefresh = 4;
    static final int msgDelayedAd = 5;
    static final int msgTimeout = 6;
    /**
     * This is set when the layout fails to inflate. onCreate and onResume then skip all view work,
     * because the views would be null.
     */
    boolean contentFailed = false;
    Handler handler = new MessageHandler(FakeCallActivity.this);
    private ViewPagerFixed viewPager;
    private CallsFragment firstFragment;
    private AdLoader adLoader;
    @Override
    public void onStart() {
        super.onStart();
        Analytics.track(this, "FakecallActivity");
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed inflate shows CorruptFileDialog and reports to Analytics, and the activity
        // stays open.
        try {
            setContentView(R.layout.activity_main);
        }catch(Exception e) {
            e.printStackTrace();
            contentFailed = true;
            CorruptFileDialog dialog = new CorruptFileDialog(this);
            dialog.show();
            Analytics.trackException(this, "FakeCallActivity/onCreate", e, false);
        }
        // Registration happens even when contentFailed, which keeps it paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        if (!contentFailed) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(getString(R.string.fake_call));
            toolbar.setTitleTextColor(getResources().getColor(R.color.all_white));

            setSupportActionBar(toolbar);

            // Initializing the TabLayout
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);

            viewPager = (ViewPagerFixed) findViewById(R.id.viewpager);

            // Fragments go into the list in pager order: 0 is calls, 1 is history, 2 is contacts.
            // refreshTab and the goTo handling in onResume rely on these positions.
            firstFragment = CallsFragment.newInstance(0);
            HistoryFragment historyFragment = HistoryFragment.newInstance(1);
            ContactsFragment contactsFragment = ContactsFragment.newInstance(2);
            ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
            fragmentList.add(firstFragment);
            fragmentList.add(historyFragment);
            fragmentList.add(contactsFragment);
            ArrayList<String> titles = new ArrayList<String>();
            titles.add(getString(R.string.titleCalls));
            titles.add(getString(R.string.titleHistory));
            titles.add(getString(R.string.titleContacts));
            MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                    fragmentList, titles);

            // An offscreen limit equal to the tab count, 3, keeps every fragment alive while
            // switching tabs.
            viewPager.setOffscreenPageLimit(titles.size());

            viewPager.setAdapter(mainPagerAdapter);

            // set distribution on tabs
            tabLayout.setTabMode(TabLayout.MODE_FIXED);

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		/*
		 * Connect a TabLayout or Toolbar to the given ViewPager.
		 */
            tabLayout.setupWithViewPager(viewPager);

            tabLayout.setTabsFromPagerAdapter(mainPagerAdapter);

            // An unmounted external storage only brings up a toast; setup continues.
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED))
                Toast.makeText(FakeCallActivity.this, getString(R.string.sdcard_not_found), Toast.LENGTH_LONG)
                        .show();
            FileStorage.refresh(this);
            if (handler != null) {
                // Init fires about 100 ms after creation and the delayed ad about 300 ms, so both
                // run after onCreate returns, init first.
                handler.sendEmptyMessageDelayed(msgInit, 100);
                handler.sendEmptyMessageDelayed(msgDelayedAd, 300);
            }

        }
    }

    /**
     * Only position 0 has a refresh; any other index does nothing.
     */
    private void refreshTab(int idx) {
        switch(idx) {
            case 0:
                firstFragment.refresh();
                break;
        }
    }
    /**
     * ThreadMode.MAIN delivers this on the UI thread, so touching the fragment is allowed.
     * firstFragment is null when the layout failed to inflate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdEvent event) {
        Logger.d("update ad event");
        if (firstFragment != null)
            refreshTab(0);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (!contentFailed) {
            refreshTab(viewPager.getCurrentItem());

            // The flags are checked in the order calls, history, contacts, so if several are set
            // the first one wins. All three are then cleared, so each request switches tabs only
            // once.
            if (FileStorage.goToCalls) {
                if (viewPager != null && viewPager.getCurrentItem() != 0)
                viewPager.setCurrentItem(0);
            } else if (FileStorage.goToHistory) {
                if (viewPager != null && viewPager.getCurrentItem() != 1)
                viewPager.setCurrentItem(1);
            } else if (FileStorage.goToContacts) {
                if (viewPager != null && viewPager.getCurrentItem() != 2) {
                    viewPager.setCurrentItem(2);
                }
            }

            FileStorage.goToCalls = false;
            FileStorage.goToHistory = false;
            FileStorage.goToContacts = false;

            // One AdLoader is created lazily and reused on every later resume.
            if (adLoader == null) {
                adLoader = new AdLoader();
            }
            adLoader.load(this);

            // The AdCallHelper ad is shown only if the preference flag is on, the helper is
            // available and shouldShow agrees.
            if (AdPreferences.getInstance(this).isAdCallEnabled() && AdCallHelper.isAvailable()){
                if (AdCallHelper.shouldShow(FakeCallActivity.this)) {
                    new AdCallHelper().show(FakeCallActivity.this);
                }
            }

            // A failed SDK refresh is printed and ignored so resume finishes.
            try {
                MobvistaSdk.refresh();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getPageName() {
        return "FakeCall页面";
    }

    /**
     * Back is always consumed to open the dialog; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            handled = true;
        } else
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    /**
     * The positive button runs ExitListener; the negative button has no listener and only
     * dismisses the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.reset_ads_desc));
        builder.setPositiveButton(getString(R.string.reset_ads), new ExitListener(this));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * This is true only when none of the five permissions is missing: phone state, contacts,
     * storage, overlay and call log.
     */
    final boolean hasAllPermissions() {
        return !PermissionChecker.missingPhoneState(this) && !PermissionChecker.missingContacts(this) && !PermissionChecker.missingStorage(this)
                && !PermissionChecker.missingOverlay(this) && !PermissionChecker.missingCallLog(this);
    }

    /**
     * The start time is taken so the log line at the end reports how many milliseconds ad setup
     * took.
     */
    final void initAds() {
        long start = System.currentTimeMillis();

        AdInitializer.init(this, "http://ad.promo.example/fakecall", FileUtils.readConfig(this));

        SetupHelper.setup(this);

        // TextUtils.isEmpty covers both null and "", so a preset Call is seeded and saved only
        // while no call data is stored; later calls skip this block.
        if (TextUtils.isEmpty(AdPreferences.getInstance(this).getCallData())) {
            Call call = new Call();
            call.setName(getString(R.string.call_me_now_us));
            call.setNumber("212-000-2668");
            call.setPreset(true);
            AdPreferences.getInstance(this).setCallData(call.serialize());
            AdPreferences.getInstance(this).save(this);
        }
        WidgetUpdater.update(this);
        Logger.d("init ad time = " + (System.currentTimeMillis() - start));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
