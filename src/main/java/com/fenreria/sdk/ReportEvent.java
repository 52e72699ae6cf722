package com.fenreria.sdk;

/**
 * A stats event named by action and category: the event and the module of BaseEvent.
 */
public abstract class ReportEvent extends BaseEvent {
    public abstract String getAction();

    public abstract String getCategory();

    @Override
    public String getModule() {
        return getCategory();
    }

    @Override
    public String getEvent() {
        return getAction();
    }
}
