/*
 * Copies each non-null PageModel it observes into the held object with setValue; a null update is
 * ignored, so the target keeps the last page model.
 */
package app.layout3;

import com.ralrevex.orionandroid.model.layout.PageModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class PageModelForwarder implements Observer {
    public final n2.r source;

    @Override
    public final void onChanged(Object o) {
        final MutableLiveData target = this.source;
        final PageModel model = (PageModel) o;
        if (model != null) {
            target.setValue(model);
        }
    }

    public PageModelForwarder(n2.r mediatorLiveData) {
        super();
        this.source = mediatorLiveData;
    }
}
