package generali.osiguranje.camerascreen;

import generali.osiguranje.srbija.R;

public class BackgroundCameraFragment_Gray extends Camera2BasicFragment {

    public BackgroundCameraFragment_Gray() {
        super(R.layout.fragment_background_camera_gray, "WHITE");
    }
}
