package generali.osiguranje.camerascreen;

import generali.osiguranje.srbija.R;

public class BackgroundCameraFragment_White extends Camera2BasicFragment {

    public BackgroundCameraFragment_White() {
        super(R.layout.fragment_background_camera_white, "STRIPES_HOR");
    }
}
