// Plain stand-in for the certificate camera library (device): there is no camera, so the screen
// closes at once with RESULT_CANCELED and returns no photo.
package win.smartown.android.library.certificateCamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {
    private static final int REQUEST_CODE = 19;
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_RESULT = "result";

    public static void openCertificateCamera(Activity activity, int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The photo path of a result, which this stand-in never gives. */
    public static String getResult(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
