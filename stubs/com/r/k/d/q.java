// Stand-in for the ad-control service's client, which can't be had here. The settings the service
// hands out are read, each time they are asked for, from the system properties q.control (ads on
// unless 0), q.showMax (timed ads show below this tick count) and q.endsaShow (seconds per tick).
package com.r.k.d;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class q {
    public static void t(Activity activity, Context context, String a, String b) {
        Log.i("q", "t " + activity + " " + context + " " + a + " " + b);
    }

    public static int Control() {
        return Integer.getInteger("q.control", 1);
    }

    public static int showMax() {
        return Integer.getInteger("q.showMax", 5);
    }

    public static int endsaShow() {
        return Integer.getInteger("q.endsaShow", 30);
    }
}
