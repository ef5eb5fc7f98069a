/*
 * Builds the query for an event request to the "/events" servlet, sent by the inherited background
 * task. setUrlParameter, run before sending, fills the shared uriBuilder with these values in
 * order: client and advertiser IDs, advertising ID and carrier, device and user parameters from
 * the ExaudiDmp instance, and location when known. Custom data and this event's category, label
 * and value follow, then the session and test-mode flags.
 */
package com.garnedex.sdk.exaudi;

class EventsTracking extends ExaudiTracker {

  private String category;
  private String label;
  private String value;

  EventsTracking(ExaudiDmp exaudiDmp, String category, String label, String value) {
    super(exaudiDmp);
    this.category = category;
    this.label = label;
    this.value = value;
  }

  @Override
  synchronized void setUrlParameter() {
    uriBuilder.setServlet("/events");
    uriBuilder.addParam(new PairParameter(ExaudiParams.CUSTOMER, String.valueOf(getExaudiDmp().getClientId())));
    uriBuilder.addParam(new PairParameter(ExaudiParams.ADVERTISERID, String.valueOf(getExaudiDmp().getAdvID())));
    uriBuilder.addParam(new PairParameter(ExaudiParams.NEOID, ExaudiUtils.getAAID(getExaudiDmp().getContext())));
    uriBuilder.addParam(getExaudiDmp().getDeviceInfo());
    uriBuilder.addParam(getExaudiDmp().getUserInfo());
    uriBuilder.addParam(new PairParameter(ExaudiParams.CARRIER, ExaudiUtils.getCarrier(getContext())));

      // Latitude and longitude are sent only when ExaudiDmp holds a non-null location, so
      // getLocation is never dereferenced when empty.
      if(getExaudiDmp().isLocationEnabled()) {
          uriBuilder.addParam(new PairParameter(ExaudiParams.LAT, String.valueOf(getExaudiDmp().getLocation().getLatitude())));
          uriBuilder.addParam(new PairParameter(ExaudiParams.LNG, String.valueOf(getExaudiDmp().getLocation().getLongitude())));
      }

    // Append Custom data
    uriBuilder.addParam(new PairParameter(ExaudiParams.CUSTOM_DATA, ExaudiUtils.addCustomParam(getExaudiDmp().getCustomData()) + ExaudiUtils.getConnTypeAsCustomData(getContext())));
    // Passed as given; ExaudiDmp's lifecycle notices use the app name, an empty label and values
    // such as "c|event_start".
    uriBuilder.addParam(new PairParameter(ExaudiParams.CATEGORY, category));
    uriBuilder.addParam(new PairParameter(ExaudiParams.LABEL, label));
    uriBuilder.addParam(new PairParameter(ExaudiParams.VALUE, value));

    // Append session and test mode
    uriBuilder.appendSession();
    uriBuilder.setTestMode();
  }

}
