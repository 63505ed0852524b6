/*
 * Obfuscated name of a permission check from androidx.core, as the app was built against it;
 * it hands on to the served ContextCompat.
 */
package androidx.core.content;

import android.content.Context;

public final class b_2 {

    private b_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
