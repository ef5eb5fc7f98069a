/*
 * Copies a user's UA, gender code and birth year into a Webtrekk TrackingParameter through a
 * static helper. Every playlist builder callback is an empty method, so building a preroll,
 * midroll, postroll, bumper or video adds no tracking data here.
 */
package it.dorviza.event;

import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.model.user.UserInformation;
import it.evrinex.advertising.Midroll;
import it.evrinex.advertising.Postroll;
import it.evrinex.advertising.Preroll;
import it.evrinex.media.model.Bumper;
import it.evrinex.media.model.MovieItem;
import it.evrinex.media.model.Video;
import it.evrinex.webtrekksdk.WebTreekPlaylistBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RaiRadioWebTrekkPlaylistBuilder implements WebTreekPlaylistBuilder {

    /**
     * Fills and returns the same parameter object. All three values are computed before the first
     * add, so a null birth date or gender throws early. The Throwable is swallowed, and the
     * parameter comes back without any of the three entries.
     */
    public static TrackingParameter setUserTrackingInfo(UserInformation userInformation,
                                                        TrackingParameter trackingParameter) {
        try {
            String ua = userInformation.getUa();
            String gender = userInformation.getGender();
            Long birthDateTimestamp = userInformation.getBirthDate();

            // The year is read in the device's default time zone and then padded with 0101, so
            // only the year of the timestamp survives in the yyyyMMdd-shaped value.
            Date birthDate = new Date(birthDateTimestamp.longValue());
            SimpleDateFormat simpleDateYearFormat = new SimpleDateFormat("yyyy");
            String birthDateYear = simpleDateYearFormat.format(birthDate);
            // only the year is tracked, as January 1st
            String fixedBirthDateYear = birthDateYear + "0101";
            // The match ignores case: f or F gives 2, m or M gives 1, and any other text, empty
            // included, keeps 0.
            String genderInt = "0";
            if (gender.equalsIgnoreCase("f"))
                genderInt = "2";
            else if (gender.equalsIgnoreCase("m"))
                genderInt = "1";

            trackingParameter.add(TrackingParameter.Parameter.CUSTOMER_ID, ua);
            trackingParameter.add(TrackingParameter.Parameter.GENDER, genderInt);
            trackingParameter.add(TrackingParameter.Parameter.BIRTHDAY, fixedBirthDateYear);
        } catch (Throwable e) {
        }
        return trackingParameter;
    }

    @Override
    public void build(Midroll midroll) {
    }

    @Override
    public void build(Postroll postroll) {
    }

    @Override
    public void build(Preroll preroll) {
    }

    @Override
    public void build(Bumper bumper) {
    }

    @Override
    public void setMovieItem(MovieItem movieItem) {
    }

    @Override
    public void build(Video video) {
    }
}
