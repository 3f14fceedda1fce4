/*
 * Stand-in for ML Kit's code scanner (a camera device that can't be had here): a scan succeeds
 * with the code the camera sees (GmsBarcodeScanning.scannedText), else never completes.
 */
package com.google.mlkit.vision.codescanner;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;

public class GmsBarcodeScanner {
    public Task<Barcode> startScan() {
        String text = GmsBarcodeScanning.scannedText;
        return new Task<>(text == null ? null : new Barcode(text));
    }
}
