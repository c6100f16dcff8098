package com.peldevo.scenemodule.listener;

import com.lzy.okgo.callback.AbsCallback;

/**
 * Base of the game's request callbacks; subclasses turn the answer into T.
 */
public abstract class EncryptCallback<T> extends AbsCallback<T> {
}
