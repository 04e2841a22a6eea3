package generali.osiguranje.camerascreen;

import generali.osiguranje.srbija.R;

public class BackgroundCameraFragment_StripesVer extends Camera2BasicFragment {

    public BackgroundCameraFragment_StripesVer() {
        super(R.layout.fragment_background_camera_stripes_ver, null);
    }
}
