package com.garnedex.sdk.exaudi;

/**
 * A purchase, sent to the page view servlet with its data under "pc".
 */
class PurchaseTracking extends ExaudiTracker {

  private final String purchaseData;

  PurchaseTracking(ExaudiDmp exaudiDmp, String purchaseData) {
    super(exaudiDmp);
    this.purchaseData = purchaseData;
  }

  @Override
  synchronized void setUrlParameter() {
    uriBuilder.setServlet(UriBuilder.PAGEVIEW_SERVLET);
    uriBuilder.addParam(new PairParameter(ExaudiParams.CUSTOMER, String.valueOf(getExaudiDmp().getClientId())));
    uriBuilder.addParam(new PairParameter(ExaudiParams.ADVERTISERID, String.valueOf(getExaudiDmp().getAdvID())));
    uriBuilder.addParam(new PairParameter(ExaudiParams.TAGID, String.valueOf(getExaudiDmp().getTagID())));
    uriBuilder.addParam(new PairParameter(ExaudiParams.NEOID, ExaudiUtils.getAAID(getContext())));
    uriBuilder.addParam(getExaudiDmp().getDeviceInfo());
    uriBuilder.addParam(getExaudiDmp().getUserInfo());
    uriBuilder.addParam(new PairParameter(ExaudiParams.PURCHASE, purchaseData));
    uriBuilder.appendSession();
    uriBuilder.setTestMode();
  }
}
