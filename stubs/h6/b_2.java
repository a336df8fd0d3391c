/* Stand-in for Google Mobile Ads (not served here), under the short name the app knows it by. */
package h6;

/** The status of a finished SDK start. */
public class b_2 {
}
