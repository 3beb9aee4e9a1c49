// Stand-in for the Facebook Audience Network SDK's Ad: the type every ad of the stand-in SDK has.
package com.facebook.ads;

public interface Ad {
}
