/* Stand-in for the Audience Network SDK (not served here): no ad is ever filled. */
package com.facebook.ads;

public interface Ad {
}
