package com.garnedex.sdk.exaudi;

/**
 * A page view asked for by the page in the WebView, for the tag id it passes.
 */
class JSBridgeTracking extends ExaudiTracker {

  private final String tagId;

  JSBridgeTracking(ExaudiDmp exaudiDmp, String tagId) {
    super(exaudiDmp);
    this.tagId = tagId;
  }

  @Override
  synchronized void setUrlParameter() {
    uriBuilder.setServlet(UriBuilder.PAGEVIEW_SERVLET);
    uriBuilder.addParam(new PairParameter(ExaudiParams.CUSTOMER, String.valueOf(getExaudiDmp().getClientId())));
    uriBuilder.addParam(new PairParameter(ExaudiParams.ADVERTISERID, String.valueOf(getExaudiDmp().getAdvID())));
    uriBuilder.addParam(new PairParameter(ExaudiParams.TAGID, tagId));
    uriBuilder.addParam(new PairParameter(ExaudiParams.NEOID, ExaudiUtils.getAAID(getContext())));
    uriBuilder.addParam(getExaudiDmp().getDeviceInfo());
    uriBuilder.addParam(getExaudiDmp().getUserInfo());
    uriBuilder.appendSession();
    uriBuilder.setTestMode();
  }
}
