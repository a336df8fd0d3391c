/* Stand-in for the Audience Network SDK (not served here): no ad is ever filled. */
package com.facebook.ads;

/** What a failed load reports: here always no fill. */
public class AdError {
}
