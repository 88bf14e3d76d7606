// Stand-in for UMP's FormError (the consent stand-in does not fail).
package com.google.android.ump;

public class FormError {
    private FormError() {
    }
}
