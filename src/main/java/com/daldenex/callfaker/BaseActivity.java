/*
 * A shared base for the app's screens. onCreate sets the static locale from FileStorage's
 * selection and takes the AppDatabase singleton. onResume shows a banner in the layout's
 * bannerContainer, and onDestroy empties that container and destroys the banner. Subclasses supply
 * a page name.
 */
package com.daldenex.callfaker;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.cc.promote.BannerAds;
import com.daldenex.callfaker.database.AppDatabase;
import com.daldenex.callfaker.util.AdHelper;
import com.daldenex.callfaker.util.FileStorage;

import java.util.Locale;

abstract public class BaseActivity extends AppCompatActivity {
    protected AppDatabase config;
    protected LinearLayout bannerContainer;
    protected BannerAds bannerAds;

    /**
     * The field is static, so every activity sees the locale chosen by whichever subclass was
     * created last.
     */
    public static Locale locale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locale = FileStorage.getLocale(this, FileStorage.getSelection(this));
        // The null check keeps an existing config; onResume repeats it, so config is set again
        // there if it is ever null.
        if (config == null) {
            config = AppDatabase.getInstance();
        }
    }

    @Override
    public void onResume() {
        // One BannerAds serves every resume, so onDestroy reaches the banner that is shown.
        initBanner();
        super.onResume();
        if (config == null) {
            config = AppDatabase.getInstance();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAds != null) {
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
            bannerAds.destroy();
        }
    }

    /**
     * A layout without a bannerContainer view gets no banner. The ad's host Activity comes from
     * AdActivity.resolveActivity, so it may be the stored AdActivity instead of this screen.
     */
    public void initBanner() {
        bannerContainer = (LinearLayout) findViewById(R.id.bannerContainer);
        if (bannerContainer != null) {
            if (bannerAds == null) {
                bannerAds = new BannerAds();
            }
            bannerAds.show(AdActivity.resolveActivity(this), AdHelper.mobvistaAppId, bannerContainer, new BannerEventListener(this));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Every branch is empty, so orientation and keyboard changes get only the superclass
        // handling.
        if(newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE)
        {

        }
        else if (newConfig.orientation== Configuration.ORIENTATION_PORTRAIT)
        {

        }
        if(newConfig.hardKeyboardHidden== Configuration.HARDKEYBOARDHIDDEN_NO)
        {

        }
        else if(newConfig.hardKeyboardHidden== Configuration.HARDKEYBOARDHIDDEN_YES)
        {

        }
        super.onConfigurationChanged(newConfig);
    }

    public abstract String getPageName();
}
