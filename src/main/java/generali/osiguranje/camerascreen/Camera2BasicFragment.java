package generali.osiguranje.camerascreen;

import android.app.Fragment;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import generali.osiguranje.srbija.R;
import generali.osiguranje.srbija.SmartTakePhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Shows the background of its mode, takes one JPEG with the front camera getWhatTime() ms after
 * the preview starts, saves it in the UNSENT folder and asks SmartTakePhoto for the next mode.
 * The file name is a 7-character prefix and FolderID, as SmartSendPhoto looks for it.
 */
public abstract class Camera2BasicFragment extends Fragment {

    private static final String TAG = "Camera2BasicFragment";

    private final int layout;
    private final String nextMode;

    TextureView textureView;
    CameraDevice cameraDevice;
    CameraCaptureSession captureSession;
    ImageReader imageReader;
    Surface previewSurface;
    Size previewSize;
    HandlerThread backgroundThread;
    Handler backgroundHandler;

    protected Camera2BasicFragment(int layout, String nextMode) {
        this.layout = layout;
        this.nextMode = nextMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        textureView = (TextureView) view.findViewById(R.id.texture);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException e) {
            Log.d(TAG, "Background thread: " + e.getMessage());
        }
        backgroundThread = null;
        backgroundHandler = null;
        super.onPause();
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    private void openCamera() {
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = manager.getCameraIdList()[0];
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    cameraId = id;
                    break;
                }
            }
            StreamConfigurationMap map = manager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            Size largest = null;
            for (Size size : map.getOutputSizes(ImageFormat.JPEG)) {
                if (largest == null || size.getWidth() * size.getHeight() > largest.getWidth() * largest.getHeight()) {
                    largest = size;
                }
            }
            previewSize = map.getOutputSizes(SurfaceTexture.class)[0];

            imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 1);
            imageReader.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler);

            Log.d(TAG, "Otvaranje kamere " + cameraId);
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            Log.d(TAG, "Kamera nije dostupna: " + e.getMessage());
        }
    }

    private void closeCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
    }

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            createPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Log.d(TAG, "Greška kamere " + error);
            camera.close();
            cameraDevice = null;
        }
    };

    private void createPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            previewSurface = new Surface(texture);

            final CaptureRequest.Builder previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);

            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            if (cameraDevice == null) {
                                return;
                            }
                            captureSession = session;
                            try {
                                previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                session.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
                                int whatTime = ((SmartTakePhoto) getActivity()).getWhatTime();
                                Log.d(TAG, "Slikanje za " + whatTime + " ms");
                                backgroundHandler.postDelayed(takePicture, whatTime);
                            } catch (CameraAccessException e) {
                                Log.d(TAG, "Preview: " + e.getMessage());
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            Log.d(TAG, "Podešavanje kamere nije uspelo.");
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException e) {
            Log.d(TAG, "Preview: " + e.getMessage());
        }
    }

    private final Runnable takePicture = new Runnable() {
        @Override
        public void run() {
            if (cameraDevice == null || captureSession == null) {
                return;
            }
            try {
                CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                captureBuilder.addTarget(imageReader.getSurface());
                captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                captureSession.capture(captureBuilder.build(), null, backgroundHandler);
            } catch (CameraAccessException e) {
                Log.d(TAG, "Slikanje: " + e.getMessage());
            }
        }
    };

    private final ImageReader.OnImageAvailableListener onImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            final SmartTakePhoto activity = (SmartTakePhoto) getActivity();
            final File folder = activity.getDir("UNSENT", Context.MODE_PRIVATE);
            File file = new File(folder, "Slika_" + activity.getPicturesTaken() + activity.getFolderID() + ".jpg");

            Image image = reader.acquireNextImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            image.close();

            try {
                FileOutputStream output = new FileOutputStream(file);
                output.write(bytes);
                output.close();
                Log.d(TAG, "Sačuvana slika " + file.getPath());
            } catch (IOException e) {
                Log.d(TAG, "Čuvanje slike: " + e.getMessage());
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.setFolderUnsentPath(folder.getPath());
                    // The count is raised after the switch: it starts at 1, so initializeFragment
                    // sees 4 only after the fourth picture (and then ignores the mode).
                    activity.initializeFragment(nextMode);
                    activity.setPicturesTaken(activity.getPicturesTaken() + 1);
                }
            });
        }
    };
}
