package it.dorviza.rest.model.response.request;

/**
 * One topic of the user's YouRadio1 (its unique name) and its place in the user's order.
 */
public class TematicheRequest {

    private String uname;
    private String priority;

    public TematicheRequest(String uname, String priority) {
        this.uname = uname;
        this.priority = priority;
    }

    public String getUname() {
        return uname;
    }

    public String getPriority() {
        return priority;
    }
}
