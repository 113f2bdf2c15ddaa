package u43bu439u440u440u44c.u44cu44cu44cu44cu43bu66a6u440u43bu66a6u440.u66a6u440u440u44cu440u66a6u44cu66a6;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the obfuscated runtime-permission library (RxPermissions-like): 暦ррьр暦ь暦 asks for
 * the permissions through the Activity's permission API (a headless fragment) and лрлйль暦 hands
 * each permission's outcome to the callback: granted, or denied with or without a rationale.
 */
public class u43bu440u43bu439u43bu44cu66a6_2 {
    private static final String TAG = "u43bu440u43bu439u43bu44cu66a6_2";
    private final FragmentActivity activity;

    public u43bu440u43bu439u43bu44cu66a6_2(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public Request 暦ррьр暦ь暦(String... permissions) {
        return new Request(permissions);
    }

    /** One permission's outcome. */
    public static class Permission {
        public final String name;
        public final boolean л暦рйррйь;
        public final boolean йььрр暦暦暦暦;

        public Permission(String name, boolean granted, boolean shouldShowRationale) {
            this.name = name;
            this.л暦рйррйь = granted;
            this.йььрр暦暦暦暦 = shouldShowRationale;
        }
    }

    public interface Callback {
        void onResult(Permission permission);
    }

    public class Request {
        private final String[] permissions;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        public void лрлйль暦(Callback callback) {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                    callback.onResult(new Permission(p, true, false));
                } else {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) return;
            FragmentManager fm = activity.getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = missing.toArray(new String[0]);
            fragment.callback = callback;
            fm.beginTransaction().add(fragment, TAG).commitNow();
            fragment.requestPermissions(fragment.permissions, 42);
        }
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        Callback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            for (int i = 0; i < names.length; i++) {
                boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
                callback.onResult(new Permission(names[i], granted, !granted && shouldShowRequestPermissionRationale(names[i])));
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
