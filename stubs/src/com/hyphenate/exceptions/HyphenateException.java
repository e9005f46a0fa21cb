// Stand-in for the Hyphenate chat SDK's exception (the SDK is not served by any registry here).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
