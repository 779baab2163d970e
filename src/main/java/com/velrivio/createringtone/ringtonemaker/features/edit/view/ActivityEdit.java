package com.velrivio.createringtone.ringtonemaker.features.edit.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.BaseActivity;
import com.velrivio.createringtone.ringtonemaker.ringdroid.soundfile.CheapSoundFile;
import com.velrivio.createringtone.ringtonemaker.utils.Constants;
import com.velrivio.createringtone.ringtonemaker.utils.Utils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Cuts a run of the MP3 or WAV file whose raw path is the intent data, plays it, and saves it as
 * music, alarm, notification or ringtone into the save-as folder and the media store. Start and
 * end are in seconds and are rounded to whole frames of the file when saving.
 */
public class ActivityEdit extends BaseActivity implements View.OnClickListener, TextWatcher,
        MediaPlayer.OnCompletionListener {
    @BindView(R.id.txtEditTitle)
    TextView txtEditTitle;
    @BindView(R.id.txtEditDuration)
    TextView txtEditDuration;
    @BindView(R.id.edtEditStart)
    EditText edtEditStart;
    @BindView(R.id.edtEditEnd)
    EditText edtEditEnd;
    @BindView(R.id.txtEditSelection)
    TextView txtEditSelection;
    @BindView(R.id.btnEditPlay)
    Button btnEditPlay;
    @BindView(R.id.edtEditName)
    EditText edtEditName;
    @BindView(R.id.spnEditType)
    Spinner spnEditType;
    @BindView(R.id.btnEditSave)
    Button btnEditSave;

    // index into ringtone_advance_array
    private static final int TYPE_MUSIC = 0;
    private static final int TYPE_ALARM = 1;
    private static final int TYPE_NOTIFICATION = 2;
    private static final int TYPE_RINGTONE = 3;

    private Context mContext;
    private String mFilename;
    private boolean mWasGetContentIntent;
    private CheapSoundFile mSoundFile;
    // length of the whole file in seconds
    private double mDuration;
    private MediaPlayer mPlayer;
    private final Handler mHandler = new Handler();
    /**
     * A single Runnable instance, so removeCallbacks in stopPlayback matches the one posted in
     * startPlayback; a new lambda on each post would not match.
     */
    private final Runnable mStopPlayback = this::stopPlayback;

    @Override
    protected void initRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Callers pass Uri.parse(path), so the whole string is the path even if it holds '#' or '?'.
        if (data != null) {
            mFilename = "file".equals(data.getScheme()) ? data.getPath() : data.toString();
        }
        // When set, a successful save returns the new media store uri to the caller instead of
        // showing a toast.
        mWasGetContentIntent = intent.getBooleanExtra("was_get_content_intent", false);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        btnEditPlay.setOnClickListener(this);
        btnEditSave.setOnClickListener(this);
        edtEditStart.addTextChangedListener(this);
        edtEditEnd.addTextChangedListener(this);
        spnEditType.setSelection(TYPE_RINGTONE);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // With no intent data, mSoundFile stays null and the read-error alert is shown.
        if (mFilename != null) {
            String name = new File(mFilename).getName();
            int dot = name.lastIndexOf('.');
            // A leading dot is not taken as an extension; ".tone" stays whole.
            String title = dot > 0 ? name.substring(0, dot) : name;
            txtEditTitle.setText(title);
            edtEditName.setText(title);
            try {
                // create returns null for an unsupported extension, which also ends in the
                // read-error alert.
                mSoundFile = CheapSoundFile.create(mFilename);
            } catch (IOException e) {
                Log.e("Ringdroid", "Couldn't read " + mFilename, e);
            }
        }
        if (mSoundFile == null) {
            Utils.showFinalAlert(this, getResources().getText(R.string.edit_read_error));
            return;
        }
        // Length in seconds as a fraction; e.g. 1,323,000 samples at 44100 Hz is 30.0.
        mDuration = (double) mSoundFile.getNumSamples() / mSoundFile.getSampleRate();
        txtEditDuration.setText(getString(R.string.edit_length, Utils.formatTime2String(Math.round(mDuration))));
        // Each setText fires afterTextChanged. While the end field is still empty the label shows
        // invalid; setting the end replaces it.
        edtEditStart.setText("0");
        edtEditEnd.setText(formatSeconds(mDuration));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEditPlay:
                // A non-null player means playback is running, so the same button stops it.
                if (mPlayer != null) {
                    stopPlayback();
                } else {
                    startPlayback();
                }
                break;
            case R.id.btnEditSave:
                save();
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops playback and releases the player.
        stopPlayback();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for either field; both fields are read again each time.
        double[] selection = getSelection();
        if (selection == null) {
            txtEditSelection.setText(R.string.edit_invalid_selection);
        } else {
            txtEditSelection.setText(getString(R.string.edit_selection,
                    Utils.formatTime2String(Math.round(selection[0])),
                    Utils.formatTime2String(Math.round(selection[1]))));
        }
    }

    /**
     * Returns {start, end} in seconds, or null unless both are numbers with
     * 0 <= start < end <= the file's length.
     */
    private double[] getSelection() {
        try {
            // A comma is accepted as the decimal separator; "12,5" reads as 12.5.
            double start = Double.parseDouble(edtEditStart.getText().toString().trim().replace(',', '.'));
            double end = Double.parseDouble(edtEditEnd.getText().toString().trim().replace(',', '.'));
            // A parsed "NaN" fails every comparison, and an infinite end fails end <= mDuration,
            // so both give null.
            if (start >= 0 && start < end && end <= mDuration) {
                return new double[]{start, end};
            }
        } catch (NumberFormatException e) {
            // not a number
        }
        return null;
    }

    private void startPlayback() {
        if (mSoundFile == null) {
            return;
        }
        double[] selection = getSelection();
        if (selection == null) {
            Toasty.error(mContext, getString(R.string.edit_invalid_selection)).show();
            return;
        }
        try {
            // Assigned before prepare, so stopPlayback in the catch releases a half-built player.
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(this);
            mPlayer.setDataSource(mFilename);
            mPlayer.prepare();
            // Milliseconds; a start of 12.5 s seeks to 12500.
            mPlayer.seekTo((int) (selection[0] * 1000));
            mPlayer.start();
        } catch (Exception e) {
            stopPlayback();
            Toasty.error(mContext, getString(R.string.edit_play_failed)).show();
            return;
        }
        btnEditPlay.setText(R.string.edit_stop);
        // Stops after the selection's length; if the file ends first, onCompletion stops it.
        mHandler.postDelayed(mStopPlayback, Math.round((selection[1] - selection[0]) * 1000));
    }

    private void stopPlayback() {
        // Cancels a pending stop so it can't cut off a later playback.
        mHandler.removeCallbacks(mStopPlayback);
        if (mPlayer != null) {
            // release() stops playback in any state
            mPlayer.release();
            mPlayer = null;
        }
        btnEditPlay.setText(R.string.edit_play);
    }

    /**
     * Writes the selection to a new file in the save-as folder, adds it to the media store with
     * the chosen type, then returns its uri to a GET_CONTENT caller or tells where it went.
     */
    private void save() {
        if (mSoundFile == null) {
            return;
        }
        double[] selection = getSelection();
        // A null selection gives 0 for both frames, so the check below shows the invalid message.
        int startFrame = selection == null ? 0 : secondsToFrames(selection[0]);
        // An end at the file's length (as prefilled, cut to two decimals) keeps the whole last
        // frame, even a WAV one shorter than the others.
        int endFrame = selection == null ? 0 : selection[1] > mDuration - 0.01 ? mSoundFile.getNumFrames()
                : Math.min(secondsToFrames(selection[1]), mSoundFile.getNumFrames());
        // A selection shorter than half a frame rounds to no frame at all.
        if (endFrame <= startFrame) {
            Toasty.error(mContext, getString(R.string.edit_invalid_selection)).show();
            return;
        }
        String title = edtEditName.getText().toString().trim();
        if (title.isEmpty()) {
            Toasty.error(mContext, getString(R.string.edit_name_empty)).show();
            return;
        }

        // The result of mkdirs is ignored; a folder that can't be made shows up as a write
        // failure.
        File dir = new File(Utils.getDataStorageDir(this) + Constants.SAVE_AS_DIR_NAME);
        dir.mkdirs();
        // Characters not allowed in file names become underscores; "a/b" becomes "a_b".
        String name = title.replaceAll("[\\\\/:*?\"<>|]", "_");
        // create accepted this name only because it has a supported extension, so a dot is
        // present. The extension keeps its original case.
        String extension = mFilename.substring(mFilename.lastIndexOf('.'));
        File outFile = new File(dir, name + extension);
        // Never overwrites an existing file; tries name_1, name_2 and so on until one is free.
        for (int i = 1; outFile.exists(); i++) {
            outFile = new File(dir, name + "_" + i + extension);
        }
        try {
            mSoundFile.WriteFile(outFile, startFrame, endFrame - startFrame);
        } catch (IOException e) {
            Log.e("Ringdroid", "Couldn't write " + outFile, e);
            // A partly written file is removed so it doesn't take the name.
            outFile.delete();
            Toasty.error(mContext, getString(R.string.edit_write_failed)).show();
            return;
        }

        String path = outFile.getAbsolutePath();
        int type = spnEditType.getSelectedItemPosition();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title);
        // Android knows WAV as audio/x-wav; the media store refuses audio/wav.
        values.put(MediaStore.MediaColumns.MIME_TYPE,
                CheapSoundFile.TYPE_MP3.equals(mSoundFile.getFiletype()) ? "audio/mpeg" : "audio/x-wav");
        // Long arithmetic. It is capped at the real sample count because the last WAV frame can be
        // short; e.g. frames 0 to 10 of 1024 samples with 9800 samples gives min(10240, 9800) - 0
        // = 9800.
        long samples = Math.min((long) endFrame * mSoundFile.getSamplesPerFrame(), mSoundFile.getNumSamples())
                - (long) startFrame * mSoundFile.getSamplesPerFrame();
        // Milliseconds; 9800 samples at 44100 Hz gives 222.
        values.put(MediaStore.Audio.Media.DURATION, samples * 1000 / mSoundFile.getSampleRate());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == TYPE_ALARM);
        values.put(MediaStore.Audio.Media.IS_MUSIC, type == TYPE_MUSIC);
        Uri newUri = null;
        try {
            // On failure newUri stays null, and the written file stays on disk.
            newUri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(path), values);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't add " + path + " to the media store", e);
        }

        // Without a media store row there is no uri to hand back, so the caller is only told where
        // the file went.
        if (mWasGetContentIntent && newUri != null) {
            setResult(RESULT_OK, new Intent().setData(newUri));
            finish();
        } else {
            Toasty.info(mContext, getString(R.string.edit_saved, path)).show();
        }
    }

    private int secondsToFrames(double seconds) {
        // Rounds to the nearest frame; 10 s at 44100 Hz with 1152-sample frames is 382.8, giving
        // 383.
        return (int) Math.round(seconds * mSoundFile.getSampleRate() / mSoundFile.getSamplesPerFrame());
    }

    /**
     * At most two decimals, rounded down so the full length still passes the end <= length check;
     * e.g. 29.7049 gives "29.7".
     */
    private static String formatSeconds(double seconds) {
        return new BigDecimal(seconds).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }
}
