package com.ak.torch.common.pool;

/**
 * The loader of the ad core that background tasks wait for.
 */
public interface ICoreLoader {
    /**
     * In ModuleManager, false both while loading and after a failed load.
     */
    boolean isLoad();

    /**
     * Starts loading the core when it isn't loaded or loading yet.
     */
    void load();
}
