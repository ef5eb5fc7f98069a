/*
 * Survey pager controller: select a slide by position, show the intro or final page, or close the
 * activity.
 */
package it.dorviza.interfaces;

public interface ViewPagerSelectorListener {
    void selectSurveyScreenSlideFragment(int position);
    void setIntroPageFragment();
    void setFinalPageFragment();
    void closeSurveyActivity();
}
