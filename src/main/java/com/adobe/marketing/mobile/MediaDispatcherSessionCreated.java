package com.adobe.marketing.mobile;

/**
 * Event dispatcher for the SessionCreated event
 */
class MediaDispatcherSessionCreated extends ModuleEventDispatcher<MediaExtension> {

    public MediaDispatcherSessionCreated(final EventHub eventHub, final MediaExtension parentModule) {
        super(eventHub, parentModule);
    }

    /**
     * Dispatches SessionCreated event.
     * @param localSessionId SessionId for local Media session
     * @param mediaServiceSessionId SessionId for Media Service session
     */
    public void b(final String localSessionId, final String mediaServiceSessionId) {
        final EventData eventData = new EventData();
        // Each id goes under its own fixed key: the local id under "sessionid", the service id
        // under "mediaservice.sessionid".
        eventData.I("sessionid", localSessionId);
        eventData.I("mediaservice.sessionid", mediaServiceSessionId);

        final EventType eventType = EventType.a("com.adobe.eventtype.media");
        final EventSource eventSource = EventSource.a("com.adobe.eventsource.media.sessioncreated");
        // Name, type and source are fixed, so every call builds the same kind of event and only
        // the two ids differ.
        final Event sessionCreated = new Event.Builder("Media::SessionCreated", eventType, eventSource).b(eventData).a();

        super.a(sessionCreated);
    }

}
