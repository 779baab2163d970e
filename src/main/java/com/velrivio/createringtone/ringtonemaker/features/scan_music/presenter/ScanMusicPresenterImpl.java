/*
 * Walks external storage for files whose names CheapSoundFile.isFilenameSupported accepts, and
 * reports them to a ScanMusicView. doScanMusic subscribes to getScanMusicObs, which runs the walk
 * in scanMusic on Schedulers.io() and delivers its one result or error on the Android main thread.
 * During the walk, each match goes to the view with code 1 from the io thread. When the walk ends,
 * onNext sends code 2. The SerialDisposable holds the single live subscription.
 */
package com.velrivio.createringtone.ringtonemaker.features.scan_music.presenter;

import android.content.Context;
import android.os.Environment;

import com.velrivio.createringtone.ringtonemaker.features.scan_music.model.ScanMusic;
import com.velrivio.createringtone.ringtonemaker.features.scan_music.view.ScanMusicView;
import com.velrivio.createringtone.ringtonemaker.ringdroid.soundfile.CheapSoundFile;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedList;

public class ScanMusicPresenterImpl implements ScanMusicPresenter {
    private Context mContext;
    private ScanMusicView mView;
    private final SerialDisposable mDisposable = new SerialDisposable();

    public ScanMusicPresenterImpl(Context context, ScanMusicView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void doScanMusic() {
        // Each call builds and subscribes a new stream, which replaces and disposes the scan still
        // running, so a second tap replaces the first scan instead of running beside it.
        getScanMusicObs(mView).subscribe(new Observer<ScanMusic>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable.set(d);
            }

            @Override
            public void onNext(ScanMusic scanMusic) {
                // 2 = scan finished
                mView.getScanMusicSuccess(2, scanMusic);
            }

            @Override
            public void onError(Throwable e) {
                // Any exception thrown inside scanMusic arrives here on the main thread through
                // observeOn, and its message, which may be null, goes to the view.
                mView.getScanMusicFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void cancelScanMusic() {
        mDisposable.dispose();
    }

    public Observable<ScanMusic> getScanMusic(final ScanMusicView view) {
        // The walk starts only on subscribe and runs on the subscribing thread. It emits one item
        // and completes, and a throw inside the lambda becomes onError.
        return Observable.create(emitter -> {
            ScanMusic scanMusic = scanMusic(view);
            emitter.onNext(scanMusic);
            emitter.onComplete();
        });
    }

    public Observable<ScanMusic> getScanMusicObs(final ScanMusicView view) {
        // Only onNext and onError move to the main thread; the code-1 calls made inside scanMusic
        // stay on the io thread.
        return getScanMusic(view)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Breadth-first walk of external storage; every supported file is reported to the view (code 1) as it is found.
    public ScanMusic scanMusic(final ScanMusicView view) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // This is reassigned for each match, so the return value is the last file found, or this
        // empty one when none matched.
        ScanMusic scanMusic = new ScanMusic();
        LinkedList<File> fileLinkedList = new LinkedList<>();
        File file = new File(rootPath);
        File[] files = file.listFiles();

        // Root files are reported at once and root folders seed the queue, so for root/A/C and
        // root/B the folders are listed as A, B, then C.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                fileLinkedList.add(files[i]);
            } else if (CheapSoundFile.isFilenameSupported(files[i].getName())) {
                scanMusic = new ScanMusic();
                scanMusic.setMusicName(files[i].getName());
                scanMusic.setMusicPath(files[i].getAbsolutePath());
                // This runs on the io thread, so the view must pass the item to its own thread.
                view.getScanMusicSuccess(1, scanMusic);
            }
        }

        // Cancelling the scan interrupts its thread, so a cancelled scan stops at the next folder.
        while (!fileLinkedList.isEmpty() && !Thread.currentThread().isInterrupted()) {
            File nextFile = fileLinkedList.removeFirst();
            if (nextFile.isDirectory()) {
                // listFiles gives null for a folder that cannot be read, and that folder's subtree
                // is skipped.
                File[] children = nextFile.listFiles();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        if (children[i].isDirectory()) {
                            fileLinkedList.add(children[i]);
                        } else if (CheapSoundFile.isFilenameSupported(children[i].getName())) {
                            scanMusic = new ScanMusic();
                            scanMusic.setMusicName(children[i].getName());
                            scanMusic.setMusicPath(children[i].getAbsolutePath());
                            view.getScanMusicSuccess(1, scanMusic);
                        }
                    }
                }
            } else {
                // Only directories are queued, so this branch only sees an entry that stopped
                // being a directory after it was queued.
                if (CheapSoundFile.isFilenameSupported(nextFile.getName())) {
                    scanMusic = new ScanMusic();
                    scanMusic.setMusicName(nextFile.getName());
                    scanMusic.setMusicPath(nextFile.getAbsolutePath());
                    view.getScanMusicSuccess(1, scanMusic);
                }
            }
        }
        return scanMusic;
    }
}
