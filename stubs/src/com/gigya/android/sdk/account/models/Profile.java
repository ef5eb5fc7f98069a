/*
 * Stand-in for the Gigya SDK's account profile (see com.gigya.android.sdk.Gigya).
 */
package com.gigya.android.sdk.account.models;

public class Profile {

    private String firstName;
    private String lastName;
    private String gender;
    private String photoURL;
    private String country;
    private String nickname;
    private String thumbnailURL;
    private String email;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getCountry() {
        return country;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getEmail() {
        return email;
    }
}
