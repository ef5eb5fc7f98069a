package it.dorviza.rest.model.response;

/**
 * One of the user's YouRadio1 topics, as stored by the user services: its unique name and its
 * place in the user's order.
 */
public class ResponseTematiche {

    private String uname;
    private String priority;

    public String getUname() {
        return uname;
    }

    public String getPriority() {
        return priority;
    }
}
