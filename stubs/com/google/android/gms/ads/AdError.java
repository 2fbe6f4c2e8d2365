// Stand-in for Google Mobile Ads' AdError (not served here): the error a full-screen ad reports.
package com.google.android.gms.ads;

public class AdError {
}
