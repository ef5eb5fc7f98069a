package ralralio.android.sdk.events;

import ralralio.android.sdk.events.eventParams.EventParameters;
import ralralio.android.sdk.events.eventParams.MediaParameters;

/**
 * A player event on the page pageName: what the media did (parameters) and any event parameters.
 */
public class MediaEvent {

    private final String pageName;
    private final MediaParameters parameters;
    private EventParameters eventParameters;

    public MediaEvent(String pageName, MediaParameters parameters) {
        this.pageName = pageName;
        this.parameters = parameters;
    }

    public String getPageName() {
        return pageName;
    }

    public MediaParameters getParameters() {
        return parameters;
    }

    public EventParameters getEventParameters() {
        return eventParameters;
    }

    public void setEventParameters(EventParameters eventParameters) {
        this.eventParameters = eventParameters;
    }
}
