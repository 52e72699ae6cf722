package androidx.constraintlayout.core.state;

import com.fenreria.sdk.ResponseHandler;

/**
 * Error consumer of a request: the Throwable goes to the target ResponseHandler.
 */
public final class O0OOou168O0OOoua9au168 implements io.reactivex.functions.Consumer {

    public final Object target;

    public final int kind;

    public O0OOou168O0OOoua9au168(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The value must be a Throwable and is passed with a null first argument.
     */
    @Override
    public void accept(Object value) {
        ((ResponseHandler) target).handleError(null, (java.lang.Throwable) value);
    }
}
