/* Stand-in for Google Mobile Ads (not served here), under the short name the app knows it by. */
package d6;

/** A banner size. */
public class f_2 {
    public static final f_2 g = new f_2();
}
