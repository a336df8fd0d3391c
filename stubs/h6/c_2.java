/* Stand-in for Google Mobile Ads (not served here), under the short name the app knows it by. */
package h6;

/** Told when the SDK start is done. */
public interface c_2 {
    void a(b_2 status);
}
