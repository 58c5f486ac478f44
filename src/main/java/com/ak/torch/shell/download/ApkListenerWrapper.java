package com.ak.torch.shell.download;

import com.ak.torch.common.presenter.ApkListener;

/**
 * The app's ApkListener as the core gets it.
 */
public class ApkListenerWrapper {
    /**
     * Package-private, so only this package reads the app's listener.
     */
    final ApkListener listener;

    public ApkListenerWrapper(ApkListener listener) {
        this.listener = listener;
    }
}
