/*
 * Stand-in for the BlurBehind library (not served here; see BlurBehind): told when the blur is ready.
 */
package com.faradaj.blurbehind;

public interface OnBlurCompleteListener {

    void onBlurComplete();
}
