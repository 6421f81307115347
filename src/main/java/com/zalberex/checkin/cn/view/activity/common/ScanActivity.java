/*
 * Camera barcode screen that decodes continuously and acts on the "scanFrom" extra. In "root" mode
 * it stops decoding and opens the root check-in detail screen with the scanned text as "userID",
 * or shows the weak-network toast when offline. In every other mode it returns the text under
 * "result" with result code 300 and closes. Decoding and the camera are re-armed in onResume and
 * paused in onPause.
 */
package com.zalberex.checkin.cn.view.activity.common;

import android.content.Intent;
import android.os.Bundle;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.view.activity.tab.other.event.root.EventRootCheckinDetailActivity;
import com.zalberex.wrapper.AppApplication;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class ScanActivity extends BackendActivity {

    private DecoratedBarcodeView barcodeView;
    private String type = "";
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            Intent data = new Intent();
            // Starts from all of the caller's extras, so the detail screen or the caller receives
            // them along with the scanned text.
            data.putExtras(getIntent());
            switch (type) {
                // Decoding is continuous, so it stops here: one scan opens one detail screen, and
                // onResume decodes again when the user comes back.
                case "root":
                    barcodeView.getBarcodeView().stopDecoding();
                    if (AppApplication.checkNetwork()) {
                        data.putExtra("userID", result.getText());
                        Checkin.IntentActy(EventRootCheckinDetailActivity.class, false, data.getExtras());
                    } else {
                        // Shows BackendActivity's weak-network toast. Decoding stays stopped until
                        // the next onResume, so the user must leave and return to scan again.
                        networkError(null);
                    }
                    break;
                default:
                    data.putExtra("result", result.getText());
                    // Result code 300 rather than RESULT_OK, so the calling screen must test for
                    // 300 to read "result".
                    ScanActivity.this.setResult(300, data);
                    ScanActivity.this.finish();
                    break;
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // A missing extra becomes an empty string, so the switch in the callback never sees null
        // and takes the default branch.
        type = getIntent().getStringExtra("scanFrom") == null ? "" : getIntent().getStringExtra("scanFrom");
        // The callback fires for every decoded code, not just the first (root mode stops it).
        barcodeView.decodeContinuous(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering the callback here restores decoding after root mode stopped it, before
        // the camera resumes.
        barcodeView.decodeContinuous(callback);
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the camera whenever the screen leaves the foreground, including when root mode
        // opens the detail screen.
        barcodeView.pause();
    }
}
