// Stand-in for the Places SDK's autocomplete picker activity: there is no Places server here, so
// when nothing answers in its place it finishes at once with RESULT_CANCELED. Java, so that the
// code can read Activity's RESULT_OK through this class, beside its RESULT_ERROR.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.os.Bundle;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
