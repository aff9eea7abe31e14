// Stand-in for the maker's ad-unit hook module (not the Pine library): the callback a hook hands
// the ad unit id of an intercepted AdMob load to.
package top.canyie.pine.hook;

public interface MethodCall {
    void onReceive(String adUnitId);
}
