/*
 * createPlayKernel stores the kernel code before it calls onCreatePlayKernel, so a subclass can
 * already read mPlayKernelCode while it creates the engine.
 */
package com.galvivo.player.kernel;

import android.content.Context;

/**
 * Base of the playback engines: keeps the kernel code it was created with and the listener wrapper
 * that the engine's callbacks report to.
 */
public abstract class BasePlayKernel implements IPlayKernel {

    protected int mPlayKernelCode;
    /**
     * Null until setPlayerListener is called, so engine callbacks cannot report through it before
     * then.
     */
    protected ListenerWrapper mListenerWrapper;

    public void createPlayKernel(Context context, int playKernelCode) {
        mPlayKernelCode = playKernelCode;
        onCreatePlayKernel(context, playKernelCode);
    }

    protected abstract void onCreatePlayKernel(Context context, int playerType);

    @Override
    public void setPlayerListener(ListenerWrapper playerListener) {
        mListenerWrapper = playerListener;
    }
}
