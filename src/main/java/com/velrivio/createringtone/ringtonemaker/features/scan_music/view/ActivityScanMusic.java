/*
 * Lets the user scan storage for music, watch the list grow, and open a chosen file in
 * ActivityEdit. The scan button clears the list and calls ScanMusicPresenterImpl. The presenter
 * reports through getScanMusicSuccess, which turns each result into a Handler message, so the
 * list, counters and AdapterScanMusic are updated on the Handler's looper thread rather than the
 * io thread. Tapping a row starts the editor. An OK result from the editor is handed back to
 * whoever started this screen, and the screen closes.
 */
package com.velrivio.createringtone.ringtonemaker.features.scan_music.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.BaseActivity;
import com.velrivio.createringtone.ringtonemaker.features.edit.view.ActivityEdit;
import com.velrivio.createringtone.ringtonemaker.features.scan_music.model.ScanMusic;
import com.velrivio.createringtone.ringtonemaker.features.scan_music.presenter.ScanMusicPresenter;
import com.velrivio.createringtone.ringtonemaker.features.scan_music.presenter.ScanMusicPresenterImpl;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ActivityScanMusic extends BaseActivity implements ScanMusicView, AdapterScanMusic.OnClickItem {
    /**
     * This is the request code for startActivityForResult in startEditor, and onActivityResult
     * matches it again.
     */
    private static final int REQUEST_CODE_EDIT = 1;
    @BindView(R.id.btnScanMusic)
    Button btnScanMusic;
    @BindView(R.id.txtScanMusicCount)
    TextView txtScanMusicCount;
    @BindView(R.id.txtScanMusicProgress)
    TextView txtScanMusicProgress;
    @BindView(R.id.rcvScanMusic)
    RecyclerView rcvScanMusic;
    @BindView(R.id.above_ad)
    LinearLayout linearLayout;
    @BindView(R.id.cover_ad)
    RelativeLayout relativeLayout;
    private Context mContext;
    private ScanMusicPresenter mPresenter;
    private List<ScanMusic> mLstScanMusic;
    private AdapterScanMusic mAdapterScanMusic;
    private Handler mHandler;
    /**
     * True only when this screen was launched with ACTION_GET_CONTENT; it is forwarded to the
     * editor as the was_get_content_intent extra.
     */
    private boolean mWasGetContentIntent;

    @Override
    protected void initRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_music);
        ButterKnife.bind(this);
        mContext = this;
        mPresenter = new ScanMusicPresenterImpl(mContext, this);
        Intent intent = getIntent();

        String action = intent.getAction();
        // A launch intent with no action leaves the flag false.
        if (action != null) {
            mWasGetContentIntent = action.equals(Intent.ACTION_GET_CONTENT);

        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

        rcvScanMusic.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterScanMusic = new AdapterScanMusic(mContext, this);
        rcvScanMusic.setAdapter(mAdapterScanMusic);

        btnScanMusic.setOnClickListener(v -> {
            // This relies on loadData having created the list. Clearing it and giving the adapter
            // null empties the visible rows before the new scan starts.
            mLstScanMusic.clear();
            mAdapterScanMusic.setScanMusic(null);
            mPresenter.doScanMusic();
        });

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        mLstScanMusic = new ArrayList<>();
        // 1 = one music file found, 2 = scan finished
        mHandler = new Handler(msg -> {
            ScanMusic scanMusic;
            switch (msg.what) {
                case 1:
                    scanMusic = (ScanMusic) msg.obj;
                    mLstScanMusic.add(scanMusic);
                    txtScanMusicProgress.setText(scanMusic.getMusicPath());
                    // music_count is a format string filled with the list size, so the third file
                    // found shows 3.
                    txtScanMusicCount.setText(String.format(getResources().getString(R.string.music_count), mLstScanMusic.size()));
                    if (mAdapterScanMusic != null)
                        mAdapterScanMusic.setScanMusic(mLstScanMusic);
                    break;
                case 2:
                    // Code 2 carries no item. It clears the path shown for the last file and
                    // refreshes the final count.
                    txtScanMusicProgress.setText("");
                    txtScanMusicCount.setText(String.format(getResources().getString(R.string.music_count), mLstScanMusic.size()));
                    if (mAdapterScanMusic != null)
                        mAdapterScanMusic.setScanMusic(mLstScanMusic);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onItemClick(ScanMusic scanMusic) {
        startEditor(scanMusic.getMusicPath());
    }

    private void startEditor(String filepath) {
        try {
            // Uri.parse on a plain file path gives a Uri with no scheme, which carries the path to
            // the editor.
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(filepath));
            intent.putExtra("was_get_content_intent",
                    mWasGetContentIntent);
            // The explicit class name sends the intent to ActivityEdit instead of resolving it by
            // action.
            intent.setClassName(
                    getPackageName(), ActivityEdit.class.getName());
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't start editor");
        }
    }

    @Override
    public void getScanMusicSuccess(int identifier, ScanMusic scanMusic) {
        // Code 1 queues the item as message 1. Any other code becomes message 2 and drops the
        // item, so the last file, already added under code 1, is not added twice.
        if (identifier == 1) {
            mHandler.sendMessage(mHandler.obtainMessage(identifier, scanMusic));
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.cancelScanMusic();
    }

    @Override
    public void getScanMusicFail(String message) {
        // This is called on the main thread through the presenter's observeOn, so the toast can be
        // shown directly.
        Toasty.error(mContext, message).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        switch (requestCode) {

            case REQUEST_CODE_EDIT:
                // A cancelled or failed edit keeps the user on the scan list.
                if (resultCode != RESULT_OK) {
                    return;
                }

                // The editor's result intent is passed up unchanged, so a GET_CONTENT caller
                // receives what the editor returned.
                setResult(RESULT_OK, dataIntent);
                finish();
                break;

            default:
                return;
        }
    }

}
