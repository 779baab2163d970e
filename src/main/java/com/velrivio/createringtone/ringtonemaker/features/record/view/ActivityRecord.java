/*
 * Records microphone audio into a WAV file and then either hands the file to the editor or deletes
 * it. A single start button cycles through the stopped, recording and paused states kept in
 * mStatus. A one-second Timer counts elapsed time on its own thread and posts each update to the
 * UI thread. The recorder is built from the saved quality preference. Stop ends the recording,
 * releases the recorder and shows Done and Discard, which open the file in ActivityEdit or delete
 * it and then close the screen; onDestroy stops anything still running.
 */
package com.velrivio.createringtone.ringtonemaker.features.record.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.BaseActivity;
import com.velrivio.createringtone.ringtonemaker.features.edit.view.ActivityEdit;
import com.velrivio.createringtone.ringtonemaker.utils.Prefs;
import com.velrivio.createringtone.ringtonemaker.utils.RecordQuality;
import com.velrivio.createringtone.ringtonemaker.utils.Utils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;

public class ActivityRecord extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btnStartRecord)
    Button btnStartRecord;
    @BindView(R.id.btnStopRecord)
    Button btnStopRecord;
    @BindView(R.id.imvRecording)
    ImageView imvRecording;
    @BindView(R.id.txtPaused)
    TextView txtPaused;
    @BindView(R.id.txtDuration)
    TextView txtDuration;
    @BindView(R.id.llLayoutDiscardDone)
    LinearLayout llLayoutDiscardDone;
    @BindView(R.id.btnDone)
    Button btnDone;
    @BindView(R.id.btnDiscard)
    Button btnDiscard;
    @BindView(R.id.imbRecordSetting)
    ImageView imbRecordSetting;

    /**
     * mStatus moves from STOPPED to RECORDING on the first start, then RECORDING and PAUSED
     * alternate on each press of the same button; nothing in this class sets it back to STOPPED.
     */
    private static final int STATUS_STOPPED = 0;
    private static final int STATUS_RECORDING = 1;
    private static final int STATUS_PAUSED = 2;
    private int mStatus = STATUS_STOPPED;
    private Recorder recorder;
    private Context mContext;
    private Timer timer;
    /**
     * Path of the output file, set by initRecord; Done passes it to the editor and Discard deletes
     * it.
     */
    private String mRecordingDir;
    /**
     * Seconds shown in txtDuration. A pause does not reset it, so recording 5 seconds, pausing,
     * then recording 3 more shows 8. Only stopRecording sets it back to 0.
     */
    private int recorderSecondsElapsed;

    @Override
    protected void initRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        btnStartRecord.setOnClickListener(this);
        btnStopRecord.setOnClickListener(this);
        btnDiscard.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        imbRecordSetting.setOnClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The recorder is built here only if audio permission is already granted; otherwise the
        // first start after the user grants it builds it.
        initRecord();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnStartRecord:
                try {
                    if (mStatus == STATUS_STOPPED) {
                        // Nothing changes until the permission check returns true, so the state
                        // and the buttons stay as they were when permission is not granted.
                        if (Utils.checkAndRequestAudioPermissions(this)) {
                            if (recorder == null) {
                                initRecord();
                            }
                            mStatus = STATUS_RECORDING;
                            btnStartRecord.setBackgroundResource(R.drawable.btn_pause_background);
                            btnStopRecord.setBackgroundResource(R.drawable.btn_stop_background);
                            imvRecording.setVisibility(View.VISIBLE);
                            // The recorder is checked again inside the callback because
                            // stopRecording can set it to null before the callback runs.
                            Utils.wait(100, () -> {
                                if (recorder != null) {
                                    recorder.startRecording();
                                }
                            });
                            startTimer();
                        }
                    } else if (mStatus == STATUS_RECORDING) {
                        mStatus = STATUS_PAUSED;
                        btnStartRecord.setBackgroundResource(R.drawable.ic_record_normal);
                        btnStopRecord.setBackgroundResource(R.drawable.btn_stop_background);
                        txtPaused.setVisibility(View.VISIBLE);
                        imvRecording.setVisibility(View.INVISIBLE);
                        if (recorder != null) {
                            recorder.pauseRecording();
                        }
                        // Stopping the timer on pause means no new tick arrives while paused, and
                        // the STATUS_PAUSED check in updateTimer also skips a tick that was
                        // already queued.
                        stopTimer();
                    } else if (mStatus == STATUS_PAUSED) {
                        mStatus = STATUS_RECORDING;
                        btnStartRecord.setBackgroundResource(R.drawable.btn_pause_background);
                        btnStopRecord.setBackgroundResource(R.drawable.btn_stop_background);
                        txtPaused.setVisibility(View.INVISIBLE);
                        imvRecording.setVisibility(View.VISIBLE);
                        // There is no null check here. This branch is only reached after a start,
                        // which sets mStatus only when permission was granted and builds the
                        // recorder if it is missing.
                        recorder.resumeRecording();
                        startTimer();
                    }
                } catch (IllegalStateException e) {
                    Toasty.error(mContext, e.getMessage()).show();
                }
                break;
            case R.id.btnStopRecord:
                // Stop does nothing before the first start. Once it runs, both buttons stop taking
                // clicks, so recording cannot begin again on this screen, and only Done, Discard
                // or the settings button act afterwards.
                if (mStatus != STATUS_STOPPED) {
                    btnStartRecord.setBackgroundResource(R.drawable.ic_record_disable);
                    btnStopRecord.setBackgroundResource(R.drawable.ic_stop_disable);
                    btnStartRecord.setClickable(false);
                    btnStopRecord.setClickable(false);
                    llLayoutDiscardDone.setVisibility(View.VISIBLE);
                    // stopRecording sets recorder to null, so the later call from onDestroy only
                    // cancels the timer.
                    stopRecording();
                }
                break;
            case R.id.btnDone:
                try {
                    // The file path is passed as the intent's data Uri with ACTION_EDIT, and
                    // setClassName fixes the target to ActivityEdit inside this package instead of
                    // letting the system choose one.
                    Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(mRecordingDir));
                    intent.setClassName(getPackageName(), ActivityEdit.class.getName());
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("Ringdroid", "Couldn't start editor");
                }
                // finish runs whether or not the editor started, so a failure to start it only
                // leaves a log line.
                finish();
                break;
            case R.id.btnDiscard:
                try {
                    // The file is deleted at the path from initRecord, and finish is called on
                    // both the normal and the exception path, so the screen closes whether or not
                    // deletion throws.
                    File file = new File(mRecordingDir);
                    if (file.exists()) {
                        file.delete();
                    }
                    finish();
                } catch (Exception e) {
                    finish();
                }
                break;
            case R.id.imbRecordSetting:
                // A quality change made in ActivitySetting reaches only recorders built later,
                // because mic() reads the preference once, when initRecord builds this screen's
                // recorder.
                startActivity(new Intent(getContext(), ActivitySetting.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy. stopRecording skips the recorder when it is already
        // null or mStatus is STOPPED, but it cancels the timer either way.
        stopRecording();
    }

    private void initRecord() {
        // Without permission nothing is built and mRecordingDir stays unset, which is why the
        // start branch calls this again when recorder is null.
        if (Utils.checkAndRequestAudioPermissions(this)) {
            mRecordingDir = Utils.outputFileRecord(mContext);
            // The chunk callback is empty: audio pulled from mic() is written by the WAV recorder
            // to the file at mRecordingDir and is not handled in this class.
            recorder = OmRecorder.wav(new PullTransport.Default(mic(), chunk -> {
            }), new File(mRecordingDir));
        }
    }

    private PullableSource mic() {
        // The sample rate comes from the saved quality choice through RecordQuality, while the
        // source (microphone), the encoding (16-bit PCM) and the channel layout (mono) are fixed.
        RecordQuality.QualityPair qualityPair = RecordQuality.getQualityPair(Prefs.getQualitySelected());
        return new PullableSource.Default(
                new AudioRecordConfig.Default(
                        MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT,
                        AudioFormat.CHANNEL_IN_MONO, qualityPair.mSampleRate
                )
        );
    }

    private void stopRecording() {
        recorderSecondsElapsed = 0;
        // Guarding on both recorder and mStatus lets this run from Stop and again from onDestroy
        // without stopping the same recorder twice.
        if (recorder != null && mStatus != STATUS_STOPPED) {
            try {
                recorder.stopRecording();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The field is set to null even when stopping threw, so the stopped recorder is not
            // used again.
            recorder = null;
        }
        stopTimer();
    }

    private void startTimer() {
        // Cancelling any existing timer first means a resume never leaves two timers counting.
        // The first tick comes a second after the start, so a start adds no second of its own.
        stopTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateTimer();
            }
        }, 1000, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // purge drops the cancelled task from the timer's queue, and nulling the field lets
            // startTimer and stopTimer be called any number of times in a row.
            timer.purge();
            timer = null;
        }
    }

    private void updateTimer() {
        // A TimerTask runs on the Timer's own thread, so the count and the TextView are changed on
        // the UI thread. After three ticks the count is 3 and txtDuration shows
        // Utils.formatTime2String(3).
        runOnUiThread(() -> {
            if (mStatus != STATUS_PAUSED) {
                recorderSecondsElapsed++;
                txtDuration.setText(Utils.formatTime2String(recorderSecondsElapsed));
            }
        });
    }
}
