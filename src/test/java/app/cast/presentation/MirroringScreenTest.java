package app.cast.presentation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.AppProcess;

/** The mirroring screen on a presentation display shows the content's images once they are loaded. */
@RunWith(RobolectricTestRunner.class)
public class MirroringScreenTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void aLoadedLogoShowsTheLogoView() {
        Application app = RuntimeEnvironment.getApplication();
        Display display = app.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY);
        MirroringController.MirroringPresentation presentation = new MirroringController(null).new MirroringPresentation(app, display, "");
        presentation.posterView = new ImageView(app);
        presentation.posterView.setVisibility(View.GONE);
        presentation.setLogoView(new ImageView(app));
        presentation.getLogoView().setVisibility(View.GONE);

        new ThumbnailWriter(presentation).I(null, null);
        assertEquals(View.VISIBLE, presentation.getLogoView().getVisibility());
        assertEquals("the poster waits for its own image", View.GONE, presentation.posterView.getVisibility());
    }
}
