package ralralio.android.sdk.events.eventParams;

import java.util.Collections;
import java.util.Map;

/**
 * Numbered page parameters and page categories, and the search term of a result page.
 */
public class PageParameters {

    private Map<Integer, String> parameters = Collections.emptyMap();
    private Map<Integer, String> pageCategory = Collections.emptyMap();
    private String search = "";

    public Map<Integer, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<Integer, String> parameters) {
        this.parameters = parameters;
    }

    public Map<Integer, String> getPageCategory() {
        return pageCategory;
    }

    public void setPageCategory(Map<Integer, String> pageCategory) {
        this.pageCategory = pageCategory;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
