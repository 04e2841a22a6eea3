package generali.osiguranje.camerascreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;

import generali.osiguranje.srbija.SmartSendPhoto;
import generali.osiguranje.srbija.SmartTakePhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFragmentTest.ShadowJpegSurfaceImage.class)
public class CameraFragmentTest {

    /** StreamConfigurationMapBuilder takes HAL formats: JPEG is BLOB. */
    private static final int HAL_PIXEL_FORMAT_BLOB = 0x21;
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};

    /** Robolectric's image has no planes; this one holds the bytes a camera would have written. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class ShadowJpegSurfaceImage extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject Object image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int format, long usage) throws Exception {
            Class<?> imageClass = Class.forName("android.media.ImageReader$SurfaceImage");
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object planes = Array.newInstance(planeClass, 1);
            Array.set(planes, 0, ReflectionHelpers.callConstructor(planeClass,
                    ClassParameter.from(imageClass, image),
                    ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0),
                    ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(JPEG))));
            return planes;
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met", condition.call());
    }

    /** Gives the fragment's TextureView a surface (Robolectric's never gets one), lets the delay pass and delivers a frame. */
    private static void shoot(final Camera2BasicFragment fragment, int whatTime) throws Exception {
        SurfaceTexture texture = new SurfaceTexture(false);
        fragment.textureView.setSurfaceTexture(texture);
        fragment.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 320, 240);
        waitFor(() -> fragment.captureSession != null);
        assertEquals(640, fragment.imageReader.getWidth());

        ShadowLooper background = shadowOf(fragment.backgroundThread.getLooper());
        assertEquals(SystemClock.uptimeMillis() + whatTime, background.getNextScheduledTaskTime().toMillis());
        ShadowSystemClock.advanceBy(Duration.ofMillis(whatTime));
        background.idle();
        assertEquals(Duration.ZERO, background.getNextScheduledTaskTime());

        // The shadow camera captures nothing; a frame posted on the JPEG reader stands for the shot.
        Surface surface = fragment.imageReader.getSurface();
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
    }

    @Test
    public void fourFragmentsShootFourPhotosForSmartSendPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowCharacteristics = Shadow.extract(characteristics);
        shadowCharacteristics.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowCharacteristics.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder()
                        .addOutputSize(HAL_PIXEL_FORMAT_BLOB, new Size(640, 480))
                        .addOutputSize(new Size(320, 240))
                        .build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);

        HashMap<String, Object> params = new HashMap<>();
        params.put("InsuredIMEI", "356938035643809");
        params.put("FolderID", "123");
        Intent intent = new Intent(app, SmartTakePhoto.class).putExtra("HashMapSmart", params);
        final SmartTakePhoto activity = Robolectric.buildActivity(SmartTakePhoto.class, intent).setup().get();

        String[] modes = {"GRAY", "WHITE", "STRIPES_HOR", "STRIPES_VER"};
        Class<?>[] classes = {BackgroundCameraFragment_Gray.class, BackgroundCameraFragment_White.class,
                BackgroundCameraFragment_StripesHor.class, BackgroundCameraFragment_StripesVer.class};
        for (int i = 0; i < 4; i++) {
            Camera2BasicFragment fragment = (Camera2BasicFragment) activity.getFragmentManager().findFragmentByTag(modes[i]);
            assertEquals(classes[i], fragment.getClass());
            shoot(fragment, i == 0 ? 11000 : 4000);
            final int taken = i + 2;
            waitFor(() -> activity.getPicturesTaken() == taken);
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartSendPhoto.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        File folder = new File(next.getStringExtra("SmartFolderUnsentPath"));
        assertEquals(activity.getDir("UNSENT", Context.MODE_PRIVATE), folder);
        for (int i = 1; i <= 4; i++) {
            assertArrayEquals(JPEG, Files.readAllBytes(new File(folder, "Slika_" + i + "123.jpg").toPath()));
        }
        assertEquals(4, folder.list().length);
    }
}
