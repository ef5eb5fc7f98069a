package it.dorviza.adapters;

public class SurveyPagerAdapter {
}
