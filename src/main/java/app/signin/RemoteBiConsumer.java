package app.signin;

import android.os.RemoteException;

import androidx.annotation.NonNull;

/**
 * Like BiConsumer but allowed to throw RemoteException from binder calls.
 */
public interface RemoteBiConsumer<T, U> {
    /**
     * Performs this operation on the given arguments.
     *
     * @param t the first input argument
     * @param u the second input argument
     */
    void accept(@NonNull T t, @NonNull U u) throws RemoteException;

}
