// Stand-in helper for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which
// kotlin-maven-plugin cannot run: the fragment lookup the plugin generated. It answers null while
// the fragment has no view, and Java gives its result a platform type, as the plugin's views had.
package kotlinx.android.synthetic;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentViews {
    private FragmentViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }
}
