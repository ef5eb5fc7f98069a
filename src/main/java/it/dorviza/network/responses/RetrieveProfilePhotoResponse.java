/*
 * Wraps a profile photo Bitmap, which is set once in the constructor and read through
 * getmProfilePhoto.
 */
package it.dorviza.network.responses;

import android.graphics.Bitmap;

/**
 * The response of a RetrieveProfilePhoto service call
 */

public class RetrieveProfilePhotoResponse {

    private final Bitmap mProfilePhoto;

    public RetrieveProfilePhotoResponse(Bitmap profilePhoto) {
        mProfilePhoto = profilePhoto;
    }

    public Bitmap getmProfilePhoto() {
        return mProfilePhoto;
    }
}
