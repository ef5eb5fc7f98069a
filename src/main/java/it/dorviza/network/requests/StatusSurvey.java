/*
 * Holds one flag, false until set, read and written through its getter and setter.
 */
package it.dorviza.network.requests;

public class StatusSurvey {

    private boolean questionario;

    public boolean isQuestionario() {
        return questionario;
    }

    public void setQuestionario(boolean questionario) {
        this.questionario = questionario;
    }
}
