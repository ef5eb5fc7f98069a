/*
 * Carries a user name, a dlpath value and a questionario flag as one request payload. The
 * three-argument constructor is the only way to build it.
 */
package it.dorviza.rest.model.response.request;

public class ChannelsRequest {

    private String uname;
    private String dlpath;
    private Boolean questionario;

    /**
     * Takes dlpath first and uname second, the reverse of the field order, so positional calls
     * must follow this order. questionario is a boxed Boolean and may be null.
     */
    public ChannelsRequest(String dlpath, String uname, Boolean questionario) {
        this.uname = uname;
        this.dlpath = dlpath;
        this.questionario = questionario;
    }

    public String getDlpath() {
        return dlpath;
    }

    public void setDlpath(String dlpath) {
        this.dlpath = dlpath;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public Boolean getQuestionario() {
        return questionario;
    }

    public void setQuestionario(Boolean questionario) {
        this.questionario = questionario;
    }
}
