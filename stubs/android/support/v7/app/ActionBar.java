// Stand-in for the support library's ActionBar, which the served jiaozivideoplayer 6.4.1 calls; written from its calls.
package android.support.v7.app;

public abstract class ActionBar {
    public abstract void show();

    public abstract void hide();

    public abstract void setShowHideAnimationEnabled(boolean enabled);
}
