/*
 * Inflates privacy_fragment, points its WebView at an asset file, and keeps the host activity from
 * view creation to use again in onStart.
 */
package privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.seldelix.appmodes.home.MainActivity;

import niamoro.mode_ados.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the bundled privacy page; posts its title on the event bus and marks its drawer entry when
 * shown.
 */
public class PrivacyFragment extends Fragment {

    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_fragment, container, false);
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) getActivity();
        WebView webView = view.findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/privacy.html");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs in onStart, the title is posted again each time the fragment becomes
        // visible.
        EventBus.getDefault().post(getString(R.string.privacy_policy));
        // Depends on mainActivity from onCreateView, which runs before onStart.
        mainActivity.setCheckedItem(R.id.nav_privacy);
    }
}
