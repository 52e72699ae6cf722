/*
 * Lets a Runnable queue call DispatchHost.dispatch on the host given at construction.
 */
package com.fenreria.sdk.core;

public class HostRunnable implements Runnable {
    public final DispatchHost host;

    public HostRunnable(DispatchHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        DispatchHost.dispatch(host);
    }
}
