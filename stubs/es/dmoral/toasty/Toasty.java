/*
 * Stand-in for the Toasty library (es.dmoral:toasty), which no registry here serves. Written from
 * its callers: error and info each show the message as a plain toast.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    private Toasty() {
    }

    /**
     * A plain toast, where Toasty colours error toasts and adds an icon.
     */
    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_LONG);
    }

    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
