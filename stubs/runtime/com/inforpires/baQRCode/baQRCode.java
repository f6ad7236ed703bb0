// Stand-in for inforpires' baQRCode library (QR scanner); the app only initializes it and never starts a scan.
package com.inforpires.baQRCode;

public class baQRCode {
    private boolean initialized;

    public void initialize() {
        initialized = true;
    }
}
