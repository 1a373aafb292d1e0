/*
 * For each event of the type and source given at construction, wraps a call to a.y(event) in a
 * Runnable and hands it to execute on the object that super.a.d() returns.
 */
package com.adobe.marketing.mobile;

/**
 * Event listener for RequestReset event
 */
class MediaListenerRequestReset extends ModuleEventListener<MediaExtension> {

    public MediaListenerRequestReset(final MediaExtension extension, final EventType eventType, final EventSource eventSource) {
        super(extension, eventType, eventSource);
    }

    @Override
    public void d(final Event event) {
        super.a.d().execute(new Runnable() {
            @Override
            public void run() {
                a.y(event);
            }
        });
    }
}
