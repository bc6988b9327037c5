// Stand-in for zxing-lite's scanner screen (its CameraX dependencies are not served, and the camera is a device), written from this app's calls.
package com.king.zxing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The scanner screen. There is no camera here: the code in front of it is the text a run sets
 * with the system property camera.qrcode. When one is set, the screen reads it and closes with
 * RESULT_OK and the text in the extra "SCAN_RESULT"; otherwise it waits until the user goes back
 * (RESULT_CANCELED).
 */
public class CaptureActivity extends AppCompatActivity {
    private static final String KEY_RESULT = "SCAN_RESULT";
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setText("将二维码放入框内，即可自动扫描");
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(this::scan);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void scan() {
        String text = System.getProperty("camera.qrcode");
        if (TextUtils.isEmpty(text) || isFinishing()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, text));
        finish();
    }
}
