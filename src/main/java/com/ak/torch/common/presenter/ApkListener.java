package com.ak.torch.common.presenter;

/**
 * The app's listener for the APKs the ads download; the shell hands it to the core wrapped.
 */
public interface ApkListener {
}
