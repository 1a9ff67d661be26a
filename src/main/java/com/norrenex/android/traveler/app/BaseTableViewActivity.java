package com.norrenex.android.traveler.app;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.norrenex.android.traveler.R;

/**
 * Base of the results screens: a share action in the action bar. Sharing is an action provider
 * because these screens finish on any other options item.
 */
public abstract class BaseTableViewActivity extends BaseActivity {
    private ShareActionProvider mShareActionProvider;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem shareItem = menu.findItem(R.id.menu_item_share);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        mShareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
            @Override
            public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
                recordShare();
                // false: the provider starts the chosen share target itself
                return false;
            }
        });
        return true;
    }

    /** Sets what the share action sends; call from createShareURL once the menu exists. */
    protected void setShareIntent(Intent shareIntent) {
        mShareActionProvider.setShareIntent(shareIntent);
    }

    /** Builds the share intent and hands it to setShareIntent. */
    protected void createShareURL() {
    }

    /** Called when the user shares through the share action. */
    protected void recordShare() {
    }
}
