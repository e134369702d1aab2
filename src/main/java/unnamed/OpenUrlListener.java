package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the url in a browser (the external-link dialog's open button). */
public final class OpenUrlListener implements View.OnClickListener {
    private final String url;

    public OpenUrlListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
