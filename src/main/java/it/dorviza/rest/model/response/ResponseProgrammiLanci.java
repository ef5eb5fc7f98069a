/*
 * Wraps a list of ResponseLanciHome.Lanci entries, which is stored and returned as the same
 * instance, with no copy.
 */
package it.dorviza.rest.model.response;

import java.util.List;

public class ResponseProgrammiLanci {

    private List<ResponseLanciHome.Lanci> list;

    public void setList(List<ResponseLanciHome.Lanci> list) {
        this.list = list;
    }

    public List<ResponseLanciHome.Lanci> getList() {
        return list;
    }
}
