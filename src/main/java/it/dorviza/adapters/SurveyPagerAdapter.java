package it.dorviza.adapters;

import androidx.fragment.app.FragmentManager;

import it.dorviza.fragment.CanaliFragmentSurvey;
import it.dorviza.fragment.ProgrammiPageFragmentSurvey;

import java.util.Arrays;

/**
 * The two steps of the survey: the channels, then the programmes the user follows. getItem
 * returns the same page each time, so the survey reads the choices made on it.
 */
public class SurveyPagerAdapter extends GenericPagerAdapter {

    public SurveyPagerAdapter(FragmentManager fm) {
        super(fm, Arrays.asList(new CanaliFragmentSurvey(), new ProgrammiPageFragmentSurvey()));
    }
}
