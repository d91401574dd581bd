/*
 * Abstract view of an asynchronous outcome: queries for completion, cancellation, success, result
 * and exception, plus methods that register completion, success and failure callbacks. Each add
 * method returns the task, so calls can be chained. The overloads without an executor leave the
 * choice of executor to the subclass.
 */
package tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

abstract public class Task<TResult> {
abstract public boolean isComplete();
abstract public boolean isCanceled();
abstract public boolean isSuccessful();
abstract public TResult getResult();
@Nullable
abstract public Exception getException();
@NonNull
abstract public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> onCompleteListener);
@NonNull
abstract public Task<TResult> addOnCompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> onCompleteListener);
@NonNull
abstract public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> onSuccessListener);
@NonNull
abstract public Task<TResult> addOnFailureListener(@NonNull OnFailureListener onFailureListener);
}
