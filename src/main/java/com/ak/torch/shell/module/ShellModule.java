package com.ak.torch.shell.module;

import com.ak.torch.common.bridge.BridgeObject;

/**
 * The loaded ad core: every object of it the shell uses is asked for by task id.
 */
public interface ShellModule extends BridgeObject {
}
