// Stand-in for the support library's ContextThemeWrapper, which the served jiaozivideoplayer 6.4.1 checks for; written from its calls.
package android.support.v7.view;

import android.content.ContextWrapper;

public class ContextThemeWrapper extends ContextWrapper {
    public ContextThemeWrapper(android.content.Context base) {
        super(base);
    }
}
