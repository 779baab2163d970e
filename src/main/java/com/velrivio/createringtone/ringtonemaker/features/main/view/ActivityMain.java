/*
 * Shows the app's home screen and turns taps on its six tiles into screen launches. initRootView
 * inflates the layout and binds the tile fields, and initUI registers this activity as the single
 * click listener for all of them. onClick then picks the screen to open from the tapped view's id.
 * The contact screen is the only one started with an extra in its intent.
 */
package com.velrivio.createringtone.ringtonemaker.features.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.BaseActivity;
import com.velrivio.createringtone.ringtonemaker.features.contact.view.ActivityContact;
import com.velrivio.createringtone.ringtonemaker.features.more.view.ActivityMore;
import com.velrivio.createringtone.ringtonemaker.features.record.view.ActivityRecord;
import com.velrivio.createringtone.ringtonemaker.features.reference.view.ActivityReference;
import com.velrivio.createringtone.ringtonemaker.features.ringtone.view.ActivityRingtone;
import com.velrivio.createringtone.ringtonemaker.features.scan_music.view.ActivityScanMusic;
import com.velrivio.createringtone.ringtonemaker.utils.Constants;

/**
 * Each tile field is assigned directly by ActivityMain_ViewBinding from the same package, so these
 * fields must not be made private.
 */
public class ActivityMain extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.llLayoutRingtone)
    LinearLayout llLayoutRingtone;
    @BindView(R.id.llLayoutContact)
    LinearLayout llLayoutContact;
    @BindView(R.id.llLayoutMore)
    LinearLayout llLayoutMore;
    @BindView(R.id.llLayoutReference)
    LinearLayout llLayoutReference;
    @BindView(R.id.llLayoutRecord)
    LinearLayout llLayoutRecord;
    @BindView(R.id.llLayoutScanSD)
    LinearLayout llLayoutScanSD;

    @Override
    protected void initRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Binding has to come after setContentView because it searches the inflated view tree for
        // the tile ids, and every tile field stays null until it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // One listener serves all six tiles and onClick tells them apart by id, so adding a tile
        // needs both a setOnClickListener call here and a matching case there.
        llLayoutRingtone.setOnClickListener(this);
        llLayoutContact.setOnClickListener(this);
        llLayoutMore.setOnClickListener(this);
        llLayoutReference.setOnClickListener(this);
        llLayoutRecord.setOnClickListener(this);
        llLayoutScanSD.setOnClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Ids not listed fall through to the default branch and nothing is started.
        switch (view.getId()) {
            case R.id.llLayoutRingtone:
                startActivity(new Intent(this, ActivityRingtone.class));
                break;
            case R.id.llLayoutReference:
                startActivity(new Intent(this, ActivityReference.class));
                break;
            case R.id.llLayoutContact:
                intent = new Intent(ActivityMain.this, ActivityContact.class);
                // The contact screen receives Constants.CONTACT set to 0 in an extras bundle,
                // while the other five screens start with plain intents that carry no data.
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.CONTACT, 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.llLayoutMore:
                startActivity(new Intent(ActivityMain.this, ActivityMore.class));
                break;
            case R.id.llLayoutRecord:
                startActivity(new Intent(this, ActivityRecord.class));
                break;
            case R.id.llLayoutScanSD:
                startActivity(new Intent(this, ActivityScanMusic.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
