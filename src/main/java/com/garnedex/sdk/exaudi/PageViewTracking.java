package com.garnedex.sdk.exaudi;

/**
 * Collects the page view parameters into the inherited uriBuilder, targeting the "/pv" servlet.
 */
class PageViewTracking extends ExaudiTracker {

    private String url;    // optional
    private int tagId;
    private String taxonomy;
    private String section;
    private String[] customData;
    private String gdpr = "0";
    private String gdprConsent = null;

    /**
     * This form takes tag and custom data from the dmp, and uses the current activity name as the
     * section.
     */
    PageViewTracking(ExaudiDmp dmp) {
        super(dmp);

        tagId = dmp.getTagID();
        setCustomData(dmp.getCustomData());

        setSection(ExaudiUtils.getActivityName(getContext()));
        setTaxonomy("");
        taxonomy = "";
    }

    PageViewTracking(ExaudiDmp dmp, int tagId) {
        super(dmp);

        this.tagId = tagId;
    }

    PageViewTracking(ExaudiDmp dmp, int tagId, String url) {
        super(dmp);

        this.tagId = tagId;
        setUrl(url);
    }

    PageViewTracking(ExaudiDmp dmp, int tagId, String url, String taxonomy) {
        super(dmp);

        this.tagId = tagId;
        setUrl(url);
        setTaxonomy(taxonomy);
    }

    PageViewTracking(ExaudiDmp dmp, int tagId, String url, String section, String taxonomy) {
        super(dmp);

        this.tagId = tagId;
        setUrl(url);
        setSection(section);
        setTaxonomy(taxonomy);
    }

    PageViewTracking(ExaudiDmp dmp, int tagId, String url, String[] customData, String taxonomy) {
        super(dmp);

        this.tagId = tagId;
        setUrl(url);
        setCustomData(customData);
        setTaxonomy(taxonomy);
    }

    PageViewTracking(ExaudiDmp dmp, int tagId, String[] customData, String section, String taxonomy) {
        super(dmp);

        this.tagId = tagId;
        setCustomData(customData);
        setSection(section);
        setTaxonomy(taxonomy);
    }

    private void setCustomData(String[] customData) {
        if (customData == null)
            this.customData = new String[]{};
        else
            this.customData = customData;
    }

    /**
     * The literal string "null" is treated the same as a missing taxonomy.
     */
    private void setTaxonomy(String taxonomy) {
        if (taxonomy == null || taxonomy.isEmpty() || taxonomy.equals("null"))
            this.taxonomy = "";
        else
            this.taxonomy = taxonomy;
    }

    private void setSection(String section) {
        // An empty section falls back to the current activity name, or "" when the app is not in
        // front.
        if (section.equals(""))     // no section sent
            this.section = ExaudiUtils.getActivityName(getContext());
        else
            this.section = section;
    }

    private void setUrl(String url) {
        if (url == null || url.isEmpty())
            this.url = "";
        else
            this.url = url;
    }

    @Override
    synchronized void setUrlParameter() {
        String aaid = ExaudiUtils.getAAID(getContext());

        // setServlet must come first. It writes the base URL and "?" that the following parameters
        // are appended to.
        uriBuilder.setServlet(UriBuilder.PAGEVIEW_SERVLET);
        uriBuilder.addParam(new PairParameter("sid", String.valueOf(getExaudiDmp().getClientId())));
        uriBuilder.addParam(new PairParameter("ad", String.valueOf(getExaudiDmp().getAdvID())));
        uriBuilder.addParam(new PairParameter("id", String.valueOf(tagId)));

        uriBuilder.addParam(new PairParameter("uuid", aaid));
        uriBuilder.addParam(getExaudiDmp().getDeviceInfo());
        uriBuilder.addParam(getExaudiDmp().getUserInfo());
        uriBuilder.addParam(new PairParameter("ca", ExaudiUtils.getCarrier(getContext())));
        if (url != null && url.length() > 0)
            uriBuilder.addParam(new PairParameter("ur", this.url));
        // This also uses key "ur". When both url and section are set, both values are sent under
        // that key.
        if (section != null && section.length() > 0)
            uriBuilder.addParam(new PairParameter("ur", ExaudiUtils.getAppName(getContext()) + "/" + this.section));
        if (taxonomy != null && taxonomy.length() > 0)
            uriBuilder.addParam(new PairParameter("pa", this.taxonomy));
        // Requires getLocation() to be non-null whenever location is enabled.
        if (getExaudiDmp().isLocationEnabled()) {
            uriBuilder.addParam(new PairParameter("lat", String.valueOf(getExaudiDmp().getLocation().getLatitude())));
            uriBuilder.addParam(new PairParameter("lng", String.valueOf(getExaudiDmp().getLocation().getLongitude())));
        }
        uriBuilder.addParam(new PairParameter("cd", ExaudiUtils.addCustomParam(customData) + ExaudiUtils.getConnTypeAsCustomData(getContext())));
        // The ids tuple is sent only when an advertising ID was obtained.
        if (!aaid.equals(""))
            uriBuilder.addParam(new PairParameter("ids", ExaudiUtils.getIdsTuple()));

        // The gdpr parameters are sent only for "0" or "1". Consent is added only when non-empty.
        if (ExaudiUtils.getGdpr().equals("0") || ExaudiUtils.getGdpr().equals("1")) {
            uriBuilder.addParam(new PairParameter("gdpr", ExaudiUtils.getGdpr()));
            if (!ExaudiUtils.getGdprConsent().equals("")) {
                uriBuilder.addParam(new PairParameter("gdpr_consent", ExaudiUtils.getGdprConsent()));
            }
        }

        // The random and test parameters are always appended last.
        uriBuilder.appendSession();
        uriBuilder.setTestMode();
    }
}
