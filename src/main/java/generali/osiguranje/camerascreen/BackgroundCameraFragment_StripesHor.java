package generali.osiguranje.camerascreen;

import generali.osiguranje.srbija.R;

public class BackgroundCameraFragment_StripesHor extends Camera2BasicFragment {

    public BackgroundCameraFragment_StripesHor() {
        super(R.layout.fragment_background_camera_stripes_hor, "STRIPES_VER");
    }
}
