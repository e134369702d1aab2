package unnamed;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/** The refreshed server time is kept by the shell (BaseMenuActivity.getCurrentTime). */
public final class ServerTimeRefreshListener implements ISuccess<Long> {
    private final BaseMenuActivity activity;

    public ServerTimeRefreshListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Long time) {
        if (time != null) {
            activity.setCurrentTime(time);
        }
    }
}
