/*
 * Screen that shows the save-as folder and turns taps on three rows and a back image into outside
 * actions. loadData builds the folder path from the app's data storage directory and the save-as
 * name, the same expression the editor uses when it writes files. Every tap goes through one click
 * handler; rate and share both use a store link built from this app's package name, while feedback
 * opens a mail composer.
 */
package com.velrivio.createringtone.ringtonemaker.features.more.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.BaseActivity;
import com.velrivio.createringtone.ringtonemaker.utils.Constants;
import com.velrivio.createringtone.ringtonemaker.utils.Utils;

/**
 * Shows where edited ringtones are saved, and offers rate, share and feedback for this app.
 */
public class ActivityMore extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.txtSaveAs)
    TextView txtSaveAs;
    @BindView(R.id.llLayoutRate)
    LinearLayout llLayoutRate;
    @BindView(R.id.llLayoutShare)
    LinearLayout llLayoutShare;
    @BindView(R.id.llLayoutFeedback)
    LinearLayout llLayoutFeedback;
    @BindView(R.id.imvBackMore)
    ImageView imvBackMore;

    @Override
    protected void initRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        llLayoutRate.setOnClickListener(this);
        llLayoutShare.setOnClickListener(this);
        llLayoutFeedback.setOnClickListener(this);
        imvBackMore.setOnClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The two parts are joined as plain strings; no separator is added here.
        txtSaveAs.setText(Utils.getDataStorageDir(this) + Constants.SAVE_AS_DIR_NAME);
    }

    // Same form of store link as the other apps on the reference screen.
    private String getStoreLink() {
        // Built from the package name, so the link follows the installed app id without manual
        // edits.
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    @Override
    public void onClick(View view) {
        // startActivity throws ActivityNotFoundException when no installed app handles an intent;
        // it is caught below, so such a tap does nothing.
        try {
            switch (view.getId()) {
                case R.id.llLayoutRate:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink())));
                    break;
                case R.id.llLayoutShare:
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getStoreLink());
                    // The chooser is titled with the app name and lists apps that accept plain
                    // text.
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
                    break;
                case R.id.llLayoutFeedback:
                    // A mailto: uri with no address leaves the recipient to the user, and
                    // ACTION_SENDTO with it is answered by mail apps.
                    Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    startActivity(feedbackIntent);
                    break;
                case R.id.imvBackMore:
                    finish();
                    break;
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
