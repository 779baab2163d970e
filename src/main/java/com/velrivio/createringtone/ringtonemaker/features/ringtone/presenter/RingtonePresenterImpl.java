/*
 * Loads audio entries from the internal and then the external media store, optionally filtered by
 * search text, and delivers them to a view. doSongList subscribes to getSongListSub, which runs
 * getSongListObs on an IO thread and observes on the main thread. getSongListObs emits one list
 * per storage volume from getSongList and then completes. The observer collects both lists and
 * hands the combined list to the view only on completion. A shared SerialDisposable keeps only the
 * latest load alive.
 */
package com.velrivio.createringtone.ringtonemaker.features.ringtone.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velrivio.createringtone.ringtonemaker.features.ringtone.model.Ringtone;
import com.velrivio.createringtone.ringtonemaker.features.ringtone.view.RingtoneView;
import com.velrivio.createringtone.ringtonemaker.ringdroid.soundfile.CheapSoundFile;
import com.velrivio.createringtone.ringtonemaker.utils.Constants;
import com.velrivio.createringtone.ringtonemaker.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RingtonePresenterImpl implements RingtonePresenter {

    private Context mContext;
    private RingtoneView mView;
    private final SerialDisposable mDisposable = new SerialDisposable();

    public RingtonePresenterImpl(Context context, RingtoneView view) {
        mContext = context;
        mView = view;
    }

    public void doSongList(String searchString) {
        getSongListSub(mContext, searchString).subscribe(new Observer<List<Ringtone>>() {
            // Each load collects into its own list, so loads that overlap (the first load and
            // onResume, or fast typing) do not mix their rows.
            private final List<Ringtone> mLstRingtone = new ArrayList<>();

            @Override
            public void onSubscribe(Disposable d) {
                // A newer load replaces and disposes one still running, so an older search
                // cannot deliver after it.
                mDisposable.set(d);
                // The loading indicator appears only for an unfiltered listing, so typed searches
                // refresh quietly; hideLoading is still called either way when the load ends.
                if (searchString == null || searchString.length() <= 0) {
                    mView.showLoading();
                }
            }

            @Override
            public void onNext(List<Ringtone> o) {
                mLstRingtone.addAll(o);
            }

            @Override
            public void onError(Throwable e) {
                // Throwable.getMessage can be null, and the view receives it unchanged.
                mView.getRingtoneFail(e.getMessage());
                mView.hideLoading();
            }

            @Override
            public void onComplete() {
                // Runs only after both volume lists have arrived, so the view gets internal rows
                // first, then external rows, in one list.
                mView.hideLoading();
                mView.getRingtoneSuccess(mLstRingtone);
            }
        });
    }

    /**
     * Cold observable: each subscription queries both volumes again, internal first. An exception
     * thrown inside create is routed to onError, so a failing query ends the load without
     * onComplete.
     */
    public Observable<List<Ringtone>> getSongListObs(final Context context, final String searchString) {
        return Observable.create(emitter -> {
            emitter.onNext(getSongList(context, true, searchString));
            emitter.onNext(getSongList(context, false, searchString));
            emitter.onComplete();
        });
    }

    public Observable<List<Ringtone>> getSongListSub(final Context context, final String searchString) {
        // Queries run on the IO scheduler, and observer callbacks run on the Android main thread
        // so they can touch the view.
        return getSongListObs(context, searchString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public ArrayList<Ringtone> getSongList(Context context, boolean isInternal, String searchString) {
        // Match supported extensions, skip espeak scratch files, optionally filter by the search text
        ArrayList<String> args = new ArrayList<String>();
        String[] extensions = CheapSoundFile.getSupportedExtensions();
        StringBuilder where = new StringBuilder();
        where.append("(");
        for (int x = 0; x < extensions.length; x++) {
            // A pattern such as %.mp3 matches paths ending in that extension. Args must stay in
            // the same order as the ? placeholders in where.
            args.add("%." + extensions[x]);
            // Before the first term, where holds only the opening parenthesis (length 1), so OR is
            // skipped. With mp3 and wav, the result is "(((_DATA LIKE ?) OR (_DATA LIKE ?))) AND
            // (_DATA NOT LIKE ?)".
            if (where.length() > 1) {
                where.append(" OR ");
            }
            where.append("(_DATA LIKE ?)");
        }
        where.insert(0, "(");
        where.append(")) AND (_DATA NOT LIKE ?)");
        // Binds to the NOT LIKE placeholder, so it must be added right after the extension
        // patterns and before any search keys.
        args.add("%espeak-data/scratch%");
        // Wraps the whole clause in one more parenthesis and ANDs a title, artist or album match.
        // A search for rock binds %rock% to all three placeholders.
        if (searchString != null && searchString.length() > 0) {
            String searchKey = "%" + searchString + "%";
            where.insert(0, "(");
            where.append(" AND ((TITLE LIKE ?) OR (ARTIST LIKE ?) OR (ALBUM LIKE ?)))");
            args.add(searchKey);
            args.add(searchKey);
            args.add(searchKey);
        }

        ArrayList<Ringtone> result = new ArrayList<Ringtone>();

        Uri uri = null;
        String[] columns = null;
        // The two volumes use different projections, but the reads below use the same column
        // indexes for both.
        if (isInternal) {
            uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
            columns = Utils.INTERNAL_COLUMNS;
        } else {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            columns = Utils.EXTERNAL_COLUMNS;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // Rows come back sorted by TITLE_KEY. The query may return null, and a null cursor yields
        // an empty list.
        Cursor c = contentResolver.query(uri, columns, where.toString(), args.toArray(new String[args.size()]), MediaStore.Audio.Media.TITLE_KEY);
        if (c != null && c.moveToFirst()) {
            do {
                int fileType;
                try {
                    // Flag columns 6, 7 and 8 are checked in that order, so a row flagged both
                    // ringtone and alarm counts as a ringtone. Rows with no flag set become music,
                    // and any exception while reading the flags falls back to ringtone.
                    if (c.getInt(6) == 1) {
                        fileType = Constants.IS_RINGTONE;
                    } else if (c.getInt(7) == 1) {
                        fileType = Constants.IS_ALARM;
                    } else if (c.getInt(8) == 1) {
                        fileType = Constants.IS_NOTIFICATION;
                    } else {
                        fileType = Constants.IS_MUSIC;
                    }
                } catch (Exception e) {
                    fileType = Constants.IS_RINGTONE;
                }
                Ringtone ringtone = new Ringtone();
                ringtone.setRingtoneId(c.getString(0));
                ringtone.setRingtoneSongsName(c.getString(1));
                ringtone.setRingtoneArtistName(c.getString(2));
                ringtone.setRingtoneDuration(c.getString(3));
                ringtone.setRingtoneAlbum(c.getString(4));
                ringtone.setRingtoneData(c.getString(5));
                ringtone.setRingtoneAlbumId(c.getString(10));
                ringtone.setRingtonePath(c.getString(11));
                ringtone.setFileType(fileType);
                result.add(ringtone);
            } while (c.moveToNext());
        }
        // Closed after iteration so the cursor is released even when it held no rows.
        if (c != null) {
            c.close();
        }
        return result;
    }
}
