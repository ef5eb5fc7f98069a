/*
 * Holds one boolean questionario flag bound from JSON, false when the key is absent.
 */
package it.dorviza.rest.model.response;

public class ResponseGetStatusSurvey {

    private boolean questionario;

    public ResponseGetStatusSurvey() {
    }

    public boolean getQuestionario() {
        return questionario;
    }

}
