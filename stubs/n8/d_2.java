/* Stand-in for the consent SDK (not served here), under the short names the app knows it by: updates succeed, no form is ever available. */
package n8;

/** The parameters of a consent update. */
public class d_2 {

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
