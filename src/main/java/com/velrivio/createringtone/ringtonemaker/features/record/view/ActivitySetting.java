/*
 * Lets the user pick a recording volume on a seek bar and a recording quality through a dialog.
 * loadData fills both labels and the seek bar from Prefs. The seek bar listener saves the volume
 * only for changes the user makes. The dialog reports the chosen position back through
 * onDialogClick, which refreshes the quality label, and the back image closes the screen.
 */
package com.velrivio.createringtone.ringtonemaker.features.record.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.BaseActivity;
import com.velrivio.createringtone.ringtonemaker.ringdroid.soundfile.DialogQuality;
import com.velrivio.createringtone.ringtonemaker.utils.Prefs;
import com.velrivio.createringtone.ringtonemaker.utils.RecordQuality;

/**
 * One object serves as the listener for the quality dialog, the seek bar and both clickable views.
 */
public class ActivitySetting extends BaseActivity implements DialogQuality.onDialogClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    @BindView(R.id.imvBack)
    ImageView imvBack;
    @BindView(R.id.rlLayoutSettingsQuality)
    RelativeLayout rlLayoutSettingsQuality;
    @BindView(R.id.txtQualitySelected)
    TextView txtQualitySelected;
    @BindView(R.id.txtRecordVolume)
    TextView txtRecordVolume;
    @BindView(R.id.sbRecordVolume)
    SeekBar sbRecordVolume;
    private Context mContext;

    @Override
    protected void initRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_record);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        sbRecordVolume.setOnSeekBarChangeListener(this);
        imvBack.setOnClickListener(this);
        rlLayoutSettingsQuality.setOnClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        int volumeSelected = Prefs.getVolumeSelected();
        // The label shows the stored value plus one, so progress 0 reads as 1 and progress 4 reads
        // as 5.
        txtRecordVolume.setText(String.format(getString(R.string.common_lang_record_volume_string), volumeSelected + 1));
        // A setProgress call reports to onProgressChanged with fromUser false, so loading the
        // value does not write it back to Prefs.
        sbRecordVolume.setProgress(volumeSelected);
        txtQualitySelected.setText(RecordQuality.getQualityString(this, Prefs.getQualitySelected()));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made by the user are saved, and the label uses the same plus-one offset as
        // loadData.
        if (fromUser) {
            Prefs.setVolumeSelected(progress);
            txtRecordVolume.setText(String.format(getString(R.string.common_lang_record_volume_string), progress + 1));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imvBack:
                finish();
                break;
            case R.id.rlLayoutSettingsQuality:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        // This activity is passed in as the click listener, so the dialog's choice comes back
        // through onDialogClick.
        DialogQuality dialogQuality = new DialogQuality(mContext, this);
        dialogQuality.show();
    }

    @Override
    public void onDialogClick(int position) {
        // Only the label changes here, and nothing in this class stores position. ActivityRecord
        // reads the quality from Prefs when it builds its recorder.
        txtQualitySelected.setText(RecordQuality.getQualityString(this, position));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
