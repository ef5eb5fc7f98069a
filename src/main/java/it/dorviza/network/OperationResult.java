/*
 * Pair of callbacks through which asynchronous service calls report success or failure.
 */
package it.dorviza.network;

public abstract class OperationResult {
    public abstract void onSuccess(Object response);

    public abstract void onFail(Object response);
}
