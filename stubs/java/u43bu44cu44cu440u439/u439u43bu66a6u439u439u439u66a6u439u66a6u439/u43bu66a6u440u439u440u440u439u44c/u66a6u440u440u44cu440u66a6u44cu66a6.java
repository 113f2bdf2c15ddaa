package u43bu44cu44cu440u439.u439u43bu66a6u439u439u439u66a6u439u66a6u439.u43bu66a6u440u439u440u440u439u44c;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Stand-in for the obfuscated permission library's check: the permission's state for the app. */
public final class u66a6u440u440u44cu440u66a6u44cu66a6 {
    private u66a6u440u440u44cu440u66a6u44cu66a6() {
    }

    public static int 暦ррьр暦ь暦(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
