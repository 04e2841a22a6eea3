package generali.osiguranje.srbija;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the stand-ins, then the launcher activity that the manifest names, under Robolectric. Prints the
 * screen's texts and writes target/start.png. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Screens.start();
        Screens.until(() -> false, 3000);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + Screens.texts(screen));
        File png = new File("target/start.png");
        Screens.screenshot(screen, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
