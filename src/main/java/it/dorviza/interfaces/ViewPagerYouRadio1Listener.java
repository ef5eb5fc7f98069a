/*
 * Pager controller contract: jump to a slide by position, show the intro or final page, or close
 * the activity.
 */
package it.dorviza.interfaces;

public interface ViewPagerYouRadio1Listener {
    void selectScreenSlideFragment(int position);
    void setIntroPageFragment();
    void setFinalPageFragment();
    void closeActivity();
}
