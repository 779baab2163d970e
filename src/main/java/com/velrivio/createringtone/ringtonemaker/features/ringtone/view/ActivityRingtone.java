/*
 * Shows the device's audio files in a list grouped as ringtone, notification, alarm and music, and
 * lets the user play, search, delete, edit, share, assign and set them as system defaults. Each
 * list load goes through mPresenter.doSongList, called with null or with the search text. The
 * presenter answers through getRingtoneSuccess, which splits the songs by file type and hands four
 * lists to the adapter. One MediaPlayer is created on the first tap and released on stop, on
 * delete or on a repeated tap, and mFileSong tracks which path it holds. Per-row actions come back
 * as a Message whose handler switches on arg1 as a view id and calls the dialog and settings
 * helpers further down.
 */
package com.velrivio.createringtone.ringtonemaker.features.ringtone.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.BaseActivity;
import com.velrivio.createringtone.ringtonemaker.features.contact.view.ActivityContact;
import com.velrivio.createringtone.ringtonemaker.features.edit.view.ActivityEdit;
import com.velrivio.createringtone.ringtonemaker.features.record.view.ActivityRecord;
import com.velrivio.createringtone.ringtonemaker.features.ringtone.model.Ringtone;
import com.velrivio.createringtone.ringtonemaker.features.ringtone.presenter.RingtonePresenter;
import com.velrivio.createringtone.ringtonemaker.features.ringtone.presenter.RingtonePresenterImpl;
import com.velrivio.createringtone.ringtonemaker.features.scan_music.view.ActivityScanMusic;
import com.velrivio.createringtone.ringtonemaker.ringdroid.DialogConfirm;
import com.velrivio.createringtone.ringtonemaker.utils.Constants;
import com.velrivio.createringtone.ringtonemaker.utils.Utils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own view callback, search text watcher, adapter click listener, playback
 * completion listener and button listener, so every one of these paths shares the player, path and
 * dialog fields below.
 */
public class ActivityRingtone extends BaseActivity implements RingtoneView, TextWatcher, AdapterRingtone.OnClickItemDialog, AdapterRingtone.OnClickItem, MediaPlayer.OnCompletionListener, View.OnClickListener {

    /**
     * ButterKnife.bind in initRootView fills these bound views, and they are null until that call.
     */
    @BindView(R.id.rcvRingtone)
    RecyclerView rcvRingtone;
    @BindView(R.id.btnSearchRingtone)
    Button btnSearchRingtone;
    @BindView(R.id.btnMoreRingtone)
    Button btnMoreRingtone;
    @BindView(R.id.btnRecordRingtone)
    Button btnRecordRingtone;
    @BindView(R.id.edtSearchRingtone)
    EditText edtSearchRingtone;

    // ads
    @BindView(R.id.above_ad)
    LinearLayout linearLayout;
    @BindView(R.id.cover_add)
    RelativeLayout relativeLayout;

    /**
     * Created only when external storage is mounted read-write; if initRootView returns early on a
     * storage alert, this stays null.
     */
    private RingtonePresenter mPresenter;
    private Context mContext;

    private AdapterRingtone mAdapterRingtone;
    /**
     * Made by initMediaPlayer and set back to null by releaseMediaPlayer, so null means no player
     * exists.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Path now loaded into mPlayer, or empty when nothing is loaded; onItemClick compares it to
     * tell a repeat tap from a new item.
     */
    private String mFileSong = "";

    /**
     * Kept so that opening either dialog again first dismisses the previous one instead of
     * stacking them.
     */
    private Dialog mAdvancedDialog = null;
    private Dialog mMusicInfoDialog = null;
    /**
     * Row index chosen in the advanced dialog: 0 music, 1 alarm, 2 notification, 3 ringtone.
     * setAudioType takes the same codes.
     */
    private int mNewFileKind = 0;

    @Override
    protected void initRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ringtone);
        ButterKnife.bind(this);
        this.mContext = ActivityRingtone.this;
        // Checks run in order: read-only, then shared, then any state other than mounted. Each
        // shows a final alert and returns before the presenter exists.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            // Can't write
            Utils.showFinalAlert(ActivityRingtone.this, getResources().getText(R.string.sdcard_readonly));
            return;
        }
        if (status.equals(Environment.MEDIA_SHARED)) {
            // Can't read or write
            Utils.showFinalAlert(ActivityRingtone.this, getResources().getText(R.string.sdcard_shared));
            return;
        }
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            // Can't read or write
            Utils.showFinalAlert(ActivityRingtone.this, getResources().getText(R.string.no_sdcard));
            return;
        }
        // presenter
        mPresenter = new RingtonePresenterImpl(this, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 are the scan and record screens started from onClick, and returning from
        // either reloads the whole list.
        if (requestCode == 1 || requestCode == 2) {
            if (!Utils.checkAndRequestPermissions(ActivityRingtone.this, true))
                return;
            // Hands the adapter null lists first, then asks for the list with a null filter
            // instead of search text.
            mAdapterRingtone.setRingtone(null, null, null, null, null);
            mPresenter.doSongList(null);
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Builds the vertical list and routes the three buttons and the search field's edits to
        // this activity's own listener methods.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rcvRingtone.setLayoutManager(layoutManager);

        mAdapterRingtone = new AdapterRingtone(mContext, this, this);
        rcvRingtone.setAdapter(mAdapterRingtone);

        btnSearchRingtone.setOnClickListener(this);
        btnMoreRingtone.setOnClickListener(this);
        btnRecordRingtone.setOnClickListener(this);

        edtSearchRingtone.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen. If the permission check fails, nothing loads
        // here, and onRequestPermissionsResult loads the list once read storage is granted.
        if (!Utils.checkAndRequestPermissions(ActivityRingtone.this, true))
            return;
        mAdapterRingtone.setRingtone(null, null, null, null, null);
        mPresenter.doSongList(null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        if (Utils.checkAndRequestPermissions(ActivityRingtone.this, true)) {
            mPresenter.doSongList(null);
        }
        // Drops any player reference so the first tap creates a fresh player through
        // initMediaPlayer.
        mPlayer = null;
    }

    /**
     * Splits the presenter's songs into four lists by file type, and a song of any other type is
     * dropped. The categories order Ringtone, Notification, Alarm, Music matches the order of the
     * lists passed to setRingtone. For example, types ringtone, music, ringtone give two
     * ringtones, one music entry and empty notification and alarm lists.
     */
    @Override
    public void getRingtoneSuccess(List<Ringtone> songList) {
        // categories rington
        ArrayList<String> categories = new ArrayList<>();
        categories.add("Ringtone");
        categories.add("Notification");
        categories.add("Alarm");
        categories.add("Music");
        // list child1
        List<Ringtone> listNotificationName = new ArrayList<>();
        List<Ringtone> listRingtoneName = new ArrayList<>();
        List<Ringtone> listAlarmName = new ArrayList<>();
        List<Ringtone> listMusicName = new ArrayList<>();

        for (int i = 0; i < songList.size(); i++) {
            if (songList.get(i).getFileType() == Constants.IS_RINGTONE) {
                listRingtoneName.add(songList.get(i));//Ringtone

            } else if (songList.get(i).getFileType() == Constants.IS_NOTIFICATION) {
                listNotificationName.add(songList.get(i));//Notification

            } else if (songList.get(i).getFileType() == Constants.IS_MUSIC) {
                listMusicName.add(songList.get(i));//Music

            } else if (songList.get(i).getFileType() == Constants.IS_ALARM) {
                listAlarmName.add(songList.get(i));//Alarm

            }
        }
        //update UI
        mAdapterRingtone.setRingtone(listRingtoneName, listNotificationName, listAlarmName, listMusicName, categories);
    }

    @Override
    public void getRingtoneFail(String message) {
        // Failure only shows the message as an error toast; the adapter keeps whatever it last
        // showed.
        Toasty.error(mContext, message).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the multiple-permissions request code is handled; any other code is ignored.
        switch (requestCode) {
            // Read storage defaults to granted, so it is overwritten only when the result names
            // it, and an empty result (a cancelled request) loads nothing.
            case Constants.REQUEST_ID_MULTIPLE_PERMISSIONS:
                Map<String, Integer> perms = new HashMap<>();
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Only read storage decides the reload; other permissions in the result are
                    // recorded in the map but never checked.
                    if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        mPresenter.doSongList(null);
                    }
                }
                break;
        }
    }

    /**
     * Tapping the loaded item while it plays releases the player. Tapping it when it is loaded but
     * not playing does nothing. Any other item is loaded and played from the start.
     */
    @Override
    public void onItemClick(Ringtone ringtone) {
        // data songs
        initMediaPlayer();

        // mFileSong holds the path now loaded and is emptied on completion, release or a failed
        // prepare, so a finished item plays again on the next tap.
        if (mFileSong.equals(ringtone.getRingtoneData())) {
            if (mPlayer.isPlaying()) {
                releaseMediaPlayer();
            }
            return;
        }
        try {
            mFileSong = ringtone.getRingtoneData();
            // reset() returns the player to idle, so setDataSource is allowed even while a
            // different file is playing.
            mPlayer.reset();
            mPlayer.setDataSource(mFileSong);
            // prepare() is synchronous and runs on the main thread; on an IOException the error is
            // shown and the playing state cleared, so tapping it again retries.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException exception) {
            exception.printStackTrace();
            mFileSong = "";
            mAdapterRingtone.hideView();
            Toasty.error(mContext, exception.getMessage()).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the screen stops, and the next tap builds a new player.
        releaseMediaPlayer();
    }

    /**
     * Creates the player once and registers this activity for completion, whose handler clears
     * mFileSong.
     */
    private void initMediaPlayer() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(this);
        }
    }

    /**
     * Stops and frees the player, clears the loaded path and hides the adapter's playing view; it
     * does nothing when mPlayer is already null.
     */
    private void releaseMediaPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;

            mFileSong = "";
            mAdapterRingtone.hideView();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mFileSong = "";
        mAdapterRingtone.hideView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearchRingtone:
                // Toggles the search field; showing it also focuses it and toggles the soft
                // keyboard. Hiding it leaves its text and the current filter in place.
                if (edtSearchRingtone.isShown()) {
                    edtSearchRingtone.setVisibility(View.GONE);
                } else {
                    edtSearchRingtone.setVisibility(View.VISIBLE);
                    edtSearchRingtone.requestFocus();
                    InputMethodManager imm = (InputMethodManager) edtSearchRingtone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.btnMoreRingtone:
                Intent intent = new Intent(ActivityRingtone.this, ActivityScanMusic.class);
                // Request codes 1 and 2 are matched in onActivityResult to reload the list on
                // return.
                startActivityForResult(intent, 1);
                break;
            case R.id.btnRecordRingtone:
                Intent recordIntent = new Intent(ActivityRingtone.this, ActivityRecord.class);
                startActivityForResult(recordIntent, 2);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit reloads the list filtered by the whole current text; an emptied field passes
        // an empty string, not null.
        mPresenter.doSongList(edtSearchRingtone.getText().toString());
    }


    /**
     * Picks the title from the file type, with a generic audio title for any other type; only the
     * OK button goes on to onDelete.
     */
    private void confirmDelete(Ringtone songs) {
        CharSequence message = getResources().getText(R.string.confirm_delete_ringtonemaker);
        CharSequence title;

        if (songs.getFileType() == Constants.IS_ALARM) {
            title = getResources().getText(R.string.delete_alarm);
        } else if (songs.getFileType() == Constants.IS_NOTIFICATION) {
            title = getResources().getText(R.string.delete_notification);
        } else if (songs.getFileType() == Constants.IS_MUSIC) {
            title = getResources().getText(R.string.delete_music);
        } else if (songs.getFileType() == Constants.IS_RINGTONE) {
            title = getResources().getText(R.string.delete_ringtone);
        } else {
            title = getResources().getText(R.string.delete_audio);
        }

        new AlertDialog.Builder(ActivityRingtone.this, R.style.MyDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                        R.string.delete_ok_button,
                        (dialog, whichButton) -> onDelete(songs))
                .setNegativeButton(
                        R.string.delete_cancel_button,
                        (dialog, whichButton) -> {
                            /* nothing */
                        })
                .setCancelable(true)
                .show();
    }

    /**
     * Releases any player, deletes the file, then removes the media store row matching its _data
     * path even if the file delete failed. The failure alert finishes the activity when dismissed.
     */
    private void onDelete(Ringtone songs) {
        if (mPlayer != null) {
            releaseMediaPlayer();
        }
        File f = new File(songs.getRingtoneData());
        if (!f.delete()) {
            showFinalAlert(getResources().getText(R.string.delete_failed));
        }

        // Remove the file from the database.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(songs.getRingtoneData());
        getContentResolver().delete(uri,
                "_data=?", new String[]{songs.getRingtoneData()});
        // Reloads only while storage permission is still held.
        if (!Utils.checkAndRequestPermissions(ActivityRingtone.this, true))
            return;
        mPresenter.doSongList(null);
    }

    /**
     * Non-cancelable alert whose only button finishes the activity.
     */
    private void showFinalAlert(CharSequence message) {
        new AlertDialog.Builder(ActivityRingtone.this, R.style.MyDialogTheme)
                .setTitle(getResources().getText(R.string.alert_title_failure))
                .setMessage(message)
                .setPositiveButton(
                        R.string.alert_ok_button,
                        (dialog, whichButton) -> finish())
                .setCancelable(false)
                .show();
    }

    @Override
    public void onItemClickDialog(Ringtone ringtone) {
        // The message carries this handler into DialogConfirm, and whatever sends it chooses the
        // action by setting arg1 to one of the row layout ids below.
        @SuppressLint("HandlerLeak") final Message message = Message.obtain(new Handler(msg -> {
            switch (msg.arg1) {
                case R.id.llLayoutDetailInfo: {
                    createDialog(22, ringtone);
                    break;
                }
                case R.id.llLayoutDelete: {
                    confirmDelete(ringtone);
                    break;
                }
                case R.id.llLayoutEdit: {
                    try {
                        // The editor gets the file path as intent data and is addressed by class
                        // name inside this package; a failure to start only logs.
                        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(ringtone.getRingtoneData()));
                        intent.setClassName(getPackageName(), ActivityEdit.class.getName());
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("Ringdroid", "Couldn't start editor");
                    }

                    break;
                }
                case R.id.llLayoutAdvanced: {
                    // Both settings-changing actions, advanced and set-default, stop here unless
                    // the write-settings check passes.
                    if (!Utils.checkSystemWritePermission(ActivityRingtone.this)) return true;
                    createDialog(21, ringtone);
                    break;
                }
                case R.id.llLayoutAssign: {
                    chooseContactForRingtone(ringtone);
                    break;
                }
                case R.id.llLayoutSetDefault: {
                    if (!Utils.checkSystemWritePermission(ActivityRingtone.this)) return true;
                    setAsDefaultRingtoneOrNotification(ringtone);
                    // Reloads the list so the rows reflect the new default.
                    mPresenter.doSongList(null);
                    break;
                }

                case R.id.llLayoutShare: {
                    share(ringtone);
                    break;
                }
            }
            return true;
        }));
        DialogConfirm alertDialog = new DialogConfirm(ActivityRingtone.this, message, ringtone.getRingtoneSongsName());
        alertDialog.show();
    }

    // sharing audio file
    private void share(Ringtone songs) {
        // Shares the plain file URI of the path, typed as any audio, through a system chooser.
        File file = new File(songs.getRingtoneData());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        shareIntent.setType("audio/*");
        startActivity(Intent.createChooser(shareIntent, "Share RingtoneMaker"));
    }

    /**
     * Opens the contact screen with the file path as intent data and CONTACT set to 1 in the
     * extras; a failure to start only logs.
     */
    private void chooseContactForRingtone(Ringtone songs) {
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(songs.getRingtoneData()));
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.CONTACT, 1);
            intent.putExtras(bundle);
            intent.setClassName(this.getPackageName(), ActivityContact.class.getName());
            startActivity(intent);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't open Choose Contact window");
        }
    }

    /**
     * Anything that is not a ringtone, alarms and music included, is set as the default
     * notification sound, using the row's media store URI (its volume's URI and its id).
     */
    private void setAsDefaultRingtoneOrNotification(Ringtone songs) {
        // Long.parseLong throws NumberFormatException on a non-numeric id before any setting
        // changes. An id of "42" appends /42 to the parsed path.
        Uri uri = ContentUris.withAppendedId(Uri.parse(songs.getRingtonePath()), Long.parseLong(songs.getRingtoneId()));
        if (songs.getFileType() == Constants.IS_RINGTONE) {
            // Set the system setting to make this the current system ringtone.

            RingtoneManager.setActualDefaultRingtoneUri(
                    this, RingtoneManager.TYPE_RINGTONE,
                    uri);
            Toasty.info(this, getString(R.string.default_ringtone_success_message)).show();
        } else {
            RingtoneManager.setActualDefaultRingtoneUri(
                    this, RingtoneManager.TYPE_NOTIFICATION,
                    uri);
            Toasty.info(this, getString(R.string.default_notification_success_message)).show();
        }
    }

    /**
     * Id 21 opens the type chooser and 22 the file info dialog; any other id does nothing.
     */
    private void createDialog(int id, Ringtone ringtone) {
        switch (id) {
            case 21: {
                if (mAdvancedDialog != null) {
                    try {
                        mAdvancedDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
                String text = ringtone.getRingtoneSongsName();
                // index into ringtone_advance_array; music and others stay at 0
                int file = 0;
                if (ringtone.getFileType() == Constants.IS_RINGTONE) {
                    file = 3;
                } else if (ringtone.getFileType() == Constants.IS_ALARM) {
                    file = 1;
                } else if (ringtone.getFileType() == Constants.IS_NOTIFICATION) {
                    file = 2;
                }
                // The preselected row is the starting choice; each selection replaces it in
                // mNewFileKind, and OK applies it.
                mNewFileKind = file;
                // Cancel leaves the media store untouched, so only the positive button reaches
                // setAudioType.
                mAdvancedDialog = new AlertDialog.Builder(ActivityRingtone.this, R.style.MyDialogTheme)
                        .setTitle(text)
                        .setSingleChoiceItems(
                                R.array.ringtone_advance_array, file,
                                new onAdvancesOk())
                        .setPositiveButton(R.string.alert_ok_button, new onSetAudioType(ringtone))
                        .setNegativeButton(R.string.delete_cancel_button, new onAdvances())
                        .create();
                mAdvancedDialog.show();
                break;
            }
            case 22: {
                if (mMusicInfoDialog != null) {
                    try {
                        mMusicInfoDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
                final String title = ringtone.getRingtoneSongsName();
                final String filename = ringtone.getRingtoneData();
                // The extension is everything after the last dot, so /a/song.mp3 gives mp3. With
                // no dot, lastIndexOf gives -1 and the whole path becomes the extension.
                String ext = filename.substring(filename.lastIndexOf(".") + 1,
                        filename.length());
                String size;
                if ((new File(filename)).exists()) {
                    long fileSize = (new File(filename)).length();
                    // Bytes to binary megabytes: 3145728 / 1048576 = 3.00, shown as "3.00 M" with
                    // the default locale's decimal mark. A missing file shows 0.00MB instead.
                    double fileSizeMB = fileSize * 1.0 / (1024 * 1024);
                    size = String.format("%.2f M", fileSizeMB);
                } else {
                    size = "0.00MB";
                }
                // music_info_detail receives title, extension, size and full path in that order.
                mMusicInfoDialog = new AlertDialog.Builder(ActivityRingtone.this, R.style.MyDialogTheme)
                        .setTitle(R.string.context_menu_music_info)
                        .setMessage(
                                String.format(getString(R.string.music_info_detail),
                                        title, ext, size, filename))
                        .setNeutralButton(R.string.text_close, new onDetail())
                        .create();
                mMusicInfoDialog.show();
                break;
            }
        }
    }


    /**
     * Finds the media store row whose DATA equals path and sets its four type flags so only the
     * chosen kind is true. For kinds 1 to 3 it then makes that row the system default for that
     * kind, and kind 0 only marks it as music. With no matching row nothing changes.
     */
    private void setAudioType(String path, int file) {
        ContentValues values = new ContentValues();
        // The query has no projection, and column 0 of its first row is read as the row id.
        int musicColumnIndex = 0;

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
        // Look up the row of this file to get its row id.
        Cursor cursor = this.getContentResolver().query(uri, null,
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{path}, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            String rowId = cursor.getString(musicColumnIndex);
            switch (file) {
                case 0:// music
                {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, true);
                    break;
                }
                case 1:// alarm
                {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    break;
                }
                case 2:// notification
                {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    break;
                }
                case 3:// ringtone
                {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    break;
                }
            }
            getContentResolver().update(uri, values,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            // Appending the row id to the volume URI gives the content URI stored as the default,
            // for example id 17 gives that URI followed by /17.
            Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(rowId));
            // Make this file the system default for its kind.
            switch (file) {
                case 1: {
                    RingtoneManager.setActualDefaultRingtoneUri(
                            ActivityRingtone.this,
                            RingtoneManager.TYPE_ALARM,
                            newUri);
                    break;
                }
                case 2: {
                    RingtoneManager.setActualDefaultRingtoneUri(
                            ActivityRingtone.this,
                            RingtoneManager.TYPE_NOTIFICATION,
                            newUri);
                    break;
                }
                case 3: {
                    RingtoneManager.setActualDefaultRingtoneUri(
                            ActivityRingtone.this,
                            RingtoneManager.TYPE_RINGTONE,
                            newUri);
                    break;
                }
            }

        }
        cursor.close();
    }

    /**
     * Listener for the info dialog's Close button that does nothing, since the dialog closes
     * itself on any button.
     */
    class onDetail implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }

    }

    /**
     * Records the tapped row index; the dialog stays open until OK or Cancel.
     */
    class onAdvancesOk implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            mNewFileKind = which;
        }
    }

    /**
     * Captures the path when the dialog is built but reads mNewFileKind only on OK, so the last
     * selection is the one applied.
     */
    class onSetAudioType implements DialogInterface.OnClickListener {
        String path;

        onSetAudioType(Ringtone songs) {
            path = songs.getRingtoneData();
        }

        public void onClick(DialogInterface dialog, int which) {
            setAudioType(path, mNewFileKind);
            mPresenter.doSongList(null);
        }
    }


    /**
     * Cancel listener for the advanced dialog; it changes nothing.
     */
    class onAdvances implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // nothing
        }
    }

}
