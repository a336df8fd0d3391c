/* Stand-in for the consent SDK (not served here), under the short names the app knows it by: updates succeed, no form is ever available. */
package n8;

/** A consent form error. */
public class e_2 {
}
