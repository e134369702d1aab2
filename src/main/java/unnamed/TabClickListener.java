package unnamed;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.search.SearchContainerFragment;

/**
 * The search screen's voice and back buttons: voice asks the speech recognizer for the query (its
 * answer comes back under request code 22), back goes back as the device back key does.
 */
public final class TabClickListener implements View.OnClickListener {

    private final SearchContainerFragment fragment;

    public TabClickListener(SearchContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (view.getId() == R.id.voiceButton) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            fragment.startActivityForResult(intent, 22);
        } else if (view.getId() == R.id.back) {
            fragment.getActivity().onBackPressed();
        }
    }
}
