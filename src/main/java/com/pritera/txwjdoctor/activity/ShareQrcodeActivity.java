package com.pritera.txwjdoctor.activity;

/**
 * Shares the QR card the same way as the home page.
 */
public class ShareQrcodeActivity extends ShareHomePageActivity {
}
