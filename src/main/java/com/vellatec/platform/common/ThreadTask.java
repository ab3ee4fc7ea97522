package com.vellatec.platform.common;

import android.os.Handler;
import android.os.Looper;

/**
 * execute runs onStart on the calling thread, onDoInBackground on a new worker thread, and then
 * onResult with its value on the main thread.
 */
public abstract class ThreadTask<T> {

    public abstract T onDoInBackground();

    public void onStart() {
    }

    public void onResult(T result) {
    }

    public void execute() {
        onStart();
        // Results always arrive on the main looper, whatever thread execute was called on.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each execute starts a new thread. If onDoInBackground throws, that thread ends and
        // onResult is never called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = onDoInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        }).start();
    }
}
