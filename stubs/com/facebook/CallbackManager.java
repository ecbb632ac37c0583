package com.facebook;

import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the Facebook SDK's callback manager, which takes the activity results of
 * Facebook's own screens: each call is written to the log under "Facebook".
 */
public class CallbackManager
{
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.i("Facebook", "onActivityResult " + Arrays.asList(requestCode, resultCode, data));
        // Always false here, whereas Facebook's returns true when a registered callback took the
        // result.
        return false;
    }
}
