/*
 * Stand-in for ML Kit's Barcode (the camera QR scanner can't be had here): a scanned code, with
 * only what the app reads of it, its raw text.
 */
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
