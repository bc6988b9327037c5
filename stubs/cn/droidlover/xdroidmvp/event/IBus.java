// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.event;

public interface IBus {

    abstract static class AbsEvent {
        public abstract int getTag();
    }
}
