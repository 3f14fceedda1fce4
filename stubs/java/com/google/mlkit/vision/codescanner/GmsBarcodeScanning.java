/*
 * Stand-in for ML Kit's code scanner entry point (the camera QR scanner is a device that can't be
 * had here). The camera's view is `scannedText`: the text of the code held in front of it, set by
 * the host; null when there is none, and then a scan delivers nothing.
 */
package com.google.mlkit.vision.codescanner;

import android.content.Context;

public class GmsBarcodeScanning {
    public static volatile String scannedText;

    public static GmsBarcodeScanner getClient(Context context) {
        return new GmsBarcodeScanner();
    }
}
